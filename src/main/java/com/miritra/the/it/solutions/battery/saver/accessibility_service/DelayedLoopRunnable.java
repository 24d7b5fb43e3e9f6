/*
 * Delayed second half of LoopRunnable: when the 1500 ms wait ends, it calls loop_complete on the
 * service held by that LoopRunnable.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

class DelayedLoopRunnable implements Runnable {
    final LoopRunnable loopRunnable;

    DelayedLoopRunnable(LoopRunnable loopRunnable) {
        this.loopRunnable = loopRunnable;
    }

    @Override
    public void run() {
        loopRunnable.service.loop_complete();
    }
}
