/*
 * Ad listener for the mode screen: when the ad is closed it starts FirstActivity and finishes
 * ModeActivity, so going back does not return to it.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class ModeAdClosedListener extends AdListener {
    final ModeActivity activity;

    ModeAdClosedListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Intent intent = new Intent(activity, FirstActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
