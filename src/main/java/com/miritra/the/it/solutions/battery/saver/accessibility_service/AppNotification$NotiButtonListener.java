package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.activites.Ram;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

/**
 * The Class NotiButtonListener. This class is use to perform the click event in notificatioon panal
 * This Class will call when the notification button is clicked.
 */
public class AppNotification$NotiButtonListener extends BroadcastReceiver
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
        Intent intent1 = new Intent(context, Ram.class);

        //Started from a receiver, so a new task is needed
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //START RAM ACTIVITY
       context.startActivity(intent1);


    }

}
