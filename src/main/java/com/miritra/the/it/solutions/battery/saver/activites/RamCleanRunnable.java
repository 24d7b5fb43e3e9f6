package com.miritra.the.it.solutions.battery.saver.activites;

import android.os.Handler;

/**
 * Sleeps between steps, so it must run off the UI thread. All list changes happen in the posted
 * RamRemoveRunnable.
 */
class RamCleanRunnable implements Runnable {
    final Ram ram;

    final Handler handler;

    RamCleanRunnable(Ram ram, Handler handler) {
        this.ram = ram;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Post a removal step to the UI thread every 500 ms until the list is empty
        while (ram.runningAppList.size() != 0) {
            try {
                Thread.sleep(500);
                // Exceptions, interruption included, are swallowed so the loop keeps going until
                // the list is empty.
                handler.post(new RamRemoveRunnable(this));
            } catch (Exception e) {
            }
        }
        if (ram.runningAppList.size() < 1) {
            // Clears this thread's interrupted flag.
            Thread.interrupted();
        }
    }
}
