/*
 * Shows a full-screen list of launchable, user-installed apps, with a fragment placed in a
 * container and an interstitial ad loading in the background. onCreate builds the app list once,
 * hands it to AppListAdapter, publishes itself through the static monitorActivity_obj and, when
 * the stored notification flag is on, finds the stored package's list index for noti_position and
 * schedules AppListUpdater one second later. Static fields carry state between this activity and
 * other classes: the list scroll state saved in onPause and restored in onResume when force_stop
 * is set, and the overlay-permission flag on AppListAdapter. Leaving goes through onback, which
 * shows the ad if it is loaded or else returns to FirstActivity.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.CheckAccessibilityService;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.TurningOnAccessibilityServiceGuide;
import com.miritra.the.it.solutions.battery.saver.adapters.AppListAdapter;
import com.miritra.the.it.solutions.battery.saver.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends Activity {

    com.miritra.the.it.solutions.battery.saver.database.AppPreferences sharedPreference_obj;

    /**
     * Index of the app whose package matches the stored notification package; it stays 1 when
     * nothing matches, because compare_item also returns 1 then.
     */
    public static int noti_position = 1;
    ProgressBar pbList;
    Fragment firstFragment = null;
    ListView list_batteyusasgeapp;
    List appLists_array_obj;
    AppListAdapter appAdapter_obj;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    public static MonitorActivity monitorActivity_obj;

    public static int OVERLAY_PERMISSION_CODE = 2525;
    /**
     * List scroll state saved by onPause; it is static, so it outlives this instance and can be
     * read back by a later onResume.
     */
    public static Parcelable state;
    public static int pos;
    /**
     * When true, the next onResume restores the saved scroll state and then clears this flag, so
     * each setting causes one restore.
     */
    public static boolean force_stop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_monitor);

        firstFragment = new com.miritra.the.it.solutions.battery.saver.fragments.MainFragment();
        sharedPreference_obj = new com.miritra.the.it.solutions.battery.saver.database.AppPreferences(this);

        pbList = (ProgressBar) findViewById(R.id.pb_list);
        // replace swaps out whatever fragment is already in the container, so a recreated activity
        // does not end up with a second MainFragment stacked there.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFragment).commit(); //replace
        list_batteyusasgeapp = (ListView) findViewById(R.id.list_batteryapps);

        // The adapter and compare_item both read this same list, so its order fixes the positions
        // stored in noti_position.
        appLists_array_obj = new ArrayList<>(GetInstalledAppList());
        // Set after the list exists, so code reaching the activity through getMonitorActivity_obj
        // finds a populated list.
        monitorActivity_obj=this;


        //ads
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Loading starts now so the ad has time to become ready before onback checks isLoaded().
        requestNewInterstitial();

        appAdapter_obj = new AppListAdapter(this, appLists_array_obj);
        list_batteyusasgeapp.setAdapter(appAdapter_obj);

        if (sharedPreference_obj.getApp_noti_in()) {

            pbList.setVisibility(View.VISIBLE);
            // Example: if the stored package is third in the list, noti_position becomes 2; if it
            // is absent, it becomes 1.
            noti_position = compare_item();
            Log.i("iaminr","App i = "+compare_item());
            // The Handler binds to the thread running onCreate, so AppListUpdater runs once on
            // that thread after 1000 ms.
            new Handler().postDelayed(new AppListUpdater(this), 1000);
        }
    }

    //Getting Installed Apps with Launch Activity
    public ArrayList GetAllInstalledAppList() {
        // Initialize a new Intent
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        // Set the intent category
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        int flags = PackageManager.PERMISSION_GRANTED;
        PackageManager pm = getPackageManager();

        // Find out all installed apps
        List<ResolveInfo> list = pm.queryIntentActivities(intent, flags);

        ArrayList list_data = new ArrayList();
            for (ResolveInfo resolveInfo : list) {
                Drawable draw = getBaseContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                String sourceDir = resolveInfo.activityInfo.applicationInfo.publicSourceDir.toString();
                String app_pkg = resolveInfo.activityInfo.applicationInfo.packageName.toString();       // Package name

                String app_name = null;
                if (resolveInfo != null) {
                    ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
                    app_name = (String) getBaseContext().getPackageManager().getApplicationLabel(app);
                } else {
                    app_name = "???";
                }
                list_data.add(new AppInfo(app_name, draw,app_pkg));
            }

        return list_data;
    }

    /**
     * Taking a View lets a layout bind this as a click handler; it runs onback without the default
     * back handling.
     */
    public void Back_Main(View view) {
        onback();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; onback still removes overlays and
        // then shows the ad or starts FirstActivity.
        super.onBackPressed();
        onback();
    }

    /**
     * Removes any overlay views held by the two accessibility helpers. It moves straight to
     * FirstActivity only when mInterstitialAd.isLoaded() is false; otherwise it calls show() and
     * this method does not finish the activity.
     */
    public void onback() {
        // Each helper's windowManager is static; the null check calls remove_view only when that
        // helper has set one.
        if (TurningOnAccessibilityServiceGuide.windowManager != null) {
            TurningOnAccessibilityServiceGuide.remove_view();
        }
        if (CheckAccessibilityService.windowManager != null) {
            CheckAccessibilityService.remove_view();
        }

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else {
            startActivity(new Intent(MonitorActivity.this, FirstActivity.class));
            finish();
        }
        // Attached on every call, after show(), including on the branch that has already finished
        // the activity.
        mInterstitialAd.setAdListener(new MonitorAdClosedListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaching the adapter on each resume makes the list redraw from the adapter's current
        // contents.
        list_batteyusasgeapp.setAdapter(appAdapter_obj);
        if(force_stop){
            list_batteyusasgeapp.onRestoreInstanceState(MonitorActivity.state);
            force_stop=false;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, but read back only when force_stop is true.
        state = list_batteyusasgeapp.onSaveInstanceState();
    }

    //for notification
    public int compare_item() {
        // Linear scan comparing the stored package name with each entry's package; it returns the
        // first matching index.
        int i = 0;
        for (i = 0; i < appLists_array_obj.size(); i++) {
            AppInfo app = (AppInfo) appLists_array_obj.get(i);
            String string = app.getName();
            System.out.println("x: " + string);
            if (sharedPreference_obj.getApp_noti_name().equals(app.getApp_pkg())) {

                Log.i("iaminr","App "+ sharedPreference_obj.getApp_noti_name()+" position = "+i);
                return i;
            }
        }
        // With no match, or an empty list, the result is 1, the same as noti_position's initial
        // value.
        i = 1;
        return i;
    }


    //draw over screen permission
    @TargetApi(Build.VERSION_CODES.M)
    public void addOverlay() {
        // Marked for API 23, the level at which Settings.canDrawOverlays exists.
        if (!Settings.canDrawOverlays(this)) {
            Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION ,
                    Uri.parse("package:" + getPackageName()));
            // The outcome returns to onActivityResult under OVERLAY_PERMISSION_CODE (2525).
            startActivityForResult(intent,OVERLAY_PERMISSION_CODE );

        }else{
            // Permission already held: set the shared adapter flag directly without opening
            // settings.
            AppListAdapter.overlay_permision=true;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; the permission is checked again directly, and the flag is only
        // ever set to true here, never cleared.
        if (requestCode == OVERLAY_PERMISSION_CODE) {
            if (Settings.canDrawOverlays(this)) {
                AppListAdapter.overlay_permision=true;
            }
        }
    }

    /**
     * Returns the instance set by the latest onCreate, or null before any onCreate has run.
     */
    public static MonitorActivity getMonitorActivity_obj() {
        return monitorActivity_obj;
    }



    //Getting Installed Apps with Launch Activity
    public ArrayList GetInstalledAppList() {
        // Initialize a new Intent
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        // Set the intent category
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        int flags = PackageManager.PERMISSION_GRANTED;
        PackageManager pm = getPackageManager();

        // Find out all installed apps
        List<ResolveInfo> list = pm.queryIntentActivities(intent, flags);

        ArrayList list_data = new ArrayList();

        for (ResolveInfo resolveInfo : list) {
            Drawable draw = getBaseContext().getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
            String source_dir = resolveInfo.activityInfo.applicationInfo.publicSourceDir.toString();
            String app_pkg = resolveInfo.activityInfo.applicationInfo.packageName.toString();       // Package name

            String app_name = null;
            if (resolveInfo != null) {
                ApplicationInfo app = resolveInfo.activityInfo.applicationInfo;
                app_name = (String) getBaseContext().getPackageManager().getApplicationLabel(app);
            } else {
                app_name = "???";
            }

            // Keeps only apps whose APK lies under /data/app/, which leaves out apps installed in
            // the system image.
            if (source_dir.startsWith("/data/app/")) {
                try {
                    Log.i("iamin","Package : "+app_pkg);
                    // Drops a fixed set of package names, any package starting with "com.google",
                    // and this app's own package, so none of them appear in the list.
                    if (!app_pkg.equals("com.google.android.gms") && !app_pkg.equals("com.android.vending") && !app_pkg.equals("com.google.android.apps.plus") &&
                            !app_pkg.equals("com.skyfire.browser.toolbar") && !app_pkg.equals("com.android.chrome") && !app_pkg.equals("com.whatsapp") && !app_pkg.equals("com.facebook.orca") &&
                            !app_pkg.equals("com.facebook.katana") && !app_pkg.equals("com.linkedin.android") && !app_pkg.equals("com.google.android.gm") && !app_pkg.startsWith("com.google")
                            && !app_pkg.equals("com.zee.techno.apps.battery.saver") && !app_pkg.equals("com.miritra.the.it.solutions.battery.saver") ){
                        list_data.add(new AppInfo(app_name, draw, app_pkg));
                    }
                } catch (Exception e) {
                    // An exception here skips only that one app; the loop carries on with the next
                    // one.
                    e.printStackTrace();

                }
            }
        }
        return list_data;
    }

    /**
     * Builds a request that marks the emulator as a test device and starts loading it into
     * mInterstitialAd; onCreate is the only caller.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
