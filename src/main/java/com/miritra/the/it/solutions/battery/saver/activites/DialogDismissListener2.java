/*
 * Click listener that dismisses the dialog it was built with when its button is tapped, taking no
 * other action.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;

    final ModeItemClickListener parent;

    DialogDismissListener2(ModeItemClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
