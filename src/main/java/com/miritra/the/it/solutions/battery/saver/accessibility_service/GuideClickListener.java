/*
 * Handles the guide button of TurningOnAccessibilityServiceGuide: swaps the popup for the arrow
 * layout, starts the rocket slide and schedules removal of the overlay.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.os.Handler;
import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final TurningOnAccessibilityServiceGuide guide;

    GuideClickListener(TurningOnAccessibilityServiceGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.mPopupLayout.setVisibility(View.GONE);
        guide.mGotitLayout.setVisibility(View.VISIBLE);
        guide.imgRocket.setVisibility(View.VISIBLE);
        guide.SlideToAbove();
        // The Handler binds to the looper of the clicking thread, and removal runs 4000 ms later,
        // after the 1000 ms slide and its two repeats (3000 ms) have finished.
        new Handler().postDelayed(new GuideDismissRunnable(this), 4000);
    }
}
