/*
 * Opens the system App info screen for the app selected in the service's preferences, after
 * recording in shared preferences that the service run is under way.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.Intent;
import android.net.Uri;

import com.miritra.the.it.solutions.battery.saver.adapters.AppListAdapter;
import com.miritra.the.it.solutions.battery.saver.model.AppInfo;

class OpenAppSettingsRunnable implements Runnable {
    final CheckAccessibilityService service;

    OpenAppSettingsRunnable(CheckAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent intent_setting = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent_setting.setData(Uri.parse("package:" + ((AppInfo) AppListAdapter.listStorage.get(service.sharedPreferences_obj.getApp_package())).getApp_pkg()));
        intent_setting.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // setFlags replaces the flag added just above, so EXCLUDE_FROM_RECENTS is listed again;
        // NEW_TASK is required because a service, not an activity, starts this screen.
        intent_setting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // ServiceRunning is written as 1 before the screen opens; apply commits in memory at once
        // and writes to disk in the background.
        service.editor.putInt("ServiceRunning", 1).apply();
        service.startActivity(intent_setting);
    }
}
