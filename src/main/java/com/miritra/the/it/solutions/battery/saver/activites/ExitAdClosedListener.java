/*
 * When the exit interstitial closes, starts FirstActivity from the MainActivity held by the owning
 * runnable and finishes MainActivity, taking it off the back stack.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class ExitAdClosedListener extends AdListener {
    final ExitAdRunnable exitAdRunnable;

    ExitAdClosedListener(final ExitAdRunnable exitAdRunnable) {
        super();
        this.exitAdRunnable = exitAdRunnable;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Intent intent = new Intent(exitAdRunnable.activity, FirstActivity.class);
        exitAdRunnable.activity.startActivity(intent);
        exitAdRunnable.activity.finish();
    }
}
