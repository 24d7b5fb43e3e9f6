/*
 * Screen with one notification toggle button: onCreate reads the stored status from AppPreferences
 * to choose the on or off background, and clicks go to NotiToggleListener.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.os.Bundle;
import android.widget.Button;

import com.miritra.the.it.solutions.battery.saver.R;

public class NotiSetting extends android.support.v7.app.AppCompatActivity {

    com.miritra.the.it.solutions.battery.saver.database.AppPreferences sharedPreference_obj;

    Button btnNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_setting);
        btnNotification = (Button) findViewById(R.id.btn_notification);

        sharedPreference_obj = new com.miritra.the.it.solutions.battery.saver.database.AppPreferences(this);

        // The background mirrors the stored value only at creation; any change after that is up to
        // NotiToggleListener.
        if (sharedPreference_obj.getApp_noti_status()) {
            btnNotification.setBackgroundResource(R.drawable.toggle_on);
        }else {
            btnNotification.setBackgroundResource(R.drawable.toggle_off);
        }

        btnNotification.setOnClickListener(new NotiToggleListener(this));
    }
}
