/*
 * Lists the saved power modes from ModeDatabase and applies a chosen mode's values to the device's
 * system settings and radios. onCreate opens the database, publishes this instance in a static
 * field, fills the list and starts loading an interstitial; onDestroy closes the database.
 * customizedMode writes brightness, screen timeout, ringer mode, Wi-Fi, Bluetooth, master sync and
 * haptic feedback in that order. Leaving the screen shows the interstitial when loaded, otherwise
 * returns to FirstActivity.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.adapters.ModeListAdapter;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

import java.util.ArrayList;

public class ModeActivity extends Activity {

    public static ModeActivity modeActivity_obj;
    private static final String SCREEN_BRIGHTNESS_MODE = "screen_brightness_mode";
    private static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;

    ListView lvModes;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    ModeDatabase database_obj;
    AppPreferences sharedPreference_obj;
    ModeListAdapter modeAdapter_obj;
    ArrayList<com.miritra.the.it.solutions.battery.saver.model.PowerProfile> arrayList_modeval;
    AudioManager audioManager;
    WifiManager wifiManager;
    BluetoothAdapter mbluetoothadapter;
    Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mode);

        lvModes = (ListView) findViewById(R.id.lv_modeval);
        database_obj = new ModeDatabase(ModeActivity.this);
        // The database stays open for the life of the activity, so show_mode_list can query it;
        // onDestroy closes it.
        database_obj.open();
        sharedPreference_obj=new AppPreferences(ModeActivity.this);

        // Published before the list and its click listener exist, so getModeActivity_obj returns
        // this instance from then on.
        modeActivity_obj=this;
        show_mode_list();
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitial();

    }

    public void AddNewMode(View view) {
        // Stores "1" as the add/edit flag in AppPreferences before opening UpdateModeActivity,
        // then finishes this screen.
        sharedPreference_obj.setMode_add_edit("1");
        startActivity(new Intent(ModeActivity.this, UpdateModeActivity.class));
        finish();
    }

    public void show_mode_list() {
        // Copies the database result into a new list and rebuilds the adapter, so each call shows
        // a fresh snapshot of the stored modes.
        arrayList_modeval = new ArrayList(database_obj.get_modevalues());
        modeAdapter_obj = new ModeListAdapter(ModeActivity.this, arrayList_modeval);
        lvModes.setAdapter(modeAdapter_obj);
        lvModes.setOnItemClickListener(new ModeItemClickListener(ModeActivity.this));

    }


    /**
     * Each String toggle is compared to "On" exactly and case-sensitively; any other value takes
     * the off branch, and a null throws NullPointerException. The Settings.System writes need
     * write-settings permission, and without it the platform throws SecurityException.
     */
    public void customizedMode(int brightness,
                               int screenOffTime,
                               String sound, String Wifi, String Bluetooth, String Sync,String Haptic) {
/*customize brightness*/
        // Scales the stored percent to the system's 0-255 range, for example 100 becomes 255 and 80
        // becomes 204 after truncation.
        android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness * 255 / 100);

        // device will fall asleep after this many milliseconds
        int timeOut;
        // The codes map to milliseconds: 0 to 5000, 15 to 15000, 30 to 30000, 1 to 60000, 2 to 120000, 10 to
        // 600000 and 20 to 1200000. Unmatched codes write -1.
        if (screenOffTime == 0) {
            timeOut = 5000;
        } else if (screenOffTime == 15) {
            timeOut = 15000;
        } else if (screenOffTime == 30) {
            timeOut = 30000;
        } else if (screenOffTime == 1) {
            timeOut = 60000;
        } else if (screenOffTime == 2) {
            timeOut = 60000 * 2;
        } else if (screenOffTime == 10) {
            timeOut = 60000 * 10;
        } else if (screenOffTime == 20) {
            timeOut = 60000 * 20;

        } else {
            timeOut = -1;
        }
        // Written with putLong under SCREEN_OFF_TIMEOUT; a screenOffTime of 2, for example, stores
        // 120000, two minutes.
        android.provider.Settings.System.putLong(
                getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
                timeOut);

        /*customize sound_val*/
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // With sound "On" the ringer goes to vibrate, otherwise to silent; neither branch selects
        // normal ringing.
        if (sound.equals("On")) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }

        /*customize wifi_val*/
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // setWifiEnabled turns the Wi-Fi radio on or off to match the toggle.
        if (Wifi.equals("On")) {
            wifiManager.setWifiEnabled(true);

        } else {
            wifiManager.setWifiEnabled(false);
        }
        /*customize bluetooth_val*/
        mbluetoothadapter = BluetoothAdapter
                .getDefaultAdapter();

        // enable and disable only start the radio change; the adapter state switches later,
        // asynchronously.
        if (Bluetooth.equals("On")) {

            mbluetoothadapter.enable();
        } else {
            mbluetoothadapter.disable();
        }

        /*customize Sync_val*/
        if (Sync.equals("On")) {

            // setMasterSyncAutomatically sets the global auto-sync switch for all accounts, not
            // for this app alone.
            ContentResolver.setMasterSyncAutomatically(true);
        } else {
            ContentResolver.setMasterSyncAutomatically(false);
        }/*customize Haptic_val*/
        Vibrator v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Haptic.equals("On")) {

            if(Settings.System.getInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0){
            }
            Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        } else {
            Settings.System.putInt(getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
            v.vibrate(0);

        }

    }

    public static ModeActivity getModeActivity_obj() {
        return modeActivity_obj;
    }

    public void Back_Main(View view) {
        click_back();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database_obj.close();
    }
    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity first; click_back then either shows the ad or
        // starts FirstActivity, which GotoMode finished when opening this screen.
        super.onBackPressed();
        click_back();
    }
    private void requestNewInterstitial() {
        // Loads an interstitial with the emulator registered as a test device; called once from
        // onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void click_back(){
        // Shows the ad when it has loaded; otherwise returns straight to FirstActivity and
        // finishes. In both cases a new ModeAdClosedListener built with this activity becomes the
        // ad's listener.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(new Intent(ModeActivity.this, FirstActivity.class));
            finish();
        }
        mInterstitialAd.setAdListener(new ModeAdClosedListener(ModeActivity.this));

    }

}
