/*
 * Dialog button handler that closes the SweetAlertDialog with its animation and then opens a Play
 * Store listing through an ACTION_VIEW intent started from the held FirstActivity.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class RateAppListener implements OnSweetClickListener {
    final FirstActivity activity;

    RateAppListener(final FirstActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(SweetAlertDialog dialog){
        dialog.dismissWithAnimation();
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.apps.ram.cleaner");
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(rateAppIntent);
    }
}
