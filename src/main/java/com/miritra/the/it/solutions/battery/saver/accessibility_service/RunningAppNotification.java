/*
 * Builds the custom notification that names one app and offers a close button that adds that app
 * to the ignore list. startNotification records the name in the static app_name;
 * switchButtonListener reads it when the button's broadcast arrives, stores it in the ignore table
 * and cancels this app's notifications. The constructor opens a ModeDatabase connection that the
 * caller must close, and stores the context and the instance in static fields that the static
 * helpers use.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.activites.MonitorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RunningAppNotification {
    /**
     * Static, so it holds the context from the most recent construction; the static helpers read
     * it.
     */
    static Context context;
    Notification myNoticationUpper;
    NotificationManager manager;
    static PendingIntent pndint;
    /**
     * Must be filled before getRandom or battery_consuming_apps is called; with an empty list,
     * nextInt throws IllegalArgumentException.
     */
    public static List appLists_array_obj;
    /**
     * Shared with switchButtonListener, so the close button acts on the name set by the latest
     * startNotification or battery_consuming_apps call in this process.
     */
    public static String app_name;
    com.miritra.the.it.solutions.battery.saver.database.AppPreferences sharedPreference_obj;
    com.miritra.the.it.solutions.battery.saver.model.AppInfo appList_obj;
    static RunningAppNotification runningAppNotification_obj;
    boolean ignore_app = false;
    com.miritra.the.it.solutions.battery.saver.database.ModeDatabase database_obj;
    ArrayList ignor_app_list;
    Drawable app_icon;
    static AlarmManager alarmmngr;
    public RunningAppNotification(Context context) {
        this.context = context;
        sharedPreference_obj = new com.miritra.the.it.solutions.battery.saver.database.AppPreferences(context);
        database_obj = new com.miritra.the.it.solutions.battery.saver.database.ModeDatabase(context);
        database_obj.open();
        runningAppNotification_obj = this;
    }

    /**
     * Returns an index from 0 to size-1 of appLists_array_obj.
     */
    public static int getRandom(){
        int[] initialArray = {1,2,3,4};
        return new Random().nextInt(appLists_array_obj.size());
    }

    /**
     * app_name_icon must be a BitmapDrawable, or the cast below throws ClassCastException.
     */
    public void startNotification(Drawable app_name_icon, String app_name_, String app_package_name_) {
        app_name = app_name_;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon32).build();
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mynotification);
        contentView.setTextViewText(R.id.appName, app_name_);
        contentView.setImageViewBitmap(R.id.notifiation_image, ((BitmapDrawable) app_name_icon).getBitmap());
        Intent notificationIntent = new Intent(context, MonitorActivity.class);
        // Request code 0 with flags 0 makes later calls reuse the existing PendingIntent for an
        // equal intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.contentView = contentView;
        notification.contentIntent = pendingIntent;
                // With auto-cancel, the notification is dismissed when its body is tapped.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent switchIntent = new Intent(context, switchButtonListener.class);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0);
        // the close button puts the app on the ignore list
        contentView.setOnClickPendingIntent(R.id.closeOnFlash, pendingSwitchIntent);
        // Because the id is fixed at 1, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, notification);

        Log.i("iaminr", "I am notification = "+app_package_name_);
        // The package and an in-notification flag are saved to preferences, so other code can tell
        // which app was last notified.
        sharedPreference_obj.setApp_noti_name(app_package_name_);
        sharedPreference_obj.setApp_noti_in(true);
    }

    /**
     * Picks a random AppInfo from appLists_array_obj and copies its name into app_name, which the
     * close button would then add to the ignore list.
     */
    public void battery_consuming_apps(){
        int random_number = getRandom();
        Log.i("iaminr", "random number =  "+random_number+"random size =  "+appLists_array_obj.size());
        appList_obj = (com.miritra.the.it.solutions.battery.saver.model.AppInfo) appLists_array_obj.get(random_number);
        app_name = appList_obj.getName();
    }
    public static void clear_ignorapps_alaram(){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Boolean alarmIsSet = prefs.getBoolean("isFirstTimeAlarm", true);

    }
    /**
     * Static nested class, so the system can create it for the button broadcast without an outer
     * instance.
     */
    public static class switchButtonListener extends BroadcastReceiver {
        com.miritra.the.it.solutions.battery.saver.database.ModeDatabase database_obj;
        @Override
        public void onReceive(Context context1, Intent intent) {
            Log.i("iaminr", "I am here = "+app_name);
            database_obj = new com.miritra.the.it.solutions.battery.saver.database.ModeDatabase(context1);
            database_obj.open();
            database_obj.add_ignore_appsname(app_name);
            database_obj.close();
            NotificationManager nm = (NotificationManager)context1.getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app has posted, not only the one whose
            // button was pressed.
            nm.cancelAll();
        }
    }
}
