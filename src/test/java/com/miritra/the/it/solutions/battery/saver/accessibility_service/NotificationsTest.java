/*
 * Drives the two notification services through Robolectric. AppNotification posts the ongoing
 * battery notification under id 2, and BatteryNotification checks running apps once a minute and
 * posts an alert under id 1. Each test first fakes the host's state: a sticky battery broadcast,
 * installed packages, and the process list and top rows via shadows. It then creates the service,
 * advances the main looper and reads the result back by inflating the posted RemoteViews. The
 * shadow lists are static, so setUp empties them before every test to keep tests independent.
 */
package com.miritra.the.it.solutions.battery.saver.accessibility_service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.text.SpannedString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.Apps;
import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.activites.FirstActivity;
import com.miritra.the.it.solutions.battery.saver.activites.MonitorActivity;
import com.miritra.the.it.solutions.battery.saver.activites.NotiSetting;
import com.miritra.the.it.solutions.battery.saver.activites.Ram;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric shadows only take effect on instrumented classes, so the process library's package
 * and the app's service package are listed. Without this, Top would not replace
 * BatteryNotification's method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Apps.Processes.class, NotificationsTest.Top.class},
        instrumentedPackages = {"com.jaredrummler.android.processes",
                "com.miritra.the.it.solutions.battery.saver.accessibility_service"})
public class NotificationsTest {
    /** The host's `top` output. */
    @Implements(BatteryNotification.class)
    public static class Top extends ShadowService {
        /**
         * Static and shared with the service through process_name_cpu. running() appends one row
         * per app, and setUp clears it.
         */
        static final List<String> lines = new ArrayList<>();

        @Implementation
        protected ArrayList<String> process_name_cpu() {
            // Returns a copy, so the service can change what it gets without touching the test's
            // list.
            return new ArrayList<>(lines);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AppPreferences prefs = new AppPreferences(app);

    @Before
    public void setUp() {
        Apps.Processes.list.clear();
        Top.lines.clear();
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    // Inflates the notification's content RemoteViews into a throwaway FrameLayout so its views
    // can be read. Returns null when nothing is posted under that id.
    private View shown(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        return n == null ? null : n.contentView.apply(app, new FrameLayout(app));
    }

    private String text(int notification, int view) {
        View shown = shown(notification);
        return shown == null ? null : ((TextView) shown.findViewById(view)).getText().toString();
    }

    // Reads the component that a tap on the notification would open, taken from the
    // PendingIntent's saved intent.
    private static String target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void toggleShowsStoredStateAndStopsOrStartsTheNotification() {
        // The service is created first so that there is a live notification for the toggle to
        // stop.
        Robolectric.buildService(AppNotification.class).create();
        View toggle = Robolectric.buildActivity(NotiSetting.class).setup().get().findViewById(R.id.btn_notification);
        assertEquals(R.drawable.toggle_on, background(toggle));

        toggle.performClick();
        assertEquals(AppNotification.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getApp_noti_status());
        assertEquals(R.drawable.toggle_off, background(toggle));
        assertNull(shown(2));
        // A fresh activity must read the stored off state, not one held in memory.
        toggle = Robolectric.buildActivity(NotiSetting.class).setup().get().findViewById(R.id.btn_notification);
        assertEquals(R.drawable.toggle_off, background(toggle));

        toggle.performClick();
        assertEquals(AppNotification.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getApp_noti_status());
        assertEquals(R.drawable.toggle_on, background(toggle));
    }

    private void sendBattery(int level, int temperature) {
        // BatteryManager reports temperature in tenths of a degree, so 312 shows as 31.2°C. The
        // extra is put after Battery.intent, so it overrides that helper's fixed 312.
        app.sendStickyBroadcast(Battery.intent(level, 0, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void batteryNotificationShowsLevelHoursTemperatureAndItsButtonOpensRamBooster() {
        sendBattery(45, 312);
        Robolectric.buildService(AppNotification.class).create();
        ShadowLooper.idleMainLooper();

        Notification n = shadowOf(nm).getNotification(2);
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        assertTrue((n.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals(FirstActivity.class.getName(), target(n));
        assertEquals("45%", text(2, R.id.txt_bat));
        assertEquals("8 h 53 m", text(2, R.id.txtx_hour));
        assertEquals("31.2\u00b0C", text(2, R.id.txt_temp));

        // closeOnFlash on this notification must start Ram with FLAG_ACTIVITY_NEW_TASK, which a
        // start from outside an activity needs.
        shown(2).findViewById(R.id.closeOnFlash).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Ram.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Level 44 must replace 45, while the zero temperature must leave 31.2°C in place.
        sendBattery(44, 0);
        assertEquals("44%", text(2, R.id.txt_bat));
        assertEquals("31.2\u00b0C", text(2, R.id.txt_temp));
    }

    // Gives the package a SpannedString label and a 4×4 bitmap icon, so the alert layout has a
    // name and an image to show.
    private void install(String pkg, String label, int flags) {
        Apps.install(pkg, label, flags).nonLocalizedLabel = new SpannedString(label);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    // Takes pairs of package and CPU figure. For pair index i, the app gets a process with pid
    // 3000 + i and a top row whose CPU column holds its figure and whose last column holds its
    // package. For i = 2, that is pid 3002 and a row starting " 32 u0_a72".
    private void running(String... pkgAndCpu) {
        for (int i = 0; i < pkgAndCpu.length; i += 2) {
            Apps.Processes.add(3000 + i, pkgAndCpu[i]);
            Top.lines.add(" 3" + i + " u0_a7" + i + "  10 -10 " + pkgAndCpu[i + 1] + " S 1.1G 90M fg " + pkgAndCpu[i]);
        }
    }

    @Test
    public void busyAppIsAnnouncedEveryMinuteUntilIgnoredAndTheDailyAlarmClearsTheList() {
        // The system app at 40 % and the idle app at 0 % are passed over, and so is the second app
        // despite its 50 %. Music at 12 % is the one expected.
        install("com.vendor.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
        install("com.whatsapp", "WhatsApp", 0);
        install("com.acme.notes", "Notes", 0);
        install("com.acme.music", "Music", 0);
        running("com.vendor.clock", "40%", "com.whatsapp", "50%", "com.acme.notes", "0%", "com.acme.music", "12%");
        Robolectric.buildService(BatteryNotification.class).create().startCommand(0, 1);

        // At 59 s nothing is shown, and at the 60th second the first alert appears, which fixes
        // the check period at one minute.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertNull(shown(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Music", text(1, R.id.appName));
        assertEquals(MonitorActivity.class.getName(), target(shadowOf(nm).getNotification(1)));
        assertEquals("com.acme.music", prefs.getApp_noti_name());
        assertTrue(prefs.getApp_noti_in());

        // The alert's button must add the app's label, not its package, to the ignore list and
        // remove the alert. The next minute must not announce the app again.
        shown(1).findViewById(R.id.closeOnFlash).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Music"), new ModeDatabase(app).get_ignore_appsname());
        assertNull(shown(1));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(shown(1));

        // The daily broadcast clears the ignore list, so within the next minute Music is announced
        // again.
        app.sendBroadcast(new Intent(app, IgnorAppsBroadCastReceiver.class));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(new ModeDatabase(app).get_ignore_appsname().isEmpty());
        assertEquals("Music", text(1, R.id.appName));
    }

    @Test
    public void firstBusyAppNotIgnoredIsAnnouncedAndNoneWhenAlertsAreOff() {
        install("com.acme.music", "Music", 0);
        install("com.acme.game", "Game", 0);
        running("com.acme.music", "12%", "com.acme.game", "7%");
        // Music is ignored beforehand, so the first remaining busy app, Game at 7 %, must be the
        // one announced and stored.
        new ModeDatabase(app).open().add_ignore_appsname("Music");
        BatteryNotification service = Robolectric.buildService(BatteryNotification.class).create().startCommand(0, 1).get();

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("Game", text(1, R.id.appName));
        assertEquals("com.acme.game", prefs.getApp_noti_name());

        nm.cancelAll();
        // Alerts depend on the checkbox flag in the settings preferences. With it false, the next
        // minute must post nothing, and cancelAll beforehand means any id 1 seen would have to be
        // new.
        service.getSharedPreferences("settings", 0).edit().putBoolean("checkbox", false).commit();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(shown(1));
    }
}
