/*
 * Ad listener that finishes the Ram activity once the interstitial is closed, so leaving the
 * screen waits for the ad.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import com.google.android.gms.ads.AdListener;

class RamExitAdClosedListener extends AdListener {
    final RamExitListener parent;

    RamExitAdClosedListener(RamExitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        parent.ram.finish();
    }
}
