/*
 * Opens the system Wi-Fi settings screen when the Tool tab's offline Wi-Fi link is clicked, so the
 * user can reconnect and then press retry.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class ToolWifiClickListener implements View.OnClickListener  {
    final ToolFragment fragment;
    ToolWifiClickListener(ToolFragment toolFragment) {
        fragment = toolFragment;
    }
    @Override
    public void onClick(View v) { //this is disconnect listener
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    fragment.startActivity(intent);
}
}
