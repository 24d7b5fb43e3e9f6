/*
 * On every broadcast it receives, opens ModeDatabase and reads the stored ignore-list names. It
 * deletes them with delete_ignoreapp when there is at least one, and closes the database each
 * time. No extra from the intent is read.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

import java.util.ArrayList;

/**
 * The Class IgnorAppsBroadCastReceiver.
 */
public class IgnorAppsBroadCastReceiver extends BroadcastReceiver
{

    /**
     * The database_obj.
     */
    ModeDatabase database_obj;

    /**
     * The ignor_app_list.
     */
    ArrayList ignor_app_list;

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        database_obj = new ModeDatabase(context);
        database_obj.open();

        ignor_app_list = new ArrayList(this.database_obj.get_ignore_appsname());
        Log.i("iaminr","IgnorAppsBroadCastReceiver size ="+ignor_app_list.size());

        // With an empty list the delete call is skipped, but the database is still closed below.
        if(ignor_app_list.size()>0){
            database_obj.delete_ignoreapp();
            Log.i("iaminr","IgnorAppsBroadCastReceiver delete ="+ignor_app_list.size());

        }
        database_obj.close();
    }


}
