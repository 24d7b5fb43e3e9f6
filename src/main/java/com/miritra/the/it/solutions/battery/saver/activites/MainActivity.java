/*
 * Shows a full-screen splash layout, starts loading an interstitial and, 5000 ms after creation,
 * runs an ExitAdRunnable that holds this activity. back_press is false after each onResume and
 * true once onDestroy runs.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.miritra.the.it.solutions.battery.saver.R;

public class MainActivity extends Activity {
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    boolean back_press=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id is set before requestNewInterstitial, since loadAd fails without it.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitial();

        Log.i("iamin", "OnCreate");

        Handler handler = new Handler();
        // A Handler made with no looper argument posts to the creating thread, here the main
        // thread, so the runnable runs on the UI thread.
        handler.postDelayed(new ExitAdRunnable(MainActivity.this), 5000);

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("iamin", "OnPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("iamin", "OnResume");
back_press=false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        back_press=true;

    }

}
