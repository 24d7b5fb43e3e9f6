/*
 * Reacts to battery broadcasts by updating a ChargingActivity. Each received intent is stored, and
 * its plug state decides whether the activity's charging thread is restarted. Its level drives the
 * percentage text, a four-bar gauge, a tip message and an estimated-hours string kept in the
 * activity's shared preferences. The getters all read the stored intent, so onReceive stores it
 * first, and battery_state writes the hours string that onReceive then reads back for display.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

/**
 * Holds the ChargingActivity it updates and writes that activity's package-visible fields and
 * views directly.
 */
class BatteryChargeReceiver extends BroadcastReceiver {
    final ChargingActivity activity;
    /**
     * Latest broadcast, null until the first onReceive, so getPlugged, getStatus, getLevel and
     * battery_state must not run before then.
     */
    Intent intent = null;

    BatteryChargeReceiver(final ChargingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // Must come first, because every getter below reads this field.
        this.intent = intent;
        // getPlugged also runs battery_state, so the hours preference is already refreshed for
        // this level before the text updates below.
        String plugged = getPlugged();
        // Any plug value other than AC, USB or wireless counts as disconnected, including a missing
        // extra that reads as -1.
        if (plugged.equals("Disconnected")){
            activity.plugged = false;
            // Marks charging as stopped, so the next plugged broadcast restarts the thread.
            activity.thread_status = 1;
        } else {
            activity.plugged = true;
            // Restarts the thread once per reconnection: 1 is set on disconnect and cleared to 0
            // right after run_thread, so repeated plugged broadcasts skip this.
            if (activity.thread_status == 1){
                activity.run_thread();
                activity.thread_status = 0;
            }
        }
        // The cast truncates, so a level of 57.9 shows as "57 %".
        activity.txtChargeStatus.setText((int) getLevel() + " %");
        // Shows the hours string that battery_state wrote during getPlugged; below 10% it keeps
        // whatever value an earlier, higher reading stored.
        activity.txtTimeleft.setText(activity.sharedPreference_obj.getBattery_hour());
        battery_state();
    }

    /**
     * Maps the plugged extra to a label and refreshes the gauge in every branch; a missing extra
     * reads as -1 and falls to the default branch.
     */
    public String getPlugged(){
        String string = "";
        int plug = intent.getIntExtra("plugged", -1);
        switch (plug){
            case BatteryManager.BATTERY_PLUGGED_AC:
                string = "Plugged AC";
                battery_state();
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                string = "Plugged USB";
                battery_state();
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                string = "Plugged Wireless";
                battery_state();
                break;
            default:
                string = "Disconnected";
                battery_state();
                break;
        }
        return string;
    }

    /**
     * Maps the status extra to a label; a missing extra (-1) or any unlisted value matches no case
     * and returns the empty string.
     */
    public String getStatus(){
        String string = "";
        int status = intent.getIntExtra("status", -1);
        switch (status){
            case BatteryManager.BATTERY_STATUS_CHARGING:
                string = "Status Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                string = "Status Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                string = "Status Full";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                string = "Status Not Charging";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                string = "Status Unknown";
                break;
        }
        return string;
    }

    /**
     * Returns charge as a percentage of scale, e.g. level 45 with scale 50 gives 45 * 100 / 50 =
     * 90.0; if either extra is missing it returns 0, which battery_state treats as below 10%.
     */
    public float getLevel(){
        float level = 0;
        int batLevel = intent.getIntExtra("level", -1);
        int batScale = intent.getIntExtra("scale", -1);
        if (batLevel != -1 && batScale != -1){
            // The 100f keeps the division in float, so level 2 of scale 3 gives 66.67 rather than
            // the integer 66.
            level = batLevel * 100f / batScale;
        }
        return level;
    }
    /**
     * Picks a 10-point band from getLevel and sets the visible bars, the stored hours estimate and
     * the tip text. Bands are tested top down, so 89.9 lands in the 80 band. Bars disappear at 80
     * (second green), 60 (green), 40 (yellow) and 10 (red).
     */
    public void battery_state(){
        float level_battery = getLevel();
        if (level_battery>= 90){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar_2.setVisibility(View.VISIBLE);
            activity.sharedPreference_obj.setBattery_hour("18 h 25 m");
            activity.txtChargetext.setText("Healthy Charge helps keep your battery healthy.");

        } else if (level_battery < 90 && level_battery>=80){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar_2.setVisibility(View.VISIBLE);
            activity.sharedPreference_obj.setBattery_hour("16 h 45 m");
            activity.txtChargetext.setText("Healthy Charge helps keep your battery healthy.");

        } else if (level_battery < 80 && level_battery>=70){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("15 h 18 m");
            activity.txtChargetext.setText("Healthy Charge helps keep your battery healthy.");

        } else if (level_battery < 70 && level_battery>=60){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("13 h 19 m");
            // From here down, the tip text switches to the charging reminder.
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");

        } else if (level_battery < 60 && level_battery>=50){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("10 h 49 m");
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        } else if (level_battery < 50 && level_battery>=40){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.VISIBLE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("8 h 53 m");
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        } else if (level_battery < 40 && level_battery>=30){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.GONE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("6 h 10 m");
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        } else if (level_battery < 30 && level_battery>=20){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.GONE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("4 h 25 m");
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        } else if (level_battery < 20 && level_battery>=10){
            activity.imgRedbar.setVisibility(View.VISIBLE);
            activity.imgYellowbar.setVisibility(View.GONE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.sharedPreference_obj.setBattery_hour("2 h 05 m");
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        } else if (level_battery < 10){
            activity.imgRedbar.setVisibility(View.GONE);
            activity.imgYellowbar.setVisibility(View.GONE);
            activity.imgGreenbar.setVisibility(View.GONE);
            activity.imgGreenbar_2.setVisibility(View.GONE);
            activity.txtChargetext.setText("Keep Your Battery Charge for Batter Use.");
        }
    }
}
