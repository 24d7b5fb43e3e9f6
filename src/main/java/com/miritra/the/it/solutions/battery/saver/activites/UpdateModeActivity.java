/*
 * Collects a mode's name, brightness percentage, screen timeout and five On/Off toggles, then
 * saves them through ModeDatabase and returns to ModeActivity. onCreate reads AppPreferences, and
 * when getMode_add_edit is "2" it prefills every field from the stored mode; otherwise the field
 * defaults stand. Brightness and timeout are picked in dialogs whose separate listener classes
 * write back into this activity's package-visible fields. AddMode then either inserts a new row or
 * updates the row with getMode_id. When the edited mode is also the selected one, it pushes the
 * values to ModeActivity's live instance.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

public class UpdateModeActivity extends Activity {
    /**
     * txtPerc belongs to the brightness dialog and is rebound each time brightness_dialog runs, so
     * BrightnessSeekListener can only use it after a dialog is built.
     */
    TextView tvScreenBrightness, tvScreenTimeout, txtModeAction, txtPerc;
    EditText edtModeName;
    /**
     * Brightness as a truncated percent of 255, not the raw 0 to 255 value. It is what the label
     * shows and what is saved as the mode's brightness; it stays 50 until a stored mode or the
     * seek bar changes it.
     */
    int seekbar_val = 50;
    AppPreferences sharedPreference_obj;
    /**
     * Toggle states are the strings "On" and "Off". The toggle methods test only for "Off", so any
     * other value counts as on and flips to "Off".
     */
    String vibrate_val = "Off", wifi_val = "Off", bluetooth_val = "Off", sync_val = "Off", feedback_val = "Off";
    ImageView imgBluetooth, imgFeedback, imgSync, imgWifi, imgVibrate;
    Button btnUpdate_mode;
    /**
     * screen_timeout holds only the number. The unit is implied by the value, seconds for 15 and
     * 30 and minutes for 1, 2, 10 and 20, and appears only in the label.
     */
    String screen_timeout = "15", timeout_val, brightness_val;
    /**
     * Raw 0 to 255 system brightness. It is read in brightness_dialog, raised to at least 20 by
     * the seek listener and written to the system when dragging stops.
     */
    int brightness;
    private SeekBar seekBar;
    /**
     * Both cResolver and window are assigned in brightness_dialog before the seek listener can use
     * them.
     */
    ContentResolver cResolver;
    Window window;
    String mode_action;
    /**
     * Set in onCreate so other classes can reach the live instance through
     * getUpdateModeActivity_obj, until it is destroyed.
     */
    public static UpdateModeActivity updateModeActivity_obj;
    /**
     * Opened in onCreate and closed in onDestroy; the save and update methods use it in between.
     */
    ModeDatabase database_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_update_mode);

        txtModeAction = (TextView) findViewById(R.id.txt_screenupd_name);
        tvScreenBrightness = (TextView) findViewById(R.id.txt_screenupd_brightness);
        tvScreenTimeout = (TextView) findViewById(R.id.txt_screenupd_timeout);
        edtModeName = (EditText) findViewById(R.id.edt_screenupd_name);
        imgBluetooth = (ImageView) findViewById(R.id.img_screenupd_bluetooth);
        imgFeedback = (ImageView) findViewById(R.id.img_screenupd_feedback);
        imgSync = (ImageView) findViewById(R.id.img_screenupd_sync);
        imgWifi = (ImageView) findViewById(R.id.img_screenupd_wifi);
        imgVibrate = (ImageView) findViewById(R.id.img_screenupd_vibrate);
        btnUpdate_mode = (Button) findViewById(R.id.btn_modeupd_save);
        // Publishes this instance for getUpdateModeActivity_obj. onDestroy clears it again.
        updateModeActivity_obj = this;
        database_obj = new ModeDatabase(this);
        database_obj.open();

        //Get shared preference
        sharedPreference_obj = new AppPreferences(UpdateModeActivity.this);
        // "2" selects edit mode; any other value keeps the defaults and leads AddMode to insert a
        // new mode. The stored value must not be null, since equals is called on it.
        mode_action = sharedPreference_obj.getMode_add_edit();
        if (mode_action.equals("2")) {

            tvScreenBrightness.setText(sharedPreference_obj.getMode_bright() + " %");
            // Integer.parseInt throws NumberFormatException if the stored brightness is not
            // integer text, for example "50 %".
            seekbar_val = Integer.parseInt(sharedPreference_obj.getMode_bright());
            brightness_val = sharedPreference_obj.getMode_bright();
            String mode_timeout = sharedPreference_obj.getMode_timeout();
            // Picks the unit for the label: "30" shows "30 sec" and "10" shows "10 min". A value
            // outside the six choices leaves the label as it is in the layout, but screen_timeout
            // still takes that value.
            if (mode_timeout.equals("15")) {
                tvScreenTimeout.setText(mode_timeout + " sec");
            } else if (mode_timeout.equals("30")) {
                tvScreenTimeout.setText(mode_timeout + " sec");
            } else if (mode_timeout.equals("1")) {
                tvScreenTimeout.setText(mode_timeout + " min");
            } else if (mode_timeout.equals("2")) {
                tvScreenTimeout.setText(mode_timeout + " min");
            } else if (mode_timeout.equals("10")) {
                tvScreenTimeout.setText(mode_timeout + " min");
            } else if (mode_timeout.equals("20")) {
                tvScreenTimeout.setText(mode_timeout + " min");
            }
            screen_timeout = mode_timeout;

            // Only the exact string "On" switches a toggle on. Any other stored value leaves the
            // "Off" default and the layout's background.
            if (sharedPreference_obj.getMode_bluetooth().equals("On")) {
                bluetooth_val = "On";
                imgBluetooth.setBackgroundResource(R.drawable.toggle_on);
            }
            if (sharedPreference_obj.getMode_wifi().equals("On")) {
                wifi_val = "On";
                imgWifi.setBackgroundResource(R.drawable.toggle_on);
            }
            if (sharedPreference_obj.getMode_vibrate().equals("On")) {
                vibrate_val = "On";
                imgVibrate.setBackgroundResource(R.drawable.toggle_on);
            }
            if (sharedPreference_obj.getMode_sync().equals("On")) {
                sync_val = "On";
                imgSync.setBackgroundResource(R.drawable.toggle_on);
            }
            if (sharedPreference_obj.getMode_feedback().equals("On")) {
                feedback_val = "On";
                imgFeedback.setBackgroundResource(R.drawable.toggle_on);
            }

            btnUpdate_mode.setBackgroundResource(R.drawable.applynew);
            edtModeName.setText(sharedPreference_obj.getMode_name());
            txtModeAction.setText("Edit Mode");
        }
    }

    /**
     * Builds a new dialog on every call and rebinds seekBar, txtPerc, cResolver and window to it,
     * so the listeners always act on the dialog that is showing.
     */
    public void brightness_dialog() {

        Dialog  brightness_dialog = new Dialog(this);
        brightness_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        brightness_dialog.setContentView(R.layout.dialog_brightness_seekbar);
        Button btnDok = (Button) brightness_dialog.findViewById(R.id.btn_upd_dok);
        Button btnDcancel = (Button) brightness_dialog.findViewById(R.id.btn_upd_dcancel);
        seekBar = (SeekBar) brightness_dialog.findViewById(R.id.seekBar);
        txtPerc = (TextView) brightness_dialog.findViewById(R.id.txtPercentage);
        txtPerc.setText(seekbar_val +" %");
        cResolver = getContentResolver();
        window = this.getWindow();

        //Seek bar covers the full system brightness range 0-255
        seekBar.setMax(255);

        //Iterate screen brightness by 1
        seekBar.setKeyProgressIncrement(1);

        // If the brightness setting is missing, brightness keeps its previous value (0 on first
        // use) and the seek bar starts there.
        try {
            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }
        // The progress is set before the listener is attached, so this initial position fires no
        // callback. seekbar_val and the text shown above keep their earlier value until the user
        // moves the bar.
        seekBar.setProgress(brightness);
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(UpdateModeActivity.this));

        btnDcancel.setOnClickListener(new DismissClickListener(UpdateModeActivity.this,brightness_dialog));

        btnDok.setOnClickListener(new BrightnessApplyListener(UpdateModeActivity.this,brightness_dialog));
        brightness_dialog.show();

    }

    /**
     * Flips the feedback toggle between "On" and "Off" and swaps its background to match. The four
     * methods below work the same way for their own toggles.
     */
    public void FeedbackClick(View view)
    {
        if (feedback_val.equals("Off"))
        {
            imgFeedback.setBackgroundResource(R.drawable.toggle_on);
            feedback_val = "On";
        }
        else
        {
            imgFeedback.setBackgroundResource(R.drawable.toggle_off);
            feedback_val = "Off";
        }

    }
    public void SyncClick(View view)
    {
        if (sync_val.equals("Off"))
        {
            imgSync.setBackgroundResource(R.drawable.toggle_on);
            sync_val = "On";
        }
        else
        {
            imgSync.setBackgroundResource(R.drawable.toggle_off);
            sync_val = "Off";
        }
    }
    public void WifiClick(View view)
    {
        if (wifi_val.equals("Off"))
        {
            imgWifi.setBackgroundResource(R.drawable.toggle_on);
            wifi_val = "On";
        }
        else
        {
            imgWifi.setBackgroundResource(R.drawable.toggle_off);
            wifi_val = "Off";
        }
    }
    public void BluetoothClick(View view)
    {
        if (bluetooth_val.equals("Off"))
        {
            imgBluetooth.setBackgroundResource(R.drawable.toggle_on);
            bluetooth_val = "On";
        }
        else
        {
            imgBluetooth.setBackgroundResource(R.drawable.toggle_off);
            bluetooth_val = "Off";
        }
    }
    public void VibrateClick(View view)
    {
        if (vibrate_val.equals("Off"))
        {
            imgVibrate.setBackgroundResource(R.drawable.toggle_on);
            vibrate_val = "On";
        }
        else
        {
            imgVibrate.setBackgroundResource(R.drawable.toggle_off);
            vibrate_val = "Off";
        }
    }
    /**
     * From API 23 on, writing Settings.System needs the write-settings grant that canWrite checks.
     * Without it, this opens the system grant screen for this package instead of the dialog, so
     * the user has to tap again after granting. Older versions open the dialog directly.
     */
    public void BrightnessClick(View view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.System.canWrite(getApplicationContext())) {

                brightness_dialog();
            }
            else
            {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }else {

            brightness_dialog();

        }




    }
    public void TimeoutClick(View view) {
        timeout_dialog();


    }
    public void AddMode(View view) {


        // Both branches refuse an empty name and mark the field with an error instead of saving.
        if (mode_action.equals("2"))
        {
            if (edtModeName.length()==0)
            {
                edtModeName.setError("Please Enter Mode Name");
            }
            else {
                // update_modevalues starts ModeActivity and calls finish, but finish does not end
                // this method, so the check below still runs.
                update_modevalues(sharedPreference_obj.getMode_id(), edtModeName.getText().toString(), String.valueOf(seekbar_val), screen_timeout, vibrate_val, wifi_val, sync_val, feedback_val, bluetooth_val);
                // Applies the new values at once only when the edited mode is the one currently
                // selected. customizedMode gets the timeout number without its unit, so "30"
                // (seconds) and "1" (minute) arrive as 30 and 1.
                if (sharedPreference_obj.getMode_selected()==sharedPreference_obj.getMode_id())
                {
                    ModeActivity.getModeActivity_obj().customizedMode(seekbar_val,Integer.parseInt(screen_timeout),vibrate_val,wifi_val,bluetooth_val,sync_val,feedback_val);

                }
            }
        }
        else
        {
            if (edtModeName.length()==0)
            {
                edtModeName.setError("Please Enter Mode Name");
            }
            else
                save_new_mode(edtModeName.getText().toString(),String.valueOf(seekbar_val),screen_timeout,vibrate_val,wifi_val,sync_val,feedback_val,bluetooth_val);

        }

    }


    /**
     * Inserts a new row with the values in the order shown, then returns to ModeActivity and
     * finishes this screen.
     */
    public void save_new_mode(String name,String bright,String timeout,String vibrate,String wifi,String sync,String feedback,String bluetooth)
    {

        database_obj.add_modevalues(name,bright,timeout,vibrate,wifi,sync,feedback,bluetooth);
        Intent mode_intent = new Intent(UpdateModeActivity.this, ModeActivity.class);
        startActivity(mode_intent);
        finish();
    }

    /**
     * Overwrites the row with the given id, then returns to ModeActivity and finishes this screen.
     */
    public void update_modevalues(int id,String name,String bright,String timeout,String vibrate,String wifi,String sync,String feedback,String bluetooth)
    {
        database_obj.updatet_modevalues(id,name,bright,timeout,vibrate,wifi,sync,feedback,bluetooth);
        Intent mode_intent = new Intent(UpdateModeActivity.this, ModeActivity.class);
        startActivity(mode_intent);
        finish();

    }

    /**
     * Shows six timeout choices. Each choice's listener writes screen_timeout and the label, then
     * dismisses this dialog.
     */
    public void timeout_dialog() {
        final Dialog dialog = new Dialog(UpdateModeActivity.this);

        dialog.setContentView(R.layout.dialog_screen_timeout);

        // This local window is the dialog's own window and hides the field of the same name, so
        // sizing it to its content and centering it leaves the activity window untouched.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        dialog.setTitle("Screen TimeOut");
        TextView sec15 = (TextView) dialog.findViewById(R.id.Sec_15);
        TextView sec30 = (TextView) dialog.findViewById(R.id.Sec_30);
        TextView min1 = (TextView) dialog.findViewById(R.id.Min_1);
        TextView min2 = (TextView) dialog.findViewById(R.id.Min_2);
        TextView min10 = (TextView) dialog.findViewById(R.id.Min_10);
        TextView min20 = (TextView) dialog.findViewById(R.id.Min_30);


        sec15.setOnClickListener(new TimeoutSec15Listener(UpdateModeActivity.this,dialog));

        sec30.setOnClickListener(new TimeoutSec30Listener(UpdateModeActivity.this,dialog));

        min1.setOnClickListener(new TimeoutMin1Listener(UpdateModeActivity.this,dialog));

        min2.setOnClickListener(new TimeoutMin2Listener(UpdateModeActivity.this,dialog));

        min10.setOnClickListener(new TimeoutMin10Listener(UpdateModeActivity.this,dialog));

        min20.setOnClickListener(new TimeoutMin20Listener(UpdateModeActivity.this,dialog));
        dialog.show();

    }
    /**
     * Returns to ModeActivity without saving; unsaved edits are dropped.
     */
    public void Back_Mode(View view)
    {
        Intent mode_intent = new Intent(UpdateModeActivity.this, ModeActivity.class);
        startActivity(mode_intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, and ModeActivity is started after
        // it, so a back press also drops unsaved edits.
        super.onBackPressed();
        Intent mode_intent = new Intent(UpdateModeActivity.this, ModeActivity.class);
        startActivity(mode_intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate and clears the static reference, so the getter
        // returns null from here on.
        super.onDestroy();
        database_obj.close();
        updateModeActivity_obj = null;
    }

    /**
     * Returns null before the first onCreate and after onDestroy.
     */
    public static UpdateModeActivity getUpdateModeActivity_obj() {
        return updateModeActivity_obj;
    }
}
