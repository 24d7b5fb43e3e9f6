/*
 * Turns a battery broadcast into percentage-based figures stored through AppNotification's
 * preferences. onReceive keeps the intent in a field, formats the level as a whole-number percent
 * string, asks AppNotification to start its notification, writes a remaining-time bucket and then
 * writes five per-activity hour estimates scaled from the level. getLevel, getPlugged and
 * getStatus all read the stored intent, so they need onReceive to have run first.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

class BatteryInfoReceiver extends BroadcastReceiver {
    final AppNotification appNotification;
    /**
     * Last intent handed to onReceive; it stays null until then, and the getters dereference it
     * without a check.
     */
    Intent intent = null;

    BatteryInfoReceiver(AppNotification appNotification) {
        super();
        this.appNotification = appNotification;
    }

    @Override
    public void onReceive(Context contxt, Intent intnt) {
        this.intent = intnt;
        // The level is truncated to int before formatting, e.g. 87.5 becomes "87%".
        appNotification.battery_val = (int)getLevel() + "%";
        Log.i("iamina", "I am here = battery on receive = "+appNotification.battery_val);

        // battery_val is assigned before this call, so anything startAppNotification reads from it
        // already sees the new level.
        appNotification.startAppNotification(contxt);
        battery_state();

        // Each estimate is the level times a per-activity factor, divided by 100 in integer
        // arithmetic; at 50 % standby gives 50*700/100 = "350 h", SMS "4 h", network "10 h", music
        // 1750/100 truncated to "17 h" and video "12 h".
        appNotification.sharedPreference_obj.setBattery_standby( ((int)getLevel()* 700 / 100) + " h");
        appNotification.sharedPreference_obj.setBattery_sms( ((int)getLevel()* 8 / 100) + " h");
        appNotification.sharedPreference_obj.setBattery_network( ((int)getLevel()* 20 / 100) + " h");
        appNotification.sharedPreference_obj.setBattery_music( ((int)getLevel()* 35 / 100) + " h");
        appNotification.sharedPreference_obj.setBattery_video( ((int)getLevel()* 24 / 100) + " h");
    }

    /**
     * Maps EXTRA_PLUGGED to a label: USB and AC get their own text, while a missing extra (-1) or
     * any other plug value reads as "Disconnected"; each branch also rewrites the stored time
     * bucket.
     */
    public String getPlugged() {
        String plugging = "";
        int plugState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        switch (plugState) {
            case BatteryManager.BATTERY_PLUGGED_USB:
                plugging = "Plugged USB";
                battery_state();
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                plugging = "Plugged AC";
                battery_state();
                break;
            default:
                plugging = "Disconnected";
                battery_state();
        }
        return plugging;
    }

    /**
     * Maps EXTRA_STATUS to a label; a missing extra (-1) or any value not listed returns the empty
     * string.
     */
    public String getStatus() {
        String status = "";
        int statusInt = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (statusInt) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status = "Status Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status = "Status Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status = "Status Full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status = "Status Not Charging";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                status = "Status Unknown";
                break;
        }
        return status;
    }

    public float getLevel() {
        float percentage;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing level or scale gives 0 instead of dividing by the -1 default; e.g. level 45
        // with scale 50 gives 45*100/50 = 90.0.
        if (level == -1 || scale == -1) {
            percentage = 0.0f;
        } else {
            percentage = level * 100.0f / scale;
        }

        return percentage;
    }

    /**
     * Stores a fixed remaining-time text for each 10-point band of the current level; each upper
     * bound repeats the previous branch's lower bound, so the >= tests alone decide the band.
     */
    public void battery_state(){

        float battery_percentage = getLevel();
            // Bands include their lower edge: 89.9 lands in the 80 band, exactly 90 lands here,
            // and the 0 from a missing extra falls to the last branch.
            if (battery_percentage >= 90) {
                appNotification.sharedPreference_obj.setBattery_hour("18 h 25 m");
            } else if (battery_percentage < 90 && battery_percentage >= 80) {
                appNotification.sharedPreference_obj.setBattery_hour("16 h 45 m");
            } else if (battery_percentage < 80 && battery_percentage >= 70) {
                appNotification.sharedPreference_obj.setBattery_hour("15 h 18 m");
            } else if (battery_percentage < 70 && battery_percentage >= 60) {
                appNotification.sharedPreference_obj.setBattery_hour("13 h 19 m");
            } else if (battery_percentage < 60 && battery_percentage >= 50) {
                appNotification.sharedPreference_obj.setBattery_hour("10 h 49 m");
            } else if (battery_percentage < 50 && battery_percentage >= 40) {
                appNotification.sharedPreference_obj.setBattery_hour("8 h 53 m");
            } else if (battery_percentage < 40 && battery_percentage >= 30) {
                appNotification.sharedPreference_obj.setBattery_hour("6 h 10 m");
            } else if (battery_percentage < 30 && battery_percentage >= 20) {
                appNotification.sharedPreference_obj.setBattery_hour("4 h 25 m");
            }else if (battery_percentage < 20 && battery_percentage >= 10) {
                appNotification.sharedPreference_obj.setBattery_hour("2 h 05 m");
            }else if (battery_percentage < 10) {
                appNotification.sharedPreference_obj.setBattery_hour("1 h 28 m");
            }
    }

}
