/*
 * Tests the home screen, FirstActivity. It covers how a battery broadcast fills the labels and
 * stores six per-use estimates, what the first and later launches seed, schedule and start, and
 * where each drawer item, banner, dialog and button leads. Each test builds a fresh activity with
 * home(), acts on it by visible text or id, then drains Robolectric's queues of started
 * activities, services and alarms. Those queues are consumed as they are read, so a test that
 * launches twice drains them in between. Battery input goes through sticky broadcasts, so the
 * activity gets the latest one when it registers.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_PLUGGED_USB;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;
import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.AppNotification;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.BatteryNotification;
import com.miritra.the.it.solutions.battery.saver.accessibility_service.IgnorAppsBroadCastReceiver;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;
import com.miritra.the.it.solutions.battery.saver.services.MonitorBatteryStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    private static FirstActivity home() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the label, so
     * buttons can be clicked by what the user sees. Returns null when nothing matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(FirstActivity a, String text) {
        byText(a.getWindow().getDecorView(), text).performClick();
        // Idling lets click handlers that post to the main looper finish before any assertion
        // runs.
        ShadowLooper.idleMainLooper();
    }

    private static String text(FirstActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(FirstActivity a) {
        // Reads which drawable resource the battery image was created from, for example cell_half
        // at 57 %.
        return shadowOf(((ImageView) a.findViewById(R.id.img_battery)).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        // Drains the queue, so services read here are gone for the next call.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    private List<String> modeNames() {
        List<String> names = new ArrayList<>();
        for (PowerProfile p : new ModeDatabase(app).get_modevalues()) names.add(p.getName());
        return names;
    }

    private static void send(Intent battery) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        ShadowLooper.idleMainLooper();
    }

    private static void assertEstimates(String... expected) {
        // The order is fixed: overall hours, standby, SMS, network, music, video.
        AppPreferences p = new AppPreferences(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(expected), Arrays.asList(p.getBattery_hour(), p.getBattery_standby(),
                p.getBattery_sms(), p.getBattery_network(), p.getBattery_music(), p.getBattery_video()));
    }

    @Test
    public void batteryBroadcastShowsStatusAndStoresEstimates() {
        FirstActivity a = home();
        // The broadcast is sent after setup, so this checks the live receiver and not only the
        // sticky value read at start.
        Battery.send(57, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
        assertEquals("57%", text(a, R.id.batterylevel));
        // Plug type and status come from EXTRA_PLUGGED and EXTRA_STATUS. The charging icon is
        // visible here and must be GONE once the device is unplugged below.
        assertEquals("Plugged AC", text(a, R.id.batteryplugin));
        assertEquals("Status Charging", text(a, R.id.batterystatus));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_battery_charg).getVisibility());
        assertEquals(R.drawable.cell_half, image(a));
        // The expected standby figures are seven hours per percent: 57 × 7 = 399 here, and 91 × 7
        // = 637 in the next test.
        assertEstimates("10 h 49 m", "399 h", "4 h", "11 h", "19 h", "13 h");

        Battery.send(57, BATTERY_PLUGGED_USB, BATTERY_STATUS_CHARGING);
        assertEquals("Plugged USB", text(a, R.id.batteryplugin));
        Battery.send(57, 0, BATTERY_STATUS_DISCHARGING);
        // A plug value of 0 means no power source and is shown as Disconnected.
        assertEquals("Disconnected", text(a, R.id.batteryplugin));
        assertEquals("Status Discharging", text(a, R.id.batterystatus));
        assertEquals(View.GONE, a.findViewById(R.id.img_battery_charg).getVisibility());
    }

    @Test
    public void perUseEstimatesUseTruncatedPercentOfScale() {
        FirstActivity a = home();
        // 183 of 200 is 91.5 %, truncated to 91 before each multiplication.
        send(Battery.intent(183, 0, BATTERY_STATUS_DISCHARGING).putExtra("scale", 200));
        assertEquals("91%", text(a, R.id.batterylevel));
        assertEstimates("18 h 25 m", "637 h", "7 h", "18 h", "31 h", "21 h");

        // Without a scale extra, the level shows as 0 % with the empty cell. The overall estimate
        // is still 1 h 28 m, while the others drop to 0 h.
        Intent noScale = Battery.intent(80, 0, BATTERY_STATUS_DISCHARGING);
        noScale.removeExtra("scale");
        send(noScale);
        assertEquals("0%", text(a, R.id.batterylevel));
        assertEquals(R.drawable.cell_empty, image(a));
        assertEstimates("1 h 28 m", "0 h", "0 h", "0 h", "0 h", "0 h");
    }

    @Test
    public void firstRunSeedsModesSchedulesDailyResetAndStartsServices() {
        home();
        assertEquals(Arrays.asList("Prolong", "General", "Sleep"), modeNames());
        // The reset is an RTC_WAKEUP alarm repeating every INTERVAL_DAY that fires
        // IgnorAppsBroadCastReceiver, the receiver that empties the ignore list.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(IgnorAppsBroadCastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // On first run, the three services must start in this order.
        assertEquals(Arrays.asList(MonitorBatteryStateService.class.getName(),
                BatteryNotification.class.getName(), AppNotification.class.getName()), startedServices());
    }

    @Test
    public void laterRunSeedsNothingAndSkipsRunningServiceAndNotificationWhenOff() {
        home();
        // Drain the first launch's alarm and services so the second launch's assertions see only
        // what that launch does.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        startedServices();
        new AppPreferences(app).setApp_noti_status(false);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MonitorBatteryStateService.class);
        running.started = true;
        // MonitorBatteryStateService is reported as already running and app notifications are off,
        // so the second launch must start neither and only BatteryNotification starts.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));

        home();
        // Modes are not seeded twice (there are still three), and no new alarm is set.
        assertEquals(3, modeNames().size());
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertEquals(Arrays.asList(BatteryNotification.class.getName()), startedServices());
    }

    @Test
    public void drawerOpensAndClosedDrawerBannerOpensItsListing() {
        FirstActivity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        click(a, "Menu");
        // DrawerLayout slides in scroll steps that need frame callbacks. frames() supplies them,
        // after which the drawer must be fully open.
        frames(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        a.drawer_count = 0; // getRandom never gives 0: only the closing pick can make the banner link
        NavigationView nav = a.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.save_clean, 0);
        frames(drawer);
        // The same stepping must leave the drawer fully closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        View header = nav.getHeaderView(0);
        // The banner is read from the header instead of assumed, because the pick is random.
        // listingOf maps it to the expected store link.
        int banner = shadowOf(header.getBackground()).getCreatedFromResId();
        header.performClick();
        assertEquals(listingOf(banner), next().getData().toString());
    }

    /** The display's frames: nothing draws under Robolectric, so the slide is stepped here. */
    private static void frames(DrawerLayout drawer) {
        // Sixty frames of 16 ms, just under a second, let the slide settle, and computeScroll
        // advances it one step per frame.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static String listingOf(int banner) {
        if (banner == R.drawable.banner_amoled) return STORE + "com.example.apps.always.on.display&hl=en";
        if (banner == R.drawable.banner_friend) return STORE + "com.example.apps.family.locator&hl=en";
        if (banner == R.drawable.feature_vpn) return STORE + "com.example.apps.vpn.proxy&hl=en";
        if (banner == R.drawable.banner_light) return STORE + "com.example.apps.blue.light.filter&hl=en";
        // Any other banner returns text that is never a link, so the assertion fails and shows the
        // id.
        return "banner " + banner;
    }

    @Test
    public void everyBannerNumberShowsAndOpensTheSameListing() {
        FirstActivity a = home();
        View header = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
        for (int count = 1; count <= 5; count++) {
            a.drawer_count = count;
            // Each count is set and its banner drawn directly, then the header is clicked. Count 5
            // shows the light banner but opens nothing, while counts 1 to 4 open the listing that
            // matches the banner they show.
            a.drawer_headers(count);
            header.performClick();
            Intent opened = next();
            if (count == 5) {
                assertNull(opened);
                assertEquals(R.drawable.banner_light, shadowOf(header.getBackground()).getCreatedFromResId());
            } else {
                int banner = shadowOf(header.getBackground()).getCreatedFromResId();
                assertEquals("count " + count, listingOf(banner), opened.getData().toString());
            }
        }
    }

    @Test
    public void drawerMenuItemsOpenWhatTheyName() {
        FirstActivity a = home();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // performIdentifierAction runs the item's handler as a user tap would, without the drawer
        // being open.
        nav.getMenu().performIdentifierAction(R.id.nav_rateus, 0);
        // Rate us opens the app's own store page.
        assertEquals(STORE + app.getPackageName(), next().getData().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and carried as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        nav.getMenu().performIdentifierAction(R.id.nav_more, 0);
        // More apps goes to a market: search when something can handle it.
        assertEquals("market://search?q=sampledeveloper", next().getData().toString());
        nav.getMenu().performIdentifierAction(R.id.nav_privace, 0);
        assertEquals("https://privacy.example/policy.html", next().getData().toString());
        nav.getMenu().performIdentifierAction(R.id.noti_setting, 0);
        assertEquals(NotiSetting.class.getName(), next().getComponent().getClassName());

        assertFalse(a.isFinishing());
        // Exit is checked last because it finishes the activity.
        nav.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void moreAppsWithoutStoreAppOpensTheWebSearch() {
        FirstActivity a = home();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sampledeveloper"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity throw for intents nothing can handle. Only the
        // browser is registered, for the web search, so the market link fails and the web address
        // is expected instead.
        shadowOf(app).checkActivities(true);

        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void smartManagerDialogYesOpensStoreAndNoOnlyCloses() {
        FirstActivity a = home();
        click(a, "Smart Manager");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Smart Manager must show a SweetAlertDialog instead of opening anything straight away.
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        dialog.findViewById(R.id.confirm_button).performClick();
        // Idling one second lets anything the button posts run before isShowing is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        // Confirm must open the store listing of another app.
        assertEquals(STORE + "com.example.apps.ram.cleaner", next().getData().toString());

        click(a, "Smart Manager");
        dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and start nothing.
        dialog.findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertNull(next());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // Each row holds the button label, the expected target (a component class, or the action
        // for an implicit intent), and whether home finishes on that click.
        Object[][] buttons = {
                {"Battery Usage", Intent.ACTION_POWER_USAGE_SUMMARY, false},
                {"Discover", PromotionalApps.class.getName(), false},
                {"Power Modes", ModeActivity.class.getName(), true},
                {"Save and Clean", Ram.class.getName(), false},
                {"Charging", ChargingActivity.class.getName(), false},
                {"Battery Details", DetailsActivity.class.getName(), true},
                {"App Monitor", MonitorActivity.class.getName(), true},
        };
        for (Object[] b : buttons) {
            // A new home activity is built each time, since some buttons finish it.
            FirstActivity a = home();
            click(a, (String) b[0]);
            Intent opened = next();
            // Implicit intents such as the battery-usage summary have no component, so their
            // action is compared instead.
            String target = opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getAction();
            assertEquals((String) b[0], b[1], target);
            assertEquals((String) b[0], b[2], a.isFinishing());
        }
        // After all these clicks, the stored getApp_noti_in flag must still be false.
        assertFalse(new AppPreferences(app).getApp_noti_in());
    }
}
