/*
 * Click listener that applies a stored power profile when the user confirms in a dialog. On
 * Android M and later it applies the profile only if the app may write system settings. Otherwise
 * it opens the system screen where that permission is granted and leaves the dialog open. Applying
 * passes the settings to the activity's customizedMode, saves the profile id as the selected mode,
 * refreshes the mode list and dismisses the dialog.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

class ModeApplyListener implements View.OnClickListener {
    final String brightness;

    final String timeout;

    final String vibrate;

    final String wifi;

    final String bluetooth;

    final String sync;

    final String feedback;

    final PowerProfile profile;

    final Dialog dialog;

    final ModeItemClickListener parent;

    /**
     * The setting values arrive as the text stored in the mode table; the profile is used only for
     * its id.
     */
    ModeApplyListener(ModeItemClickListener parent, String brightness, String timeout, String vibrate, String wifi, String bluetooth, String sync, String feedback, PowerProfile profile, Dialog dialog) {
        this.parent = parent;
        this.brightness = brightness;
        this.timeout = timeout;
        this.vibrate = vibrate;
        this.wifi = wifi;
        this.bluetooth = bluetooth;
        this.sync = sync;
        this.feedback = feedback;
        this.profile = profile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Settings.System.canWrite exists only from API 23, so the check is limited to M and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(parent.activity.getApplicationContext())) {
                // Brightness and timeout are parsed from text, so "20" becomes 20; a non-numeric
                // value throws NumberFormatException before the mode is applied or saved.
                parent.activity.customizedMode(Integer.parseInt(brightness), Integer.parseInt(timeout), vibrate, wifi, bluetooth, sync, feedback);
                parent.activity.sharedPreference_obj.setMode_selected(profile.getMode_id());
                parent.activity.show_mode_list();
                dialog.dismiss();
            } else {
                // Ask the user to grant permission to modify system settings
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                        .setData(Uri.parse("package:" + parent.activity.getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Nothing is applied in this branch, so the user must tap again after granting the
                // permission.
                parent.activity.startActivity(intent);
            }
        } else {
            // Before M there is no runtime check, so the same steps run directly.
            parent.activity.customizedMode(Integer.parseInt(brightness), Integer.parseInt(timeout), vibrate, wifi, bluetooth, sync, feedback);
            parent.activity.sharedPreference_obj.setMode_selected(profile.getMode_id());
            parent.activity.show_mode_list();
            dialog.dismiss();
        }
    }
}
