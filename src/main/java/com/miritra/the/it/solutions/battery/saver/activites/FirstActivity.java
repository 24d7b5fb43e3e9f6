/*
 * Drives the home screen: a full-screen drawer layout showing battery status, buttons that open
 * other screens, and an interstitial ad. onCreate binds the views, registers a
 * BatteryStatusReceiver for battery changes, runs first-launch seeding and a daily alarm, starts
 * the battery services and begins loading the ad. GoToBattery and GoToCharge share the
 * mInterstitialAd field: when an ad is loaded they show it instead of navigating, and each
 * installs an ad listener built with this activity. The receiver stays registered until onDestroy.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.ServiceUtils;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.AppNotification;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.BatteryNotification;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.IgnorAppsBroadCastReceiver;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.services.MonitorBatteryStateService;
import com.miritra.the.it.solutions.battery.saver.util.ModeSeeder;
import com.miritra.the.it.solutions.battery.saver.util.OscillatingInterpolator;

import java.util.Calendar;
import java.util.Random;

public class FirstActivity extends Activity implements NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener, View.OnClickListener {

    /**
     * Static, so the alarm manager and pending intent set on first launch outlive this activity
     * instance.
     */
    static AlarmManager alarmmngr;
    Button btnBattery;
    LinearLayout lineardrawerapps;
    public static String battery_val;
    private BroadcastReceiver batterReceiver;
    public static TextView mLevel;
    /**
     * Opens the system power usage summary; NEW_TASK lets it start as its own task.
     */
    static final Intent batteryUseIntent = new Intent(
            Intent.ACTION_POWER_USAGE_SUMMARY).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK);
    static PendingIntent pndint;
    ImageView imgBattery, imgBatteryCharg;
    TextView mPlugged, mStatus;
    AppPreferences sharedPreference_obj;
    DrawerLayout drawer;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Selects the drawer header banner in drawer_headers; the values 1 to 4 each map to a banner,
     * and it starts at 1.
     */
    int drawer_count = 1;

    private static final Intent unistallappIntent = new Intent(
            Settings.ACTION_APPLICATION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_drawer_items);

        Initialization();
        sharedPreference_obj = new AppPreferences(FirstActivity.this);

        // Stays registered until onDestroy calls unregester_receivr; the sticky battery broadcast
        // reaches the receiver right after this call.
        batterReceiver = new BatteryStatusReceiver(FirstActivity.this);
        registerReceiver(batterReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // Runs the first-launch seeding before the services start; it does nothing on later
        // launches.
        first_mode_values();
        start_batterygraph_service();

        // The ad unit id is set before requestNewInterstitial, since loading an interstitial
        // without one fails.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitial();

        if (sharedPreference_obj.getApp_noti_status()) {
            Intent intent_obj = new Intent(FirstActivity.this, AppNotification.class);
            startService(intent_obj);
        }

    }


    /**
     * Binds the home views, the navigation drawer and its header, and starts the Discover button's
     * looping animation.
     */
    public void Initialization() {

        btnBattery = (Button) findViewById(R.id.btn_Battery);
        mPlugged = (TextView) findViewById(R.id.batteryplugin);
        mStatus = (TextView) findViewById(R.id.batterystatus);
        mLevel = (TextView) findViewById(R.id.batterylevel);
        imgBattery = (ImageView) findViewById(R.id.img_battery);
        imgBatteryCharg = (ImageView) findViewById(R.id.img_battery_charg);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        Button btn_Discover=(Button)findViewById(R.id.btn_Discover);
        NavigationView navigationview = (NavigationView) findViewById(R.id.nav_view);
        navigationview.setNavigationItemSelectedListener(this);
        View headerView = navigationview.getHeaderView(0);

        lineardrawerapps = (LinearLayout) headerView
                .findViewById(R.id.linear_drawerapps);

        // The bounce animation gets an OscillatingInterpolator with amplitude 0.2 and frequency
        // 50, repeats without end and takes 4000 ms per cycle.
        Animation animation_obj = AnimationUtils.loadAnimation(this, R.anim.bounce);
        double amplitude = 0.2;
        double frequency= 50;
        OscillatingInterpolator oscillatingInterpolator_obj= new OscillatingInterpolator(amplitude,frequency);
        animation_obj.setInterpolator(oscillatingInterpolator_obj);
        animation_obj.setRepeatCount(Animation.INFINITE);
        animation_obj.setDuration(4000);
        btn_Discover.startAnimation(animation_obj);
        //set listener
        btn_Discover.setOnClickListener(new PromoClickListener(FirstActivity.this));
        check_drawer_listner();

    }

    @Override
    public void onClick(View v) {

        // Only btn_Battery has a case: it shows a short toast, then opens the power usage summary;
        // other ids do nothing.
        switch (v.getId()) {

            case R.id.btn_Battery:
                Toast.makeText(this, "Clicked ", Toast.LENGTH_SHORT).show();
                startActivity(batteryUseIntent);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch falls through to the drawer close below, and returning true marks the tapped
        // item as selected in NavigationView.
        if (id == R.id.save_clean) {
            drawer.closeDrawer(Gravity.START);
        } else if (id == R.id.nav_more) {
            moreApps();


        } else if (id == R.id.nav_rateus) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +
                    getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.noti_setting) {

            startActivity(new Intent(FirstActivity.this, NotiSetting.class));
        } else if (id == R.id.nav_share) {

            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else if (id == R.id.nav_privace) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy.html"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_exit) {

            finish();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Seeds data only once per install: the isFirstTime flag in default SharedPreferences starts
     * true and is set false only after the modes are saved and the alarm is scheduled, so a
     * failure before commit leaves it true and the next launch retries.
     */
    public void first_mode_values() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FirstActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Boolean isFirstTime = sharedPreferences.getBoolean("isFirstTime", true);
        if (isFirstTime) {

            ModeSeeder.save_new_mode(FirstActivity.this);
            Intent intent = new Intent(FirstActivity.this, IgnorAppsBroadCastReceiver.class);
            Calendar calendar_obj = Calendar.getInstance();
            // Request code 101 with flags 0 identifies this broadcast PendingIntent; a later
            // getBroadcast with the same code and an equal intent returns the same one.
            pndint = PendingIntent.getBroadcast(FirstActivity.this,
                    101, intent, 0);
            //set alarm
            alarmmngr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Inexact repeating RTC_WAKEUP alarm whose first trigger is the current time and which
            // then repeats about once a day, waking the device to deliver the broadcast to
            // IgnorAppsBroadCastReceiver.
            alarmmngr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar_obj.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pndint);

            Log.i("iaminr", "alarm set ");
            editor.putBoolean("isFirstTime", false);
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();
        }
    }


    /**
     * Opening the mode screen finishes this activity; ModeActivity starts it again when the user
     * leaves.
     */
    public void GotoMode(View view) {

        Intent intent = new Intent(FirstActivity.this, ModeActivity.class);
        startActivity(intent);
        finish();
    }

    public void SaveClean(View view) {

        Intent intent = new Intent(FirstActivity.this, Ram.class);
        startActivity(intent);
    }


    /**
     * Shows the interstitial when it has finished loading; otherwise opens the power usage summary
     * at once and starts loading another ad. Either way a new BatteryUseAdListener built with this
     * activity replaces the ad's listener.
     */
    public void GoToBattery(View view) {

        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        else{
            startActivity(batteryUseIntent);
            requestNewInterstitial();
        }
        mInterstitialAd.setAdListener(new BatteryUseAdListener(FirstActivity.this));

    }

    /**
     * Same pattern as GoToBattery, but the fallback opens ChargingActivity and does not reload the
     * ad; the ChargingAdListener installed after it becomes the ad's listener.
     */
    public void GoToCharge(View view) {

        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        else{
            Intent intent = new Intent(FirstActivity.this, ChargingActivity.class);
            startActivity(intent);
        }
        mInterstitialAd.setAdListener(new ChargingAdListener(FirstActivity.this));

    }

    public void GoToDetail(View view) {

        Intent intent = new Intent(FirstActivity.this, DetailsActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Clears the App_noti_in preference through AppPreferences, then finishes this activity behind
     * MonitorActivity.
     */
    public void GoToMonitor(View view) {

        Intent intent = new Intent(FirstActivity.this, MonitorActivity.class);
        startActivity(intent);
        sharedPreference_obj.setApp_noti_in(false);
        finish();
    }

    /**
     * Asks for confirmation in a success-type SweetAlertDialog; Yes goes to a RateAppListener and
     * No to a DialogDismissListener, both built with this activity.
     */
    public void GoToApp(View view) {
        final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Smart Manager")
                .setContentText("will be download from play store")
                .setConfirmText("Yes")
                .setConfirmClickListener(new RateAppListener(FirstActivity.this))
                .setCancelText("No")
                .setCancelClickListener(new DialogDismissListener(FirstActivity.this))
                .show();
    }

    /**
     * ServiceUtils checks by class name whether MonitorBatteryStateService is running, and it is
     * started only if not. BatteryNotification is started on every call; starting an already
     * running service delivers another start command to it rather than creating a second instance.
     */
    public void start_batterygraph_service() {

        if(! ServiceUtils.isServiceRunning(FirstActivity.this, MonitorBatteryStateService.class.getName())) {
            getApplicationContext().startService(new Intent(getApplicationContext(), MonitorBatteryStateService.class));
        }

        startService(new Intent(getApplicationContext(), BatteryNotification.class));

    }

    public void GoToDrawer(View view) {
        drawer.openDrawer(Gravity.START);
        check_drawer_listner();
    }

    /**
     * The banner follows the drawer_count field, which the log line also prints: 1 amoled, 2
     * friend, 3 vpn feature, 4 light; any other value keeps the current background.
     */
    public void drawer_headers(int drawer_count_headers) {
        Log.i("iamin", "Value of drawer_count_headers = " + drawer_count);
        if (drawer_count == 3) {

            lineardrawerapps.setBackgroundResource(R.drawable.feature_vpn);

        } else if (drawer_count == 2) {

            lineardrawerapps.setBackgroundResource(R.drawable.banner_friend);

        } else if (drawer_count == 1) {

            lineardrawerapps.setBackgroundResource(R.drawable.banner_amoled);
        } else if (drawer_count == 4) {

            lineardrawerapps.setBackgroundResource(R.drawable.banner_light);
        }
    }

    /**
     * Must run once per registration; a second call without a new registerReceiver throws
     * IllegalArgumentException.
     */
    public void unregester_receivr() {
        unregisterReceiver(batterReceiver);
    }


    /**
     * Returns 1, 2, 3 or 4 with equal chance, the same values drawer_headers maps to banners.
     */
    public static int getRandom() {
        int[] array = {1, 2, 3, 4};
        int rnd = new Random().nextInt(array.length);
        return array[rnd];
    }


    /**
     * Installs a DrawerStateListener on the drawer and a DrawerPromoClickListener on the header
     * banner, both holding this activity.
     */
    public void check_drawer_listner() {

        drawer.addDrawerListener(new DrawerStateListener(FirstActivity.this));
        lineardrawerapps.setOnClickListener(new DrawerPromoClickListener(FirstActivity.this));

    }

    /* Request a new interstitial ad*/
    final void requestNewInterstitial() {
        // Loads the next interstitial with the emulator marked as a test device; mInterstitialAd
        // must already have its ad unit id.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("iamini", "ondestroy_a");
        unregester_receivr();
    }

    public void moreApps() {
        // Tries the store app's market: scheme first; when no activity can handle it,
        // ActivityNotFoundException triggers the same search on the store website.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=sampledeveloper")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sampledeveloper")));
        }
    }
}
