/*
 * Keeps each battery broadcast it receives and computes the level as a percentage of the intent's
 * scale; battery_state only recomputes that level, so receiving a broadcast updates the stored
 * intent.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryLevelReceiver extends BroadcastReceiver {
    final CheckAccessibilityService service;
    Intent intent = null;

    BatteryLevelReceiver(CheckAccessibilityService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context contxt, Intent intnt) {
        this.intent = intnt;
        battery_state();
    }

    public float getLevel() {
        float percentage;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            percentage = 0.0f;
        } else {
            // Divides first in float, giving the same result as level*100/scale, e.g. 3/4*100 =
            // 75.0; a missing level or scale gives 0.
            percentage = ((float) level / (float) scale) * 100.0f;
        }

        return percentage;
    }

    public void battery_state(){
        getLevel();
    }

}
