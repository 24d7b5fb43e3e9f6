/*
 * Drives each row of BANDS through Battery.send as a discharging level and checks how three
 * receivers react: the home screen's cell picture, level text and stored hours; the charging
 * screen's bars, percentage, hours and advice text; and the notification service's stored hours
 * and level value. Each test builds its receiver once and then sends the levels from 90 down to 9
 * in table order. Each row therefore sees the state left by the row before it, and the charging
 * test's below-10 case depends on that order.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.BatteryManager;

import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.AppNotification;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The level bands of the home, charging and notification receivers, walked edge by edge; 59 % also
 * checks the shown level (float rounding once gave 58).
 */
@RunWith(RobolectricTestRunner.class)
public class LevelBandsTest {
    /** Level, hours left, home cell picture, charging bars shown (red, yellow, green, green 2). */
    private static final Object[][] BANDS = {
            {90, "18 h 25 m", R.drawable.cell_full, "1111"},
            {89, "16 h 45 m", R.drawable.cell_80, "1111"},
            {80, "16 h 45 m", R.drawable.cell_80, "1111"},
            {79, "15 h 18 m", R.drawable.cell_80, "1110"},
            {70, "15 h 18 m", R.drawable.cell_80, "1110"},
            {69, "13 h 19 m", R.drawable.cell_70, "1110"},
            {60, "13 h 19 m", R.drawable.cell_70, "1110"},
            {59, "10 h 49 m", R.drawable.cell_half, "1100"},
            {50, "10 h 49 m", R.drawable.cell_half, "1100"},
            {49, "8 h 53 m", R.drawable.cell_half, "1100"},
            {40, "8 h 53 m", R.drawable.cell_half, "1100"},
            {39, "6 h 10 m", R.drawable.cell_30, "1000"},
            {30, "6 h 10 m", R.drawable.cell_30, "1000"},
            {29, "4 h 25 m", R.drawable.cell_low, "1000"},
            {20, "4 h 25 m", R.drawable.cell_low, "1000"},
            {19, "2 h 05 m", R.drawable.cell_low, "1000"},
            {10, "2 h 05 m", R.drawable.cell_low, "1000"},
            {9, "1 h 28 m", R.drawable.cell_empty, "0000"},
    };

    /**
     * Sends only the level from a row. The second argument is always 0 and the status is always
     * discharging, so the bands are checked only for a battery that is not charging.
     */
    private static void send(Object[] band) {
        Battery.send((int) band[0], 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    private static String storedHour() {
        // Reads the hours back through a fresh AppPreferences on the test application, so the
        // check sees what the receiver wrote to preferences rather than a field on a screen.
        return new AppPreferences(RuntimeEnvironment.getApplication()).getBattery_hour();
    }

    @Test
    public void homeShowsCellPictureAndStoresHours() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        for (Object[] band : BANDS) {
            send(band);
            String at = "level " + band[0];
            // Compares the resource id the shown drawable was created from. For example, level 59
            // must show cell_half while 60 still shows cell_70.
            assertEquals(at, band[2], shadowOf(home.imgBattery.getDrawable()).getCreatedFromResId());
            assertEquals(at, band[1], storedHour());
            // mLevel is read as a static field of FirstActivity. Its text has no space before the
            // percent sign, unlike the charging screen's.
            assertEquals(band[0] + "%", FirstActivity.mLevel.getText().toString());
        }
    }

    @Test
    public void chargingShowsBarsHoursAndAdvice() {
        ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class).setup().get();
        for (Object[] band : BANDS) {
            send(band);
            int level = (int) band[0];
            String at = "level " + level;
            // ChargingTest.bars gives one character per bar in the order red, yellow, green, green
            // 2. For example, 79 expects 1110, so the last green bar comes on only from 80.
            assertEquals(at, band[3], ChargingTest.bars(charging));
            assertEquals(level + " %", charging.txtChargeStatus.getText().toString());
            // Below 10 the charging screen stores no hours and keeps the last ones.
            assertEquals(at, level < 10 ? "2 h 05 m" : band[1], charging.txtTimeleft.getText().toString());
            // The advice switches at exactly 70: rows at 70 and above expect the healthy text, and
            // rows at 69 and below expect the other text.
            assertEquals(at, level >= 70 ? "Healthy Charge helps keep your battery healthy."
                    : "Keep Your Battery Charge for Batter Use.", charging.txtChargetext.getText().toString());
        }
    }

    @Test
    public void notificationStoresHours() {
        // Only create is run on the service; the later sends must reach it with no start command.
        Robolectric.buildService(AppNotification.class).create();
        for (Object[] band : BANDS) {
            send(band);
            assertEquals("level " + band[0], band[1], storedHour());
            // battery_val is read as a static field of AppNotification, in the same no-space
            // format as the home screen.
            assertEquals(band[0] + "%", AppNotification.battery_val);
        }
    }
}
