/*
 * Broadcast receiver that passes each intent it receives unchanged to
 * AppNotification.updateBatteryData and keeps no state of its own; which broadcasts arrive depends
 * on where it is registered.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryChangeReceiver extends BroadcastReceiver {
    final AppNotification appNotification;

    BatteryChangeReceiver(AppNotification appNotification) {
        super();
        this.appNotification = appNotification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        appNotification.updateBatteryData(intent);
    }
}
