/*
 * Background service that watches for power-hungry apps and alerts about them. Once started, it
 * schedules a ProcessMonitorTask on a Handler after 60 seconds. onCreate must run before the
 * helpers, because it sets the package manager, the notification manager and the opened
 * ModeDatabase that they use. The "servicerunning" flag in the "settings" preferences is set to
 * true in onCreate and back to false in onDestroy, and the database is closed there too. The
 * helpers sort packages into system, preloaded or installed, capture the output of the shell "top"
 * command, and post notification 12, which opens MonitorActivity.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.activites.MonitorActivity;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BatteryNotification extends Service
{


    boolean ignore_app = true;
    ArrayList<String> topOutputLines = new ArrayList();
    int Counter = 0;


    int count = 0;
    /**
     * List sent to MonitorActivity as the serializable "apps" extra of the alert built in
     * showNotification01.
     */
    ArrayList<AppProcessInfo> apppkg=new ArrayList();
    PackageManager mPackageManager;
    NotificationManager manager;
    Notification myNoticationUpper;

    String appName,app_package_name;
    Drawable icon;
    ArrayList ignor_app_list;

    ModeDatabase database_obj;
    SharedPreferences preferences;
    String appName_t,app_package_name_t;
    boolean isIgnore_app;
    Drawable icon_t;
    String WeeklyText;


    /**
     * Uses commit rather than apply, so "servicerunning" is written to disk before onCreate
     * returns; onDestroy writes false under the same key.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mPackageManager = getApplicationContext().getPackageManager();


        manager = (NotificationManager)getSystemService(Context
                .NOTIFICATION_SERVICE);

        database_obj = new ModeDatabase(BatteryNotification.this);
        database_obj.open();

        preferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("servicerunning", true);
        editor.commit();

    }


    /**
     * 6000L * 10 is 60000 ms, which is 60 seconds. The Handler binds to the looper of the calling
     * thread. Each call posts one more ProcessMonitorTask, so repeated starts queue several tasks.
     */
    private void HandleStart(){
        //####1 Second = 1000 MILI Second

        final Handler handler = new Handler();

        //Run the monitor task after 60 Seconds.

        handler.postDelayed(new ProcessMonitorTask(this, handler), 6000L * 10);

    }


    /**
     * Returns true only when the package is flagged as a system or updated-system app and
     * isSystemApp also confirms that it carries the platform signature. A null name throws, and an
     * unknown package returns false.
     */
    public boolean isAppPreLoaded(String packageName) {
        if (packageName == null) {
            throw new IllegalArgumentException("Package name can not be null");
        } else {
            try {
                ApplicationInfo preload = getApplicationContext()
                        .getPackageManager().getApplicationInfo(packageName, 0);
                if (preload != null
                        && ((preload.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (preload.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)) {

                    return isSystemApp(packageName);
                } else {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Compares the package's first signing signature with the first signature of the "android"
     * package. The result is true only when they match; an unknown name gives false.
     */
    public boolean isSystemApp(String pkgName) {
        try {
            PackageInfo pkgInfo = mPackageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            PackageInfo sysPkgInfo = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES );
            return pkgInfo != null && pkgInfo.signatures != null &&
                    sysPkgInfo.signatures[0].equals(pkgInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * A package counts as installed exactly when getApplicationInfo succeeds.
     * NameNotFoundException maps to false.
     */
    public static boolean isAppInstalled(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try
        {
            pm.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    /**
     * Runs "top" once (-n 1) with a 1 second delay (-d 1), listing at most 150 processes (-m 150).
     * It returns the raw output lines. If anything goes wrong, the error is printed and the lines
     * read so far are returned, so the list may be empty.
     */
    final ArrayList<String> process_name_cpu()
    {

        Process topProcess = null;
        ArrayList<String> lines = new ArrayList<String>();
        String line = null;

        try
        {
            topProcess = Runtime.getRuntime().exec("top -m 150  -d 1 -n 1", null, null);

            BufferedReader reader = new BufferedReader(new InputStreamReader(topProcess.getInputStream()));

            int time_count = 0;
            line = reader.readLine();

            while ((line) != null)
            {
                lines.add(line);

                line = reader.readLine();
                time_count++;

            }
            // Called only after stdout has been read to EOF, so the child process cannot stall on
            // a full output pipe while this thread waits.
            topProcess.waitFor();

        } catch (Throwable e)
        {
            System.out.println("Unable to fetch cpu data ---\n" + e.fillInStackTrace());

        } finally {
            // destroy() also closes the process's pipes.
            if (topProcess != null) topProcess.destroy();
        }

        return lines;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Every start,
     * including a restart, calls HandleStart and schedules another monitor run.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        Log.d("nOTIFICATION SERVICE", "ChatHeadService.onStartCommand() -> startId=" + startId);
        HandleStart();

        Log.i("iaminn","onstart");
        return START_STICKY;
    }



    /**
     * Resets "servicerunning" and "checkbox" before closing the database. It uses the preferences
     * object from onCreate, so it depends on onCreate having run.
     */
    @Override
    public void onDestroy() {


        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("servicerunning", false);
        editor.putBoolean("checkbox",false);
        editor.commit();
        database_obj.close();

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds an auto-cancelling, non-ongoing alert titled with package_name. app_icon must be a
     * BitmapDrawable for the large-icon cast to work. Cancelling id 12 and then notifying under id
     * 12 means only one alert of this kind exists at a time.
     */
    private void showNotification01(Drawable app_icon, String package_name) {

        Intent myintent = new Intent(this.getBaseContext(), MonitorActivity.class);
        myintent.addCategory(Intent.CATEGORY_LAUNCHER);
        myintent.setAction(Intent.ACTION_MAIN);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("apps", apppkg );

        myintent.putExtras(mBundle);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, myintent, Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentInfo("");
        builder.setAutoCancel(true);
        builder.setTicker("Alert!");
        builder.setContentTitle(package_name+"  consume power");
        builder.setContentText("Please close app to increase battery life!!!");
        builder.setSmallIcon(R.drawable.icon32);
        builder.setLargeIcon(((BitmapDrawable) app_icon).getBitmap());
        builder.setContentIntent(contentIntent);
        builder.setOngoing(false);
        builder.build();
        myNoticationUpper = builder.build();
        try {
            manager.cancel(12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager.notify(12, myNoticationUpper);


    }
    /**
     * Returns true for apps flagged FLAG_SYSTEM, and for a fixed set of package names, any name
     * starting with "com.google", and this app's own package. All other names return false. When
     * the package is not found, ai stays null and only the name list decides.
     */
    public boolean chech_pkgname(String pkg) {
        ApplicationInfo ai = null;
        try {
            ai = mPackageManager.getApplicationInfo(pkg, 0);


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            Log.i("iaminr", "// System app - do something here");
            return true;
        } else
        if (pkg.equals("com.google.android.gms")|| pkg.equals("com.android.vending")||pkg.equals("com.google.android.apps.plus")||
                        pkg.equals("com.skyfire.browser.toolbar")||
                        pkg.equals("com.android.chrome")||
                        pkg.equals("com.whatsapp")|| pkg.equals("com.facebook.orca")|| pkg.equals("com.facebook.katana")||
                        pkg.equals("com.linkedin.android")||pkg.equals("com.google.android.gm")||
                        pkg.startsWith("com.google")||
                        pkg.equals("com.miritra.the.it.solutions.battery.saver")
                ||pkg.equals("com.zee.techno.apps.battery.saver"))
        {
            return true;

        } else {

            return false;
        }
    }


}
