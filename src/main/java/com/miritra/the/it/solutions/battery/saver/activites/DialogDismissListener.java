package com.miritra.the.it.solutions.battery.saver.activites;

import cn.pedant.SweetAlert.n;
import cn.pedant.SweetAlert.r;

class DialogDismissListener implements r {
    final FirstActivity activity;

    DialogDismissListener(final FirstActivity activity) {
        this.activity = activity;
    }
    /**
     * Only closes the dialog. No other action follows.
     */
    @Override
    public void onClick(n dialog) {
        dialog.a();
    }
}
