/*
 * Handles the back click on the details screen. It opens FirstActivity from the fragment's
 * activity, then closes the activity returned by DetailsActivity.getDetailsActivity_obj().
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.Intent;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.activites.DetailsActivity;
import com.miritra.the.it.solutions.battery.saver.activites.FirstActivity;

class BackClickListener implements android.view.View.OnClickListener {
   final DetailsFragment detailsFragment;

   BackClickListener(DetailsFragment fragment) {
      this.detailsFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.detailsFragment.getActivity(), FirstActivity.class);
      this.detailsFragment.startActivity(intent);
      // The details activity is finished only after the new activity has been started, so the user
      // lands on FirstActivity rather than on an earlier screen.
      DetailsActivity.getDetailsActivity_obj().finish();
   }
}
