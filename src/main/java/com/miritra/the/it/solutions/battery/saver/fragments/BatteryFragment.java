/*
 * Shows live battery readings while the fragment is resumed. The receiver is registered for
 * ACTION_BATTERY_CHANGED in onResume and removed in onPause. Because that broadcast is sticky, the
 * current state arrives as soon as the receiver is registered. updateBatteryData turns one such
 * intent into the five labels.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;

/**
 * Shows the battery's level, status, health, temperature and voltage while it is on screen.
 */
public class BatteryFragment extends Fragment {
   /**
    * Indexed by the BatteryManager status constants, which run from 1 (unknown) to 5 (full), so
    * index 0 is only a placeholder; HEALTH follows the health constants from 1 to 7 in the same
    * way.
    */
   static final String[] STATUS = {"", "Unknown", "Charging", "Discharging", "Not charging", "Full"};
   static final String[] HEALTH = {"", "Unknown", "Good", "Overheat", "Dead", "Over voltage", "Failure", "Cold"};
   TextView tvLevel;
   TextView tvStatus;
   TextView tvHealth;
   TextView tvTemperature;
   TextView tvVoltage;
   /**
    * Created with the fragment and registered again on every resume; the same instance must be
    * passed to unregisterReceiver.
    */
   BatteryReceiver batteryReceiver = new BatteryReceiver(this);

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.fragment_battery, container, false);
      this.tvLevel = (TextView)view.findViewById(R.id.txt_battery_level);
      this.tvStatus = (TextView)view.findViewById(R.id.txt_battery_status);
      this.tvHealth = (TextView)view.findViewById(R.id.txt_battery_health);
      this.tvTemperature = (TextView)view.findViewById(R.id.txt_battery_temperature);
      this.tvVoltage = (TextView)view.findViewById(R.id.txt_battery_voltage);
      view.findViewById(R.id.btn_battery_back).setOnClickListener(new FirstActivityClickListener(this));
      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Paired with the unregister call in onPause, so the labels update only while the fragment
      // is on screen and the receiver is never registered twice.
      this.getActivity().registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
   }

   @Override
   public void onPause() {
      this.getActivity().unregisterReceiver(this.batteryReceiver);
      super.onPause();
   }

   /**
    * Scales the level to a percent, maps status and health codes to text, divides the temperature
    * by ten (312 becomes 31.2 °C) and shows the voltage as given. Codes past the end of a table
    * show "Unknown".
    */
   void updateBatteryData(Intent intent) {
      int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
      int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
      int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
      int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
      // Integer percent, rounded down: level 2 with scale 3 gives 200 / 3 = 66%; level 45 with the
      // default scale of 100 gives 45%.
      this.tvLevel.setText(level * 100 / scale + "%");
      this.tvStatus.setText("Status: " + (status < STATUS.length ? STATUS[status] : STATUS[1]));
      this.tvHealth.setText("Health: " + (health < HEALTH.length ? HEALTH[health] : HEALTH[1]));
      // Temperature comes in tenths of a degree Celsius, voltage in millivolts.
      this.tvTemperature.setText("Temperature: " + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " \u00b0C");
      this.tvVoltage.setText("Voltage: " + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
   }
}
