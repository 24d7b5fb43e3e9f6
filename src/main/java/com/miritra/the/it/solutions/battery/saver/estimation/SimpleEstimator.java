package com.miritra.the.it.solutions.battery.saver.estimation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miritra.the.it.solutions.battery.saver.fragments.UsageDatabaseHelper;

/**
 * A simple estimation algorithm that provides battery time remaining based on a
 * single discharge/charge cycle.
 * 
 */
public class SimpleEstimator {
    private static final String TAG = "SimpleEstimationAlgorithm";

    /**
     * Returns an estimate of battery time remaining based on the current
     * discharge/charge cycle.
     * 
     * @param context the context in which the calculation is to be made.
     */
    public static BatteryEstimate getEstimation(Context context) {
        // The cursor and the helper are closed on both return paths.
        UsageDatabaseHelper mDbHelper = new UsageDatabaseHelper(context);
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor c = db.query("rawBatteryStats", new String[] {
                "eventTime", "chargingState", "chargingLevel"
        }, null, null, null, null, "eventTime DESC");

        // An empty table gives an invalid estimate.
        if (!c.moveToFirst()) {
            c.close();
            mDbHelper.close();
            return new BatteryEstimate();
        }

        // Get current values
        long latestTime = c.getLong(c.getColumnIndex("eventTime"));
        int latestChargingLevel = c.getInt(c.getColumnIndex("chargingLevel"));
        int latestChargingState = c.getInt(c.getColumnIndex("chargingState"));

        // Only the row just before the latest is compared. If its charging state differs, or there
        // is none, minutes stays -1.
        boolean findPrevious = c.moveToNext()
                && c.getInt(c.getColumnIndex("chargingState")) == latestChargingState;

        int minutes = -1;
        // For a gap of 120 while discharging at level 50, minutes = round(120*50/60) = 100. While
        // charging at 80, minutes = round(120*20/60) = 40.
        if (findPrevious) {
            // Found previous event of the same type

            // Get previous cursor
            final long previousTime = c
                    .getLong(c.getColumnIndex("eventTime"));

            // Time between the two latest events
            final long diff = Math.abs(latestTime - previousTime);

            // A charging state of 0 means the battery is discharging
            if (latestChargingState == 0) {
                // Discharging: scale the time step by the level left until 0%
                minutes = Math.round(diff * latestChargingLevel / 60.0F);
            } else {
                // Charging: scale the time step by the level left until 100%
                minutes = Math.round(diff * (100f - latestChargingLevel) / 60);
            }
        } else {
            // Events of different type or simply first item: no estimate
            minutes = -1;
        }

        c.close();
        mDbHelper.close();

        // Return results
        boolean charging = latestChargingState != 0;
        // The result is still valid when minutes is -1.
        return new BatteryEstimate(minutes, latestChargingLevel, charging);
    }
}
