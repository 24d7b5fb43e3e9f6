/*
 * Shows a full-screen pager of tabs with a dot indicator and a native ad, and publishes itself
 * through a static field while alive. Back navigation returns to FirstActivity by starting it
 * again.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miritra.the.it.solutions.battery.saver.R;

import me.relex.circleindicator.CircleIndicator;

public class DetailsActivity extends AppCompatActivity {

    private int mSelectedItem;
    private ViewPager mPager;
    private TabsPagerAdapter mAdapter;
    /**
     * Holds the most recently created instance so other classes can reach it through
     * getDetailsActivity_obj, until that instance is destroyed.
     */
    public static DetailsActivity detailsActivity_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_details);
        detailsActivity_obj=this;

        mPager = (ViewPager) findViewById(R.id.container);
        CircleIndicator CircleIndicator_obj=(CircleIndicator)findViewById(R.id.indicator);
        mAdapter=new TabsPagerAdapter(this,getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // The indicator is bound after the adapter is set, so it can draw one dot per adapter
        // page.
        CircleIndicator_obj.setViewPager(mPager);


        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);

    }

    public static DetailsActivity getDetailsActivity_obj() {
        return detailsActivity_obj;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so getDetailsActivity_obj returns null once this screen is
        // gone.
        detailsActivity_obj = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // FirstActivity finishes itself in GoToDetail when opening this screen, so it is started
        // again here after the base call finishes this one.
        startActivity(new Intent(this, FirstActivity.class));
    }
}
