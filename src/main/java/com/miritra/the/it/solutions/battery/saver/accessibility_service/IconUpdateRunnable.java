/*
 * Shows the icon of the app selected in the service's preferences on imgAppsIcons and attaches the
 * dismiss animation to it.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.adapters.AppListAdapter;
import com.miritra.the.it.solutions.battery.saver.model.AppInfo;

class IconUpdateRunnable implements Runnable {
    final CheckAccessibilityService service;

    IconUpdateRunnable(CheckAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        android.util.Log.i("iamincheck", "//////app rotations////////// = 1");
        // The entry of AppListAdapter.listStorage chosen by getApp_package() is cast to AppInfo,
        // so the stored value must select an existing AppInfo entry or this line throws.
        service.imgAppsIcons.setImageDrawable(((AppInfo) AppListAdapter.listStorage.get(service.sharedPreferences_obj.getApp_package())).getIcon());
        Animation img_slide_down = AnimationUtils.loadAnimation(service, R.anim.dismiss);
        // The duration loaded from the resource is replaced by 500 ms before the animation is
        // attached.
        img_slide_down.setDuration(500);
        service.imgAppsIcons.setAnimation(img_slide_down);
    }
}
