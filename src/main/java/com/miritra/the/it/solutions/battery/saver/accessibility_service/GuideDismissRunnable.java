/*
 * Runnable posted by GuideClickListener; when it runs, it removes the guide overlay window through
 * the static TurningOnAccessibilityServiceGuide.remove_view.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

class GuideDismissRunnable implements Runnable {
    final GuideClickListener guideClickListener;

    GuideDismissRunnable(GuideClickListener guideClickListener) {
        this.guideClickListener = guideClickListener;
    }

    @Override
    public void run() {
        TurningOnAccessibilityServiceGuide.remove_view();
    }
}
