/*
 * Updates a FirstActivity from battery broadcasts. It shows the plug label, status label and
 * percentage, and swaps a battery image by 10-point level band. It also writes an estimated-hours
 * string plus five usage estimates into the activity's shared preferences. Each broadcast is
 * stored first because every getter reads it, and the percentage string is also published in the
 * static FirstActivity.battery_val.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.R;

class BatteryStatusReceiver extends BroadcastReceiver {

    final FirstActivity activity;
    /**
     * Latest broadcast, null until onReceive sets it; any getter called before then has no intent
     * to read.
     */
    Intent intent = null;

  BatteryStatusReceiver(final FirstActivity activity) {
        super();
        this.activity = activity;
    }



    @Override
    public void onReceive(Context context, Intent intent){
        this.intent = intent;
        // getPlugged also toggles the charging icon and runs battery_state, so image and hours are
        // refreshed before the explicit call below.
        activity.mPlugged.setText(getPlugged());
        activity.mStatus.setText(getStatus());
        // Static, so the last reading outlives this receiver call; the cast truncates, e.g. 57.9
        // becomes "57%".
        FirstActivity.battery_val = (int) getLevel() +"%";
        activity.mLevel.setText(FirstActivity.battery_val);
        battery_state();
        // The cast binds before the multiply, so each estimate uses the whole-number level with
        // integer division: at 57%, standby is 57*700/100 = 399 h, SMS 4 h, network 11 h, music 19
        // h and video 13 h.
        activity.sharedPreference_obj.setBattery_standby((int)getLevel()*700/100+" h");
        activity.sharedPreference_obj.setBattery_sms((int)getLevel()*8/100 +" h");
        activity.sharedPreference_obj.setBattery_network((int)getLevel()*20/100+" h");
        activity.sharedPreference_obj.setBattery_music((int)getLevel()*35/100+" h");
        activity.sharedPreference_obj.setBattery_video((int)getLevel()*24/100+" h");
    }

    /**
     * Returns the plug label and shows the charging icon for AC, USB or wireless, hiding it for
     * anything else, including a missing extra (-1).
     */
    public String getPlugged(){
        String string = "";
        int plug = intent.getIntExtra("plugged", -1);
        switch (plug){
            case BatteryManager.BATTERY_PLUGGED_AC:
                string = "Plugged AC";
                activity.imgBatteryCharg.setVisibility(View.VISIBLE);
                battery_state();
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                string = "Plugged USB";
                activity.imgBatteryCharg.setVisibility(View.VISIBLE);
                battery_state();
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                string = "Plugged Wireless";
                activity.imgBatteryCharg.setVisibility(View.VISIBLE);
                battery_state();
                break;
            default:
                string = "Disconnected";
                activity.imgBatteryCharg.setVisibility(View.GONE);
                battery_state();
                break;
        }
        return string;
    }

    /**
     * An unmatched or missing status (-1) returns the empty string.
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
     * Percentage of scale, e.g. level 45 of scale 50 gives 90.0; returns 0 when either extra is
     * missing.
     */
    public float getLevel(){
        float level = 0;
        int batLevel = intent.getIntExtra("level", -1);
        int batScale = intent.getIntExtra("scale", -1);
        if (batLevel != -1 && batScale != -1){
            level = batLevel * 100f / batScale;
        }
        return level;
    }





    /**
     * Chooses the battery image and hours string by band, tested top down with inclusive lower
     * bounds. Neighbouring bands share images (70 and 80 use cell_80, 40 and 50 use cell_half, 10
     * and 20 use cell_low) but store different hours. The under-10 band also writes an hours value
     * here.
     */
    public void battery_state(){
        float level_battery = getLevel();
        if (level_battery>= 90){
            activity.imgBattery.setImageResource(R.drawable.cell_full);
            activity.sharedPreference_obj.setBattery_hour("18 h 25 m");

        } else if (level_battery < 90 && level_battery>=80){
            activity.imgBattery.setImageResource(R.drawable.cell_80);
            activity.sharedPreference_obj.setBattery_hour("16 h 45 m");
        } else if (level_battery < 80 && level_battery>=70){
            activity.imgBattery.setImageResource(R.drawable.cell_80);
            activity.sharedPreference_obj.setBattery_hour("15 h 18 m");
        } else if (level_battery < 70 && level_battery>=60){
            activity.imgBattery.setImageResource(R.drawable.cell_70);
            activity.sharedPreference_obj.setBattery_hour("13 h 19 m");
        } else if (level_battery < 60 && level_battery>=50){
            activity.imgBattery.setImageResource(R.drawable.cell_half);
            activity.sharedPreference_obj.setBattery_hour("10 h 49 m");
        } else if (level_battery < 50 && level_battery>=40){
            activity.imgBattery.setImageResource(R.drawable.cell_half);
            activity.sharedPreference_obj.setBattery_hour("8 h 53 m");
        } else if (level_battery < 40 && level_battery>=30){
            activity.imgBattery.setImageResource(R.drawable.cell_30);
            activity.sharedPreference_obj.setBattery_hour("6 h 10 m");
        } else if (level_battery < 30 && level_battery>=20){
            activity.imgBattery.setImageResource(R.drawable.cell_low);
            activity.sharedPreference_obj.setBattery_hour("4 h 25 m");
        } else if (level_battery < 20 && level_battery>=10){
            activity.imgBattery.setImageResource(R.drawable.cell_low);
            activity.sharedPreference_obj.setBattery_hour("2 h 05 m");
        } else if (level_battery < 10){
            activity.imgBattery.setImageResource(R.drawable.cell_empty);
            activity.sharedPreference_obj.setBattery_hour("1 h 28 m");
        }

    }
}
