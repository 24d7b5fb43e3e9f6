/*
 * Cancel handler for the brightness dialog. It only closes the dialog, so a brightness already
 * written when dragging stopped stays in effect and seekbar_val keeps its new value.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final UpdateModeActivity activity;
    final Dialog dialog;

    DismissClickListener(UpdateModeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();

    }
}
