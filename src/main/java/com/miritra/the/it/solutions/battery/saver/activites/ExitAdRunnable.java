/*
 * Runs on MainActivity to move on to FirstActivity. Unless back_press is set, it shows the
 * interstitial if loaded and leaves navigation to ExitAdClosedListener. If no ad is loaded, it
 * navigates and finishes at once.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;

class ExitAdRunnable implements Runnable {
    final MainActivity activity;

    ExitAdRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = this.activity;
        if(!mainActivity.back_press) {
            if(mainActivity.mInterstitialAd.isLoaded()) {
                mainActivity.mInterstitialAd.show();
            } else {
                Intent intent = new Intent(mainActivity, FirstActivity.class);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }

            mainActivity.mInterstitialAd.setAdListener(new ExitAdClosedListener(this));
        }

    }
}
