/*
 * OK handler for the brightness dialog. It copies the percentage last computed by
 * BrightnessSeekListener into the activity's brightness label and closes the dialog, and it writes
 * no system setting itself.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.View;

class BrightnessApplyListener implements View.OnClickListener {

    final UpdateModeActivity activity;
    final Dialog dialog;

    BrightnessApplyListener(UpdateModeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        activity.tvScreenBrightness.setText(activity.seekbar_val + " %");
        dialog.dismiss();

    }

}
