/*
 * Screen timeout option: sets screen_timeout to "20", shows "20 min" in the activity's label and
 * dismisses the dialog. The unit lives only in the label.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.View;

class TimeoutMin20Listener implements View.OnClickListener {

    final UpdateModeActivity activity;
    final Dialog dialog;

    TimeoutMin20Listener(UpdateModeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        activity.screen_timeout = "20";
        activity.tvScreenTimeout.setText(activity.screen_timeout + " min");

        dialog.dismiss();
    }
}
