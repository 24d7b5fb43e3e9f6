/*
 * Handles a click on the battery screen. It starts FirstActivity from BatteryFragment's activity
 * and then finishes the activity returned by DetailsActivity.getDetailsActivity_obj().
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.Intent;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.activites.DetailsActivity;
import com.miritra.the.it.solutions.battery.saver.activites.FirstActivity;

class FirstActivityClickListener implements android.view.View.OnClickListener {
   final BatteryFragment batteryFragment;

   FirstActivityClickListener(BatteryFragment fragment) {
      this.batteryFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.batteryFragment.getActivity(), FirstActivity.class);
      this.batteryFragment.startActivity(intent);
      // This step depends on that static accessor returning a live DetailsActivity when the click
      // happens.
      DetailsActivity.getDetailsActivity_obj().finish();
   }
}
