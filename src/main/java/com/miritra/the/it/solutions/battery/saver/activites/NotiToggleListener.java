/*
 * Toggle for the app notification: each tap flips the stored status, starts or stops the
 * AppNotification service, and swaps the button image to match.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.AppNotification;

class NotiToggleListener implements View.OnClickListener {
    final NotiSetting setting;

    NotiToggleListener(NotiSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        // The stored flag, not whether the service is running, decides the branch. Turning off
        // also cancels the posted notification through AppNotification's static call.
        if (setting.sharedPreference_obj.getApp_noti_status()) {
            setting.stopService(new Intent(setting, AppNotification.class));
            setting.sharedPreference_obj.setApp_noti_status(false);
            setting.btnNotification.setBackgroundResource(R.drawable.toggle_off);
            AppNotification.cancel_notification();
        } else {
            setting.startService(new Intent(setting, AppNotification.class));
            setting.sharedPreference_obj.setApp_noti_status(true);
            setting.btnNotification.setBackgroundResource(R.drawable.toggle_on);
        }
    }
}
