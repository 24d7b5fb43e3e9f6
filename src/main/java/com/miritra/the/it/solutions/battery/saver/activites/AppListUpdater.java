/*
 * Runnable that shows the monitor's app list: it sets the activity's adapter on the list, scrolls
 * to the saved notification position, then hides the progress bar.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.view.View;

class AppListUpdater implements Runnable {
    final MonitorActivity activity;

    AppListUpdater(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.list_batteyusasgeapp.setAdapter(activity.appAdapter_obj);
        activity.list_batteyusasgeapp.setSelectionFromTop(MonitorActivity.noti_position, 0);
        activity.pbList.setVisibility(View.GONE);
    }
}
