/*
 * Covers the detail screens. These are DetailsActivity's two pages of live battery readings and
 * stored per-use hours, with dot indicators and back navigation, SafeCleaner's list of installed
 * user apps, and AddModeActivity's layout. Stored hours go in through AppPreferences before launch
 * and battery state through the sticky broadcast, so each screen reads them during setup. The
 * second broadcast checks that the live readings keep updating afterwards.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.Apps;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Joins each view's text with a trailing bar, so one comparison covers several views and shows
     * which one differs.
     */
    private static String texts(Activity a, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) a.findViewById(id)).getText() + "|";
        }
        return s;
    }

    @Test
    public void pagesShowLiveBatteryAndStoredHoursAndDotsFollow() {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setBattery_music("19 h");
        prefs.setBattery_video("13 h");
        prefs.setBattery_standby("399 h");
        prefs.setBattery_sms("4 h");
        prefs.setBattery_network("11 h");
        Battery.send(57, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class).setup().get();

        int[] live = {R.id.txt_battery_level, R.id.txt_battery_status, R.id.txt_battery_health,
                R.id.txt_battery_temperature, R.id.txt_battery_voltage};
        // Temperature 312 and voltage 4100 from Battery.intent come out as 31.2 °C and 4100 mV.
        assertEquals("57%|Status: Charging|Health: Good|Temperature: 31.2 \u00b0C|Voltage: 4100 mV|", texts(a, live));
        Battery.send(56, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("56%|Status: Discharging|Health: Good|Temperature: 31.2 \u00b0C|Voltage: 4100 mV|", texts(a, live));
        // The per-use hours must stay exactly as stored, even after the 56 % broadcast.
        assertEquals("19 h|13 h|399 h|4 h|11 h|",
                texts(a, R.id.txt_music, R.id.txt_video, R.id.txt_standby, R.id.txt_sms, R.id.txt_network));

        ViewGroup dots = a.findViewById(R.id.indicator);
        ViewPager pager = a.findViewById(R.id.container);
        // The current page's dot is at full alpha and the other is at half. After moving to page
        // 1, they swap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1.0 0.5", dots.getChildAt(0).getAlpha() + " " + dots.getChildAt(1).getAlpha());
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0.5 1.0", dots.getChildAt(0).getAlpha() + " " + dots.getChildAt(1).getAlpha());

        // Back must start FirstActivity.
        a.onBackPressed();
        assertEquals(FirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backButtonsOnBothPagesOpenHomeAndFinish() {
        // There is one back button on each page. Each button gets a new activity because the click
        // finishes it.
        for (int id : new int[] {R.id.btn_battery_back, R.id.img_main_back}) {
            ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class).setup();
            DetailsActivity a = details.get();
            a.findViewById(id).performClick();
            assertEquals(FirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
            details.destroy();
            // Destroying the activity must clear the static instance, or the finished activity
            // would stay reachable.
            assertNull(DetailsActivity.getDetailsActivity_obj());
        }
    }

    private void install(String pkg, String label, int flags) {
        // The same resource id is set as the app's icon and registered as its drawable, a
        // ColorDrawable whose color is the label's length. Notes therefore shows color 5, which
        // proves the icon came from that package.
        Apps.install(pkg, label, flags).icon = 0x7f7f0001;
        shadowOf(app.getPackageManager()).addDrawableResolution(pkg, 0x7f7f0001, new ColorDrawable(label.length()));
    }

    @Test
    public void safeCleanerListsUserAppsWithIconsWhileSpinning() {
        install("com.example.notes", "Notes", 0);
        // System UI carries FLAG_SYSTEM and must be left out of the list.
        install("com.android.systemui", "System UI", ApplicationInfo.FLAG_SYSTEM);
        SafeCleaner a = Robolectric.buildActivity(SafeCleaner.class).setup().get();
        ShadowLooper.idleMainLooper();

        ListView list = a.findViewById(R.id.installed_app_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter, so every position is checked, not only
            // those on screen.
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.list_app_name)).getText().toString();
            names.add(name);
            if (name.equals("Notes")) {
                assertEquals(5, ((ColorDrawable) ((ImageView) row.findViewById(R.id.app_icon)).getDrawable()).getColor());
            }
        }
        assertTrue(names.toString(), names.contains("Notes"));
        assertTrue(names.toString(), !names.contains("System UI"));
        // The spinner's private isStart field is read by reflection to confirm that loading is
        // still shown.
        assertEquals(true, ReflectionHelpers.getField(a.findViewById(R.id.rotateloading), "isStart"));
    }

    @Test
    public void addModeShowsItsLayout() {
        AddModeActivity a = Robolectric.buildActivity(AddModeActivity.class).setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // The layout's root is expected to be the TextView itself, as the first child of the
        // content frame.
        assertEquals("Add Mode", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
