/*
 * Ends an automation pass: clears perform_global_action so that LoopRunnable stops sending Back
 * presses, hides the animation layout and removes the service's overlay view.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.view.View;

class HideLayoutRunnable implements Runnable {
    final CheckAccessibilityService service;

    HideLayoutRunnable(CheckAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.perform_global_action = false;
        service.mAnimationLayout.setVisibility(View.GONE);
        CheckAccessibilityService.remove_view();
    }
}
