/*
 * Click handler for the title on the hot page's error panel. It starts the system Wi-Fi settings
 * screen through HotFragment and leaves the fragment's views unchanged.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class HotWifiClickListener implements View.OnClickListener {

    final HotFragment fragment;

    HotWifiClickListener(final HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent wifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        fragment.startActivity(wifiSettings);
    }
}
