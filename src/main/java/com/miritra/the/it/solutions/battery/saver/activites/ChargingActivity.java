/*
 * Runs a full-screen charging screen that shows the stored battery reading and hour estimate,
 * loads a native ad, and listens for battery changes while it exists. onCreate builds the
 * preferences helper, binds the views, then registers a BatteryChargeReceiver for
 * ACTION_BATTERY_CHANGED, which onDestroy unregisters. Three charge-mode handlers share one dialog
 * method that opens an image pager at a page chosen by the caller.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.adapters.ImagePagerAdapter;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;

public class ChargingActivity extends Activity {
    ImageView imgBatteryCharging,imgGreenbar,imgGreenbar_2,imgYellowbar,imgRedbar;
    TextView txtChargeStatus,txtTimeleft,txtChargetext;
    int barStep=1;
    boolean plugged=true;
    Button btnFastCharg,btnFullCharge,btnTrickleCharge;
    int thread_status=1;
    BroadcastReceiver batter_charg_obj;
    AppPreferences sharedPreference_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_charging);
        // Must be created before initialization(), which reads the hour estimate from it.
        sharedPreference_obj=new AppPreferences(ChargingActivity.this);

        initialization();
        NativeExpressAdView adView = (NativeExpressAdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
        batter_charg_obj=new BatteryChargeReceiver(ChargingActivity.this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, not only on the next change.
        registerReceiver(batter_charg_obj, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    public void initialization(){


        imgBatteryCharging=(ImageView)findViewById(R.id.img_battery_charg);
        btnFastCharg=(Button)findViewById(R.id.btn_fastcharge);
        btnFullCharge=(Button)findViewById(R.id.btn_fullcharge);
        btnTrickleCharge=(Button)findViewById(R.id.btn_tricklecharge);
        txtChargeStatus=(TextView)findViewById(R.id.txt_charg_status);
        txtTimeleft=(TextView)findViewById(R.id.txt_charg_timeleft);
        txtChargetext=(TextView)findViewById(R.id.txt_chargtext);
        imgGreenbar=(ImageView)findViewById(R.id.imgGreenbar);
        imgGreenbar_2=(ImageView)findViewById(R.id.imgGreenbar_2);
        imgYellowbar=(ImageView)findViewById(R.id.imgYellowbar);
        imgRedbar=(ImageView)findViewById(R.id.imgRebarbar);
        // battery_val is a static field of FirstActivity, so this shows whatever value that field
        // holds at the moment.
        txtChargeStatus.setText(FirstActivity.battery_val);
        txtTimeleft.setText(sharedPreference_obj.getBattery_hour());
    }

    /**
     * Each of the three handlers passes a fixed start page to charging_dialog: 0 for fast, 1 for
     * full and 2 for trickle charging.
     */
    public void TrickleCharge(View view){
        int select_index=2;
        charging_dialog(select_index);

    }

    public void FullCharge(View view){
        int select_index=1;
        charging_dialog(select_index);
    }

    public void FastCharge(View view){
        int select_index=0;
        charging_dialog(select_index);

    }

    /**
     * Builds a fresh, title-less dialog on each call; the transparent window background lets the
     * layout's own shape show, and WRAP_CONTENT sizes the window to that layout.
     */
    public void charging_dialog(int startindex){

        Dialog dialog_obj = new Dialog(ChargingActivity.this);
        dialog_obj.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_obj.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog_obj.setContentView(R.layout.dialog_charging_information);
        Window Window_obj = dialog_obj.getWindow();
        Window_obj.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window_obj.setGravity(Gravity.CENTER);

        //Load adapter
        ImagePagerAdapter adapter_obj = new ImagePagerAdapter(this,startindex);
        ViewPager view_obj=(ViewPager)dialog_obj.findViewById(R.id.myfivepanelpager);
        view_obj.setAdapter(adapter_obj);
        // The adapter and the pager both get startindex, so the dialog opens on that page; for
        // FullCharge, 1 opens on the second page. ViewPager clamps an index outside the adapter's
        // range.
        view_obj.setCurrentItem(startindex);
        dialog_obj.show();

    }

    public void run_thread(){
        // Each call starts a separate thread running a ChargingBarRunner that holds this activity.
        Thread background = new Thread(new ChargingBarRunner(ChargingActivity.this));
        background.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(batter_charg_obj);
    }
}
