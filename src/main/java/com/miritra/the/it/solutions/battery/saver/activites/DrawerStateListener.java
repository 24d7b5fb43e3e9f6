/*
 * Tracks the drawer's slide offset to tell opening from closing. When a closing slide reaches
 * offset 0, it asks FirstActivity for a new random drawer_count and redraws the drawer header with
 * it. The other callbacks only log.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final FirstActivity activity;
    /**
     * Previous slide offset, compared with each new one to find the direction; it starts at 0, the
     * closed position.
     */
    private float last = 0;

    DrawerStateListener(final FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        Log.i("Drawer", "opening fulltune");

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        boolean closing = slideOffset < last;
        boolean opening = slideOffset > last;
        if (closing) {
            Log.i("Drawer", "closing = " + slideOffset);
            // once fully closed, pick a new random header for the next opening
            if (slideOffset<=0){
                activity.drawer_count = FirstActivity.getRandom();
                activity.drawer_headers(activity.drawer_count);
                Log.i("iamin", "Value of drawer_count = " +activity.drawer_count);
            }

        } else if (opening) {
            Log.i("Drawer", "opening = " + slideOffset);

        } else {
            Log.i("Drawer", "doing nothing");
        }

        // Updated on every callback so the next comparison uses the latest offset; an unchanged
        // offset counts as neither direction.
        last = slideOffset;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        Log.i("Drawer", "opening statechage");

    }
}
