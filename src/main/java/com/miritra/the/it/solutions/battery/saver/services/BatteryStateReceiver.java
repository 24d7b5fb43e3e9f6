/*
 * Turns each battery-changed broadcast into a charging flag and a whole percent and passes them to
 * MonitorBatteryStateService.recordState.
 */
package com.miritra.the.it.solutions.battery.saver.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryStateReceiver extends BroadcastReceiver {
    final MonitorBatteryStateService service;

    BatteryStateReceiver(MonitorBatteryStateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra reads as -1, so broadcasts without level or scale are skipped; a zero
        // scale is also skipped before the division.
        if (level < 0 || scale <= 0) {
            return;
        }
        // Any power source counts as charging.
        int chargingState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
        // For example, level 150 with scale 200 is recorded as 75.
        service.recordState(chargingState, level * 100 / scale);
    }
}
