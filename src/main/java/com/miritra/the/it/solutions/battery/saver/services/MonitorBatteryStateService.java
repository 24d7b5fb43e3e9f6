/*
 * Keeps a running history of battery level and charging state in rawBatteryStats, and answers
 * estimate requests from bound clients. onCreate opens the database helper and registers
 * BatteryStateReceiver, which calls recordState on each battery broadcast. Binding returns the
 * Messenger of EstimateRequestHandler, which reads the same service to build estimates. onDestroy
 * undoes onCreate's setup.
 */
package com.miritra.the.it.solutions.battery.saver.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Messenger;

import com.miritra.the.it.solutions.battery.saver.fragments.UsageDatabaseHelper;

/**
 * Records a rawBatteryStats row on each change of battery level or charging state, and answers
 * message 1 with the current estimate.
 */
public class MonitorBatteryStateService extends Service {
    final Messenger messenger = new Messenger(new EstimateRequestHandler(this));
    BatteryStateReceiver batteryReceiver;
    UsageDatabaseHelper dbHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before registerReceiver: the sticky battery broadcast can be delivered right
        // away, and recordState then needs dbHelper.
        dbHelper = new UsageDatabaseHelper(this);
        batteryReceiver = new BatteryStateReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so recording
        // resumes.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the database closes, so no recordState call can come
        // after close.
        unregisterReceiver(batteryReceiver);
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Inserts a row unless the latest one already has this level and state.
     */
    void recordState(int chargingState, int chargingLevel) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Reads only the newest row (highest _id) to compare against.
        Cursor c = db.query("rawBatteryStats", new String[] {"chargingState", "chargingLevel"},
                null, null, null, null, "_id DESC", "1");
        // An empty table makes moveToFirst false, so the first reading is always inserted. For
        // example, if the newest row is (0, 80), then (0, 80) is skipped and (1, 80) is inserted.
        boolean same = c.moveToFirst() && c.getInt(0) == chargingState && c.getInt(1) == chargingLevel;
        c.close();
        if (same) {
            return;
        }
        ContentValues values = new ContentValues();
        // Stored in seconds, not milliseconds, to match the rawBatteryStats column.
        values.put("eventTime", System.currentTimeMillis() / 1000);
        values.put("chargingState", chargingState);
        values.put("chargingLevel", chargingLevel);
        db.insert("rawBatteryStats", null, values);
    }
}
