/*
 * Periodic scan that finds running installed apps using at least 1 % CPU and raises a notification
 * for one of them. Each run rebuilds BatteryNotification.apppkg by matching running process names
 * against the text lines from process_name_cpu, reading CPU from the fields that contain "%". It
 * reposts itself every 60 s; then, if matches exist and the "checkbox" preference is on, it looks
 * up labels and icons, checks them against the database ignore list and hands the first unignored
 * candidate to RunningAppNotification. All working state lives in BatteryNotification fields.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.activites.Ram;

import java.util.ArrayList;

class ProcessMonitorTask implements Runnable {
    final BatteryNotification batteryNotification;
    final Handler handler;

    ProcessMonitorTask(BatteryNotification batteryNotification, Handler handler) {
        this.batteryNotification = batteryNotification;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Both lists are emptied before refilling, so matches from the previous run never carry
        // over; topOutputLines is then replaced by a new list.
        batteryNotification.apppkg.clear();
        batteryNotification.topOutputLines.clear();
        batteryNotification.topOutputLines = batteryNotification.process_name_cpu();
        String[] topLineFields = {""};

        for (ActivityManager.RunningAppProcessInfo app : Ram.getRunningAppProcessInfo(batteryNotification.getBaseContext())) {
            // Skips preloaded packages, processes whose name is not an installed package, this app
            // itself, and the two named system processes.
            if (!batteryNotification.isAppPreLoaded(app.processName) && BatteryNotification.isAppInstalled(batteryNotification.getBaseContext(), app.processName) &&
                    !app.processName.equals(batteryNotification.getPackageName()) && !app.processName.equals("com.android.systemui") && !app.processName.equals("system_server")) {

                // Takes the first output line that contains the process name as a substring and
                // splits it on single spaces.
                for (int i = 0; i < batteryNotification.topOutputLines.size(); i++) {
                    if (batteryNotification.topOutputLines.get(i).contains(app.processName)) {
                        android.util.Log.i("iaminn", batteryNotification.topOutputLines.get(i));
                        topLineFields = batteryNotification.topOutputLines.get(i).toString().split(" ");
                        break;
                    }
                }
                // Every field containing "%" is tested: "3%" becomes "3" and is recorded, while
                // "0%" is only printed.
                for (int j = 0; j < topLineFields.length; j++) {
                    if (topLineFields[j].contains("%")) {
                        topLineFields[j] = topLineFields[j].replace("%", "").trim();

                        // parseInt needs digits only after "%" is removed; a value such as "2.5"
                        // throws NumberFormatException, which leaves run before the reschedule
                        // below.
                        if (Integer.parseInt(topLineFields[j]) >= 1) {
                            batteryNotification.count++;
                            AppProcessInfo process = new AppProcessInfo();
                            process.setPackageName(app.processName);
                            process.setAppPid(app.uid);
                            process.setAppcpu(topLineFields[j]);
                            batteryNotification.apppkg.add(process);
                        }
                        System.out.println("cpu utilization  " + app.processName + topLineFields[j]);
                    }
                }
            }
        }
        // Rescheduled on the same Handler 60000 ms later, before the notification step, so an
        // exception in that step does not stop the cycle.
        handler.postDelayed(this, 60000);

        // The "checkbox" preference counts as true when it has never been set.
        if(batteryNotification.apppkg.size()>0 && batteryNotification.preferences.getBoolean("checkbox", true))
        {
            // The ignore list is reloaded from the database on each run, so names added through
            // the notification's close button apply from the next scan on.
            batteryNotification.ignor_app_list = new ArrayList<String>(batteryNotification.database_obj.get_ignore_appsname());
            // The constructor opens its own database connection, which the close at the end of
            // this block releases.
            RunningAppNotification runningAppNotification_obj = new RunningAppNotification(batteryNotification);
            for(int i=0; i< batteryNotification.apppkg.size(); i++) {
                android.util.Log.i("iaminr", "before Package Name = " + batteryNotification.apppkg.get(i));
                // chech_pkgname filters first; only entries for which it returns false are
                // considered.
                if(!batteryNotification.chech_pkgname(batteryNotification.apppkg.get(i).getPackageName()) )
                {
                    // ignore_app also works as a stop flag: once an entry is chosen below, it
                    // becomes false, later entries skip this block, and the first unignored app
                    // wins.
                    if (batteryNotification.ignore_app) {
                        android.util.Log.i("iaminr", "Package Name = " + batteryNotification.apppkg.get(i).getPackageName() +"  size = "+ batteryNotification.apppkg.size()+" i = "+i);
                        if(batteryNotification.apppkg.get(i).getPackageName().equals("system")){
                            android.util.Log.i("iaminr", "Package Name = "+ batteryNotification.apppkg.get(i));
                        }
                        else{
                            try {
                                // Label and icon are stored on batteryNotification; if the package
                                // is not found, the exception is only printed and the values from
                                // an earlier entry stay.
                                batteryNotification.app_package_name = batteryNotification.apppkg.get(i).getPackageName();
                                batteryNotification.icon = batteryNotification.getPackageManager().getApplicationIcon(batteryNotification.app_package_name);
                                PackageManager packageManager = batteryNotification.getApplicationContext().getPackageManager();
                                ApplicationInfo applicationInformation = packageManager.getApplicationInfo(batteryNotification.app_package_name, PackageManager.GET_META_DATA);
                                batteryNotification.appName = packageManager.getApplicationLabel(applicationInformation).toString();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // Matching uses the app label, not the package name; a match anywhere
                            // leaves ignore_app true and clears the candidate, e.g. list [A, B]
                            // with label B sets false at A, then true at B and breaks.
                            if(batteryNotification.ignor_app_list.size()>0){
                                for(int s=0; s<batteryNotification.ignor_app_list.size(); s++){
                                    android.util.Log.i("iaminr", "Match App name before if size = "+batteryNotification.ignor_app_list.size()+" s = "+s);
                                    if(batteryNotification.appName.equals(batteryNotification.ignor_app_list.get(s)))
                                    {

                                        android.util.Log.i("iaminr", "Match App name if = " + batteryNotification.appName + " db app name = "+batteryNotification.ignor_app_list.get(s)+" = "+i);
                                        batteryNotification.ignore_app = true;
                                        batteryNotification.appName_t = null;
                                        batteryNotification.icon_t = null;
                                        break;
                                    }
                                    else{

                                        batteryNotification.appName_t = batteryNotification.appName;
                                        batteryNotification.icon_t = batteryNotification.icon;
                                        batteryNotification.app_package_name_t = batteryNotification.app_package_name;
                                        batteryNotification.ignore_app = false;

                                        android.util.Log.i("iaminr", "Match App name not else ");
                                    }
                                }

                            }
                            else{
                                // With an empty ignore list, the entry becomes the candidate
                                // directly.
                                batteryNotification.appName_t = batteryNotification.appName;
                                batteryNotification.icon_t = batteryNotification.icon;
                                batteryNotification.ignore_app = false;
                            }
                        }
                    }
                }
            }
            if(!batteryNotification.ignore_app) {
                // app_package_name holds the package of the chosen entry, because it is the last
                // one looked up before later entries skip the block.
                runningAppNotification_obj.startNotification(batteryNotification.icon_t, batteryNotification.appName_t, batteryNotification.app_package_name);
                // Reset to true so that the next run can choose a candidate again.
                batteryNotification.ignore_app = true;
            }
            runningAppNotification_obj.database_obj.close();
        }
    }
}
