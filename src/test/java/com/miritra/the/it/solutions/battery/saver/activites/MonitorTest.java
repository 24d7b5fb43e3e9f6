/*
 * Checks the app monitor screen and its stop flow. Before each test, two launcher apps are
 * installed, one flagged as stopped, the static overlay and force-stop flags are cleared, and the
 * app-notification preference is turned off. The list test reads usage rows from the raw battery
 * table into a graph. The stop tests follow a tap on a Stop button through the overlay grant and
 * then either CheckAccessibilityService or, without accessibility on, the accessibility settings
 * and the guide service. WindowContent supplies the node searches that let the service find and
 * click the buttons on the page built by detailsPage.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;
import com.miritra.the.it.solutions.battery.saver.Apps;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.CheckAccessibilityService;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.TurningOnAccessibilityServiceGuide;
import com.miritra.the.it.solutions.battery.saver.adapters.AppListAdapter;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.fragments.UsageDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Registers WindowContent for every test here, so each AccessibilityNodeInfo in these tests uses
 * its searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MonitorTest.WindowContent.class)
public class MonitorTest {
    /** The system's search of a window's nodes (Robolectric has no connection for it). */
    @Implements(AccessibilityNodeInfo.class)
    public static class WindowContent extends ShadowAccessibilityNodeInfo {
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Matches a node whose lowercased text contains the query. The query is not
            // lowercased, so "force stop" finds the FORCE STOP node.
            return find(n -> n.getText() != null && n.getText().toString().toLowerCase().contains(text));
        }

        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Matches the full resource name exactly, such as android:id/button1.
            return find(n -> id.equals(n.getViewIdResourceName()));
        }

        /**
         * Only direct children of the node are searched, which covers the flat two-button page
         * from detailsPage.
         */
        private List<AccessibilityNodeInfo> find(Predicate<AccessibilityNodeInfo> match) {
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (match.test(getChild(i))) found.add(getChild(i));
            }
            return found;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = new AppPreferences(app);

    @Before
    public void setUp() {
        // These static flags outlive a test, so they are reset before each one.
        AppListAdapter.overlay_permision = false;
        MonitorActivity.force_stop = false;
        install("com.acme.music", "Music", 0, "/data/app/");
        // FLAG_STOPPED marks Game as already stopped; the list then shows its Stop button
        // disabled.
        install("com.acme.game", "Game", ApplicationInfo.FLAG_STOPPED, "/data/app/");
        prefs.setApp_noti_in(false);
    }

    /**
     * Points the source paths under the given directory and registers a MAIN/LAUNCHER activity so
     * the package counts as launchable.
     */
    private void install(String pkg, String label, int flags, String dir) {
        ApplicationInfo ai = Apps.install(pkg, label, flags);
        ai.sourceDir = ai.publicSourceDir = dir + pkg + "/base.apk";
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Looks only at rows currently on screen and returns null when none has that name.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.list_app_name)).getText())) return row;
        }
        return null;
    }

    private static View stop(ListView list, String name) {
        return row(list, name).findViewById(R.id.btn_stopapp);
    }

    /**
     * Scans every view added through the window manager for one holding the id. It returns that
     * overlay root, or null once the overlay has been removed.
     */
    private View overlay(int id) {
        WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(id) != null) return v;
        }
        return null;
    }

    private static int backgroundRes(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void monitorListsUserAppsWithStopButtonsGraphAndAlertedApp() {
        // Of the four installed apps, only Music and Game are listed. The system app here and the
        // package on the next line are both left out.
        install("com.vendor.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, "/system/app/");
        install("com.whatsapp", "WhatsApp", 0, "/data/app/");
        SQLiteDatabase db = new UsageDatabaseHelper(app).getWritableDatabase();
        // Three discharging rows falling from 80 to 65. The graph must report the last eventTime
        // as its highest x and 65 as its lowest y.
        int[][] history = {{1700000000, 80}, {1700003600, 72}, {1700007200, 65}};
        for (int[] h : history) {
            ContentValues row = new ContentValues();
            row.put("eventTime", h[0]);
            row.put("chargingState", 0);
            row.put("chargingLevel", h[1]);
            db.insert("rawBatteryStats", null, row);
        }
        db.close();
        prefs.setApp_noti_name("com.acme.game");
        prefs.setApp_noti_in(true);

        MonitorActivity activity = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_batteryapps);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(stop(list, "Music").isEnabled());
        assertEquals(R.drawable.stop_btn, backgroundRes(stop(list, "Music")));
        assertFalse(stop(list, "Game").isEnabled());
        assertEquals(R.drawable.stop_new_dark, backgroundRes(stop(list, "Game")));
        // Only the app named in the notification preference gets the background colour, and it
        // must keep it after notifyDataSetChanged and a fresh layout.
        assertNull(row(list, "Music").getBackground());
        assertEquals(app.getColor(R.color.background), ((ColorDrawable) row(list, "Game").getBackground()).getColor());
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getColor(R.color.background), ((ColorDrawable) row(list, "Game").getBackground()).getColor());

        GraphView graphView = activity.findViewById(R.id.graph);
        Series<?> graph = graphView.getSeries().get(0);
        assertEquals(1700007200, graph.getHighestValueX(), 0);
        assertEquals(65, graph.getLowestValueY(), 0);
        // Drawing once into a bitmap makes the graph set its viewport, whose x bounds must equal
        // the oldest and newest eventTime.
        graphView.draw(new Canvas(Bitmap.createBitmap(graphView.getWidth(), graphView.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(1700000000, graphView.getViewport().getMinX(false), 0);
        assertEquals(1700007200, graphView.getViewport().getMaxX(false), 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_list).getVisibility());
        // The progress bar must be hidden after one second of main-looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_list).getVisibility());
    }

    @Test
    public void stopAsksOverlayGrantThenForceStopsTheAppThroughAccessibility() {
        ContentResolver cr = app.getContentResolver();
        Settings.Secure.putInt(cr, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Another entry precedes this app's service in the colon-separated list, so the service
        // must be found within the list.
        Settings.Secure.putString(cr, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/.Svc:" + app.getPackageName() + "/" + CheckAccessibilityService.class.getName());
        ServiceController<CheckAccessibilityService> service =
                Robolectric.buildService(CheckAccessibilityService.class).create();
        service.get().onServiceConnected();
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MonitorActivity> monitor = Robolectric.buildActivity(MonitorActivity.class).setup();
        ListView list = monitor.get().findViewById(R.id.list_batteryapps);

        stop(list, "Music").performClick();
        Intent ask = shadowOf(monitor.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        // Clears the started activities so later reads see only the details page. No service may
        // have been started before the grant.
        shadowOf(app).clearNextStartedActivities();
        assertNull(shadowOf(app).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // Delivers the grant result and cycles pause and resume, so resume-time code runs again
        // with overlays now allowed.
        shadowOf(monitor.get()).receiveResult(ask, Activity.RESULT_OK, null);
        monitor.pause().resume();
        ShadowLooper.idleMainLooper();
        stop(list, "Music").performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CheckAccessibilityService.class.getName(), start.getComponent().getClassName());

        List<String> clicks = new ArrayList<>();
        AccessibilityEvent details = detailsPage(clicks);
        // An event that arrives before the start command clicks nothing.
        service.get().onAccessibilityEvent(details);
        assertTrue(clicks.isEmpty());
        service.withIntent(start).startCommand(0, 1);
        // The start command must add the overlay holding img_app_bossted.
        assertNotNull(overlay(R.id.img_app_bossted));

        // After 520 ms of looper time the service has opened the details page for the Music
        // package.
        ShadowLooper.idleMainLooper(520, TimeUnit.MILLISECONDS);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.acme.music", settings.getDataString());
        // The same page now gets force stop clicked and then OK, in that order.
        service.get().onAccessibilityEvent(details);
        assertEquals("[force stop, ok]", clicks.toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second later, exactly one global Back has been performed.
        assertEquals("[" + AccessibilityService.GLOBAL_ACTION_BACK + "]",
                shadowOf(service.get()).getGlobalActionsPerformed().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The overlay must be gone within the next five seconds.
        assertNull(overlay(R.id.img_app_bossted));
    }

    private static AccessibilityEvent detailsPage(List<String> clicks) {
        // The event's source page has two children: a FORCE STOP text node and an
        // android:id/button1 node. Each child records its label in the list when any action is
        // performed on it.
        AccessibilityNodeInfo page = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo forceStop = AccessibilityNodeInfo.obtain();
        forceStop.setText("FORCE STOP");
        shadowOf(forceStop).setOnPerformActionListener((action, args) -> clicks.add("force stop"));
        AccessibilityNodeInfo ok = AccessibilityNodeInfo.obtain();
        ok.setViewIdResourceName("android:id/button1");
        shadowOf(ok).setOnPerformActionListener((action, args) -> clicks.add("ok"));
        shadowOf(page).addChild(forceStop);
        shadowOf(page).addChild(ok);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        shadowOf(event).setSourceNode(page);
        return event;
    }

    @Test
    public void stopWithoutAccessibilityOpensItsSettingsWithTheGuide() {
        ShadowSettings.setCanDrawOverlays(true);
        ListView list = Robolectric.buildActivity(MonitorActivity.class).setup().get().findViewById(R.id.list_batteryapps);

        stop(list, "Music").performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TurningOnAccessibilityServiceGuide.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(TurningOnAccessibilityServiceGuide.class, start).create().startCommand(0, 1);
        View guide = overlay(R.id.btn_Guide);
        // The popup is the guide button's grandparent and the arrow is the rocket image's parent;
        // tapping the button hides the popup and shows the arrow.
        View popup = (View) guide.findViewById(R.id.btn_Guide).getParent().getParent();
        View arrow = (View) guide.findViewById(R.id.img_rocket_g).getParent();
        assertEquals(View.GONE, arrow.getVisibility());
        guide.findViewById(R.id.btn_Guide).performClick();
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(View.GONE, popup.getVisibility());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The guide overlay must be removed within four seconds of looper time.
        assertNull(overlay(R.id.btn_Guide));
    }
}
