/*
 * Click handler for the title on the games error panel. It starts the system Wi-Fi settings screen
 * through GamesFragment.startActivity and leaves the fragment's views as they are.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {

    final GamesFragment fragment;

    WifiSettingsClickListener(final GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent wifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.startActivity(wifiSettings);
    }
}
