/*
 * When an interstitial ad closes, opens the screen held in FirstActivity.batteryUseIntent and has
 * the activity request the next interstitial.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import com.google.android.gms.ads.AdListener;

class BatteryUseAdListener extends AdListener {
    final FirstActivity activity;

    BatteryUseAdListener(final FirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.startActivity(FirstActivity.batteryUseIntent);
        activity.requestNewInterstitial();
    }
}
