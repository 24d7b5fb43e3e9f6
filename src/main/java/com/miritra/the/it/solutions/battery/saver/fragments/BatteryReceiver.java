/*
 * Passes every Intent this receiver gets directly to BatteryFragment.updateBatteryData. It does no
 * filtering of its own, so whatever filter it is registered with decides which broadcasts arrive.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {
   final BatteryFragment batteryFragment;

   BatteryReceiver(BatteryFragment fragment) {
      this.batteryFragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.batteryFragment.updateBatteryData(intent);
   }
}
