/*
 * Dialog button handler that only closes the SweetAlertDialog it is attached to, using its dismiss
 * animation.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class DialogDismissListener implements OnSweetClickListener {
    final FirstActivity activity;

    DialogDismissListener(final FirstActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
    }
}
