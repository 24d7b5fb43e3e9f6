package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.activites.FirstActivity;
import com.miritra.the.it.solutions.battery.saver.activites.Ram;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

/**
 * The Class AppNotification.
 */
public class AppNotification extends Service
{

    /**
     * The sharedpreference_obj.
     */
    AppPreferences sharedPreference_obj;

    /**
     * The temperature of Battery.
     */
    float temp;

    /**
     * Application name.
     */
    public static String app_name;

    /**
     * The context.
     */
    static Context context;

    /**
     * Actual Amount of Battery.
     */
    public static String battery_val;

    /**
     * The Battery Receiver registered for power and battery changes.
     */
    private BroadcastReceiver batteryInfoReceiver = new BatteryChangeReceiver(this);

    /**
     * Receiver registered for battery changes.
     */
    private BroadcastReceiver batterReceiver;

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate()
    {
        // Order matters: the preferences must exist before startAppNotification reads the battery
        // hour from them.
        super.onCreate();

        sharedPreference_obj = new AppPreferences(AppNotification.this);

        // Registering Battery Level reciver
        batterReceiver = new BatteryInfoReceiver(AppNotification.this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver gets the current battery
        // state as soon as it is registered.
        registerReceiver(this.batterReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Registering Battery Temperature Receiver
        loadBatterySection();
        // Notification is shown here
        startAppNotification(AppNotification.this);

    }

    /**
     * Start app notification.
     *
     * @param context the context
     */
    @SuppressWarnings("deprecation")
    public void startAppNotification(Context context)
    {

        // Kept in a static field so the static cancel_notification can reach the
        // NotificationManager. It stays null until this method has run once.
        AppNotification.context = context;

        NotificationManager NM = (NotificationManager) AppNotification.context .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification.Builder(AppNotification.context).
            setSmallIcon(R.drawable.icon32).
            build();

        // The custom layout replaces the default content, so the builder only has to supply the
        // small icon. The temperature shows 0.0°C until updateBatteryData accepts a reading.
        RemoteViews remote = new RemoteViews(AppNotification.context.getPackageName(), R.layout.appnotification);


        //Set the Hour from AppPreference
        remote.setTextViewText(R.id.txtx_hour,sharedPreference_obj.getBattery_hour());

        //Set the Battery level text

        remote.setTextViewText(R.id.txt_bat,battery_val);

        //Set the Temperature
        remote.setTextViewText(R.id.txt_temp,temp+"\u00b0C");


        Intent openIntent = new Intent(AppNotification.context, FirstActivity.class);

        // Request code 0 and flags 0 are the same on every call, so each refresh reuses the same
        // PendingIntent for opening FirstActivity.
        PendingIntent open = PendingIntent.getActivity(AppNotification.context, 0, openIntent, 0);


        //Notification with 32 bit Icon and Battery level , hour and temprature.

        notification.contentView = remote;
        notification.contentIntent = open;

        //FLAG_NO_CLEAR is a flag for no clear notificatio from panal
        notification.flags |= notification.FLAG_NO_CLEAR;


        // This is an explicit intent, so the broadcast goes to NotiButtonListener. remote is
        // already attached to the notification, and it is the same object that is posted at
        // notify, so views set on it from here on still take effect.
        Intent button = new Intent(AppNotification.context, NotiButtonListener.class);

        //Set the Click event in Notification and Start Ram Activity from NotiButtonListener class.
        remote.setOnClickPendingIntent(R.id.closeOnFlash, PendingIntent.getBroadcast(AppNotification.context, 0, button, PendingIntent.FLAG_UPDATE_CURRENT));

        // On API 19 and lower the button is hidden. INVISIBLE keeps its space in the layout, so
        // the other views do not move.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            remote.setViewVisibility(R.id.closeOnFlash, View.INVISIBLE);
        }

        Log.i("iamina","I am here = ");

        //Notify the Notification to the Androis SYstem.
        NM.notify(2, notification);
    }

    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    /**
     * Cancel_notification.
     */
    public static void cancel_notification()
    {

        NotificationManager NMP = (NotificationManager) AppNotification.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must use the same id, 2, that startAppNotification passes to notify.
        NMP.cancel(2);

    }

    /**
     * This Method Register the Intent action will be perform
     * ACTION_POWER_CONNECTED If power is conntected to his Machine
     * ACTION_POWER_DISCONNECTED If power is Disconnect from this Machine
     * BATTERY_CHANGE If any change against Battery.
     */
    private void loadBatterySection()
    {
        IntentFilter localIntentFilter = new IntentFilter();
        // BATTERY_CHANGED is also registered with batterReceiver, so both receivers get every
        // battery update.
        localIntentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        localIntentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        localIntentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(this.batteryInfoReceiver, localIntentFilter);

    }

    /**
     * Update battery data.
     *
     * @param intent the intent
     */
    final void updateBatteryData(Intent intent)
    {
        Log.i("iamina","I am here = temp on receive");

        // If no battery is present, the stored temperature and the notification are left as they
        // are.
        if (intent.getBooleanExtra("present", false))
        {

            // The extra is in tenths of a degree: 329 becomes 32.9°C. A missing extra reads as 0.
            int temperature = intent.getIntExtra("temperature", 0);
            Log.i("iamina","I am here = temp if = "+ temperature);

            // Readings of zero or below are ignored, so a temperature at or under 0°C never
            // replaces the previous value.
            if (temperature > 0)
            { // 200 is 20C, 329 is 32.9C
                //set temperature to Temp here
                temp = temperature/10F;
                // Every accepted broadcast posts the notification again under id 2, replacing the
                // one already shown.
                startAppNotification(AppNotification.this);
            }

        }
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unregistering Battery LISTENERS
        unregisterReceiver(this.batterReceiver);
        // Both receivers were registered in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.batteryInfoReceiver);

    }

    /**
     * The Class NotiButtonListener. This class is use to perform the click event in notificatioon panal
     * This Class will call when the notification button is clicked.
     */
    public static class NotiButtonListener extends BroadcastReceiver
    {

        /**
         * Database_obj.
         */
        ModeDatabase database_obj;



        /**
         * Context Of Android System
         *
         * @param context Android Context
         * @param intent  Click event
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reached through the broadcast PendingIntent on the notification button. The incoming
            // intent's contents are ignored, and the Ram activity is always opened.
            Log.i("iaminr","I am here = ");

            //Start the Ram Activity By using Intent
            Intent ramIntent = new Intent(context, Ram.class);

            //Started from a receiver, so a new task is needed
            ramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //START RAM ACTIVITY
            context.startActivity(ramIntent);


        }

    }

}
