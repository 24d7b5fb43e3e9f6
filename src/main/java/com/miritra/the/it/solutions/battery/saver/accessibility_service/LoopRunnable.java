/*
 * One step of a repeating Back-press loop, driven by the perform_global_action flag and the
 * loop_complete callback of CheckAccessibilityService.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.accessibilityservice.AccessibilityService;
import android.os.Handler;
import android.os.Looper;

/**
 * Performs GLOBAL_ACTION_BACK while perform_global_action is set, then calls loop_complete after 1500
 * ms.
 */
class LoopRunnable implements Runnable {
    final CheckAccessibilityService service;

    LoopRunnable(CheckAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(service.perform_global_action) {
            service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        }
        // The delay is posted on the main looper whatever thread runs this, and it is scheduled
        // even when the flag is false, so loop_complete is called either way.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoopRunnable(this), 1500L);
    }
}
