/*
 * Application subclass whose onCreate adds nothing to the superclass; its static helper reports
 * whether a service of a given class is running and started.
 */
package com.miritra.the.it.solutions.battery.saver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ServiceUtils extends Application {
    public static boolean isServiceRunning(Context context, String className)
    {
        Log.v("ApplicationCore", "Checking if the monitoring service is running or not...");
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 50 running services are checked. With no match, or an empty list, the
        // result stays false, and a match also needs started to be true.
        List<RunningServiceInfo> services = activityManager.getRunningServices(50);

        for (RunningServiceInfo service : services)
        {
            isRunning |= service.service.getClassName().equals(className) && service.started;
        }
        return isRunning;

    }
    @Override
    public void onCreate(){
        super.onCreate();
    }

}
