/*
 * Ad listener for the monitor screen: when the ad is closed it starts FirstActivity and finishes
 * MonitorActivity, so going back does not return to it.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class MonitorAdClosedListener extends AdListener {
    final MonitorActivity activity;

    MonitorAdClosedListener(MonitorActivity activity) {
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
