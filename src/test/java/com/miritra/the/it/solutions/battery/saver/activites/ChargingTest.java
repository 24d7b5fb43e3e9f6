/*
 * Exercises ChargingActivity against sticky battery broadcasts. The level, time-left text and four
 * bar images are read straight from its fields, and while the device is plugged in a background
 * step cycles the bars. That step runs off the main thread, so the tests sleep for real and then
 * idle the looper to apply what it posted. A second test checks that each info button opens a
 * three-page pager on the matching page.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest {
    private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
    private static final int UNPLUGGED = 0;
    private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    /** Red, yellow, green, second green: 1 where shown. */
    static String bars(ChargingActivity a) {
        String s = "";
        for (View v : new View[] {a.imgRedbar, a.imgYellowbar, a.imgGreenbar, a.imgGreenbar_2}) {
            s += v.getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return s;
    }

    private static void waitForStep(ChargingActivity a, int step) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time so
        // posted bar updates land. It returns without failing, leaving the next assertion to catch
        // a step that never came.
        for (int i = 0; i < 100 && a.barStep != step; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsLevelTimeLeftAndBarsThenCyclesBarsWhilePlugged() throws InterruptedException {
        Battery.send(57, UNPLUGGED, DISCHARGING);
        ActivityController<ChargingActivity> charging = Robolectric.buildActivity(ChargingActivity.class).setup();
        ChargingActivity a = charging.get();
        assertEquals("57 %", a.txtChargeStatus.getText().toString());
        assertEquals("10 h 49 m", a.txtTimeleft.getText().toString());
        assertEquals("1100", bars(a));
        assertEquals("Keep Your Battery Charge for Batter Use.", a.txtChargetext.getText().toString());

        // Plugging in starts the cycle. Steps 2 and 3 are expected to show one bar and then two.
        Battery.send(57, AC, BatteryManager.BATTERY_STATUS_CHARGING);
        waitForStep(a, 2);
        assertEquals("1000", bars(a));
        waitForStep(a, 3);
        assertEquals("1100", bars(a));

        Battery.send(57, UNPLUGGED, DISCHARGING);
        // After unplugging, 1.3 s of real time must pass with barStep unchanged, which shows the
        // cycle stopped. The bars return to the level's own pattern.
        int step = a.barStep;
        Thread.sleep(1300);
        ShadowLooper.idleMainLooper();
        assertEquals(step, a.barStep);
        assertEquals("1100", bars(a));

        // Wireless counts as plugged too, and thread_status is expected to stay 0 here.
        Battery.send(57, BatteryManager.BATTERY_PLUGGED_WIRELESS, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(a.plugged);
        assertEquals(0, a.thread_status);
        Battery.send(57, UNPLUGGED, DISCHARGING);
        charging.destroy();
        // Destroying the activity must unregister the charge receiver, or the receiver would
        // outlive it.
        for (ShadowApplication.Wrapper receiver : shadowOf(a.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof BatteryChargeReceiver);
        }
    }

    @Test
    public void infoButtonsOpenPagerAtFastFullTrickle() {
        Battery.send(57, UNPLUGGED, DISCHARGING);
        ChargingActivity a = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        int[] buttons = {R.id.btn_fastcharge, R.id.btn_fullcharge, R.id.btn_tricklecharge};
        int[] images = {R.drawable.fast_charge_box, R.drawable.full_charge_box, R.drawable.trickle_charge_box};
        for (int k = 0; k < 3; k++) {
            a.findViewById(buttons[k]).performClick();
            ShadowLooper.idleMainLooper();
            ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.myfivepanelpager);
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals(k, pager.getCurrentItem());
            boolean shown = false;
            // ViewPager only builds pages near the current one, so every built child is searched
            // for the expected image instead of assuming an index.
            for (int c = 0; c < pager.getChildCount(); c++) {
                ImageView image = ((ViewGroup) pager.getChildAt(c)).findViewById(R.id.imageView);
                shown |= shadowOf(image.getDrawable()).getCreatedFromResId() == images[k];
            }
            assertTrue(shown);
        }
    }
}
