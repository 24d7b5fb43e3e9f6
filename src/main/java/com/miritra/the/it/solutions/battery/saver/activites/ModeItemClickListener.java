/*
 * Shows a centred, untitled dialog describing the PowerProfile tapped in ModeActivity's list. It
 * copies the profile's eight settings into text views and picks an image by mode id. It wires
 * Apply to ModeApplyListener, which receives the copied values, the profile and the dialog, and
 * wires Cancel to DialogDismissListener2.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final ModeActivity activity;

    ModeItemClickListener(final ModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        PowerProfile modeobj = null;
        // The position indexes arrayList_modeval directly, so that list must stay in the same
        // order as the rows shown.
        modeobj = activity.arrayList_modeval.get(position);
        final String name = modeobj.getName();
        final String brightness = modeobj.getBrightness();
        final String timeout = modeobj.getTimeout();
        final String vibrate = modeobj.getVibrate();
        final String wifi = modeobj.getWifi();
        final String bluetooth = modeobj.getBluetooth();
        final String sync = modeobj.getSync();
        final String feedback = modeobj.getFeedback();

        final Dialog dialog = new Dialog(activity);
        final Window window = dialog.getWindow();
        // Window size and gravity are set before the content, and requestWindowFeature must come
        // before setContentView or Android throws.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mode_values);
        final TextView txt_modename = (TextView) dialog.findViewById(R.id.txt_screen_name);
        final TextView txt_brightness = (TextView) dialog.findViewById(R.id.txt_screen_brightness);
        final TextView txt_timeout = (TextView) dialog.findViewById(R.id.txt_screen_timeout);
        final TextView txt_vibrate = (TextView) dialog.findViewById(R.id.txt_screen_vibrate);
        final TextView txt_wifi = (TextView) dialog.findViewById(R.id.txt_screen_wifi);
        final TextView txt_bluetooth = (TextView) dialog.findViewById(R.id.txt_screen_bluetooth);
        final TextView txt_sync = (TextView) dialog.findViewById(R.id.txt_screen_sync);
        final TextView txt_feedback = (TextView) dialog.findViewById(R.id.txt_screen_feedback);
        final ImageView mode_image = (ImageView) dialog.findViewById(R.id.img_mode_values);

        // Ids 1 to 3 get their own artwork and any id above 3 uses the custom image; an id of 0 or
        // below leaves the layout's default background.
        if (modeobj.getMode_id() == 1) {
            mode_image.setBackgroundResource(R.drawable.prolong_d);
        } else if (modeobj.getMode_id() == 2) {
            mode_image.setBackgroundResource(R.drawable.general_d);
        } else if (modeobj.getMode_id() == 3) {
            mode_image.setBackgroundResource(R.drawable.sleep_d);
        } else if (modeobj.getMode_id() > 3) {
            mode_image.setBackgroundResource(R.drawable.customize_img);
        }
        txt_modename.setText(name);
        txt_brightness.setText(brightness + " %");
        // Only "15" and "30" are labelled in seconds; any other value, e.g. "10", shows as
        // minutes. timeout must be non-null here.
        if (timeout.equals("15") || timeout.equals("30")) {
            txt_timeout.setText(timeout + " sec");
        } else {
            txt_timeout.setText(timeout + " min");
        }
        txt_vibrate.setText(vibrate);
        txt_wifi.setText(wifi);
        txt_bluetooth.setText(bluetooth);
        txt_sync.setText(sync);
        txt_feedback.setText(feedback);
        final Button btn_apply = (Button) dialog.findViewById(R.id.btn_screen_apply);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_screen_cancel);
        // The apply listener gets the values as read when the dialog opened, not as re-read from
        // the profile later.
        btn_apply.setOnClickListener(new ModeApplyListener(this, brightness, timeout, vibrate, wifi, bluetooth, sync, feedback, modeobj, dialog));
        btn_cancel.setOnClickListener(new DialogDismissListener2(this, dialog));
        dialog.show();
    }


}
