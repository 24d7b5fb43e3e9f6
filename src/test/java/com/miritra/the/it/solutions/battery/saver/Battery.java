package com.miritra.the.it.solutions.battery.saver;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the host's battery broadcast, sticky as the system sends it. */
public final class Battery {
    private Battery() {
    }

    public static Intent intent(int level, int plugged, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
    }

    /** Sends the broadcast sticky and runs the main looper so every receiver has it. */
    public static void send(int level, int plugged, int status) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent(level, plugged, status));
        ShadowLooper.idleMainLooper();
    }
}
