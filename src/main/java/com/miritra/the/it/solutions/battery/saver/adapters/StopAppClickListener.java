/*
 * Handles the stop button of an AppListAdapter row. It sets MonitorActivity.force_stop and
 * disables the button. If the accessibility service is on, it then stores the row position and
 * starts CheckAccessibilityService; if not, it opens the system accessibility settings and starts
 * TurningOnAccessibilityServiceGuide. On API 23 and later this happens only after
 * MonitorActivity.addOverlay() runs, and only when AppListAdapter.overlay_permision is true.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.accessibility_service.CheckAccessibilityService;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.TurningOnAccessibilityServiceGuide;
import com.miritra.the.it.solutions.battery.saver.activites.MonitorActivity;

class StopAppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppViewHolder listViewHolder;
    final int position;
    StopAppClickListener(AppListAdapter appListAdapter, AppViewHolder appViewHolder, int position) {
        adapter = appListAdapter;
        listViewHolder = appViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        MonitorActivity.force_stop = true;
        // The button is disabled at once so a second tap cannot start the flow again; the next
        // getView sets it again from the package's stopped flag.
        listViewHolder.btnStopapp.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // The overlay flag below is read right after this call returns.
            MonitorActivity.getMonitorActivity_obj().addOverlay();
            if (AppListAdapter.overlay_permision) {

                if (CheckAccessibilityService.isAccessibilityEnabled(adapter.context)) {
                    CheckAccessibilityService.accessibility_layout = true;
                    // Stores this row's position in preferences before the service starts.
                    adapter.sharedPreference_obj.setApp_package(position);
                    adapter.context.startService(new Intent(adapter.context, CheckAccessibilityService.class));
                } else {
                    TurningOnAccessibilityServiceGuide.guide_service_layout = true;
                    // Both the settings screen and the guide service are started, with the guide's
                    // layout flag set first; the pre-API 23 branch below follows the same steps.
                    adapter.context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    adapter.context.startService(new Intent(adapter.context, TurningOnAccessibilityServiceGuide.class));
                }
            }

        } else {
            if (CheckAccessibilityService.isAccessibilityEnabled(adapter.context)) {
                CheckAccessibilityService.accessibility_layout = true;
                adapter.sharedPreference_obj.setApp_package(position);
                adapter.context.startService(new Intent(adapter.context, CheckAccessibilityService.class));
            } else {
                TurningOnAccessibilityServiceGuide.guide_service_layout = true;
                adapter.context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                adapter.context.startService(new Intent(adapter.context, TurningOnAccessibilityServiceGuide.class));
            }
        }

    }
}
