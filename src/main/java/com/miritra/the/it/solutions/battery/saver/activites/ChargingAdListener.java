/*
 * After an interstitial closes, starts ChargingActivity from FirstActivity and then requests a
 * fresh interstitial, so navigation waits on the ad.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class ChargingAdListener extends AdListener {
    final FirstActivity activity;

    ChargingAdListener(final FirstActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Intent intent = new Intent(activity, ChargingActivity.class);
        activity.startActivity(intent);
        activity.requestNewInterstitial();
    }
}
