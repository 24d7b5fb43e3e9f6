/*
 * Screen timeout option: sets screen_timeout to "15", shows "15 sec" in the activity's label and
 * dismisses the dialog. The stored string carries no unit.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.View;

class TimeoutSec15Listener implements View.OnClickListener {

    final UpdateModeActivity activity;
    final Dialog dialog;

    TimeoutSec15Listener(UpdateModeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        activity.screen_timeout = "15";
        activity.tvScreenTimeout.setText(activity.screen_timeout + " sec");

        dialog.dismiss();
    }
}
