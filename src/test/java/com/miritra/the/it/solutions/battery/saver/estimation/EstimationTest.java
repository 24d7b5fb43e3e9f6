/*
 * Robolectric tests of battery-life estimation from three sides. Battery broadcasts sent through
 * Battery.send reach MonitorBatteryStateService, which writes rows to rawBatteryStats and answers
 * a Messenger request with a BatteryEstimate bundle. EnergizeExtension gets that service's binder
 * through bindService and publishes the estimate to a fake DashClock host, and SimpleEstimator is
 * run on hand-made rows. Row times are in seconds, and each estimate is compared through
 * describe(), both directly and after a round trip through a Bundle.
 */
package com.miritra.the.it.solutions.battery.saver.estimation;

import static android.os.BatteryManager.BATTERY_PLUGGED_AC;
import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.apps.dashclock.api.DashClockExtension;
import com.google.android.apps.dashclock.api.ExtensionData;
import com.google.android.apps.dashclock.api.internal.IExtension;
import com.google.android.apps.dashclock.api.internal.IExtensionHost;
import com.miritra.the.it.solutions.battery.saver.Battery;
import com.miritra.the.it.solutions.battery.saver.EnergizeExtension;
import com.miritra.the.it.solutions.battery.saver.fragments.UsageDatabaseHelper;
import com.miritra.the.it.solutions.battery.saver.services.MonitorBatteryStateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.miritra.the.it.solutions.battery.saver.services")
public class EstimationTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void serviceRecordsEachChangeAndAnswersWithEstimate() throws Exception {
        MonitorBatteryStateService service = Robolectric.buildService(MonitorBatteryStateService.class).create().get();
        Battery.send(50, 0, BATTERY_STATUS_DISCHARGING);
        // The repeated broadcast stores no second row, as the rows string below shows.
        Battery.send(50, 0, BATTERY_STATUS_DISCHARGING);
        // Two minutes pass, so the 49% row is stored 120 s after the 50% one.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Battery.send(49, 0, BATTERY_STATUS_DISCHARGING);
        assertEquals("0/50 120:0/49", rows());

        Bundle reply = ask(service.onBind(new Intent(app, MonitorBatteryStateService.class)));
        // The 98 is 2 minutes for the last 1% times the 49% left, which is 1h38m.
        assertEquals("true 98 1h38m 49% false", describe(BatteryEstimate.fromBundle(reply)));

        // Plugging in at the same level still adds a row, with state 1 and no time passed.
        Battery.send(49, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
        assertEquals("0/50 120:0/49 0:1/49", rows());
    }

    @Test
    public void extensionPublishesTimeLeftAndRefreshesOnUpdate() throws Exception {
        MonitorBatteryStateService service = Robolectric.buildService(MonitorBatteryStateService.class).create().get();
        Battery.send(50, 0, BATTERY_STATUS_DISCHARGING);
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        Battery.send(49, 0, BATTERY_STATUS_DISCHARGING);
        // bindService for the monitor service now hands back this service's binder, so the
        // extension reads the estimate built from the rows above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, MonitorBatteryStateService.class), service.onBind(null));

        EnergizeExtension extension = Robolectric.buildService(EnergizeExtension.class).create().get();
        Host host = new Host();
        IExtension binder = IExtension.Stub.asInterface(extension.onBind(null));
        // Done before onInitialize so the binder calls below come from a caller the extension
        // accepts.
        actAsDashClock();
        binder.onInitialize(host, false);
        ShadowLooper.idleMainLooper();
        assertEquals("true 1h 38m|1h 38m left|49%, discharging", host.last());

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        Battery.send(49, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        // Charging starts at 49% and reaches 55% two minutes later. The expected 1h 30m is 2
        // minutes times the 45% still to charge; the 6% step itself plays no part.
        Battery.send(55, BATTERY_PLUGGED_AC, BATTERY_STATUS_CHARGING);
        binder.onUpdate(DashClockExtension.UPDATE_REASON_PERIODIC);
        // DashClockExtension handles onUpdate on its own service looper, reached through the
        // private mServiceLooper, so that looper is idled first and the main looper after it.
        shadowOf((Looper) ReflectionHelpers.getField(extension, "mServiceLooper")).idle();
        ShadowLooper.idleMainLooper();
        assertEquals("true 1h 30m|1h 30m until full|55%, charging", host.last());
    }

    @Test
    public void estimateUsesLatestRowAndTheOneBeforeOfSameState() {
        // rows {eventTime, chargingState, chargingLevel} in insertion order -> expected estimate
        Object[][] cases = {
                {new int[][] {}, "false -1 -1h-1m -1% false"},
                {new int[][] {{1000, 0, 80}}, "true -1 0h-1m 80% false"},
                {new int[][] {{1000, 0, 80}, {1120, 1, 80}}, "true -1 0h-1m 80% true"},
                {new int[][] {{1120, 0, 50}, {1000, 0, 51}}, "true 100 1h40m 50% false"},
                {new int[][] {{1000, 0, 70}, {1060, 1, 78}, {1180, 1, 80}}, "true 40 0h40m 80% true"},
        };
        // Latest means latest eventTime, not insertion order: in the fourth case the 1120 row wins
        // though inserted first, and 120 s before it at 51% gives 2 minutes times 50% left, 100. A
        // single row gives -1 minutes shown as 0h-1m, matching -1/60 and -1%60 in Java, while an
        // empty table leaves every field at -1 with isValid false. In the third case the latest
        // row is charging and no earlier row is, so there is no rate. In the fifth, 120 s between
        // the charging rows gives 2 minutes times the 20% to full, 40.
        for (Object[] c : cases) {
            // Each case starts without rows, so none carry over from the case before.
            app.deleteDatabase("batteryUsageStatistics.db");
            SQLiteDatabase db = new UsageDatabaseHelper(app).getWritableDatabase();
            for (int[] row : (int[][]) c[0]) {
                ContentValues v = new ContentValues();
                v.put("eventTime", row[0]);
                v.put("chargingState", row[1]);
                v.put("chargingLevel", row[2]);
                db.insert("rawBatteryStats", null, v);
            }
            db.close();
            BatteryEstimate estimate = SimpleEstimator.getEstimation(app);
            assertEquals(c[1], describe(estimate));
            // The Bundle round trip must keep every field, including the -1 defaults.
            assertEquals(c[1], describe(BatteryEstimate.fromBundle(estimate.toBundle())));
        }
    }

    private static String describe(BatteryEstimate e) {
        return e.isValid + " " + e.minutes + " " + e.remainingHours + "h" + e.remainingMinutes + "m "
                + e.level + "% " + e.charging;
    }

    /** Rows oldest first as state/level, each after the first prefixed by its seconds since the one before. */
    private String rows() {
        SQLiteDatabase db = new UsageDatabaseHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT eventTime, chargingState, chargingLevel FROM rawBatteryStats ORDER BY _id", null);
        StringBuilder out = new StringBuilder();
        // -1 marks that no row has been read yet, so the first row gets no time prefix.
        long previous = -1;
        while (c.moveToNext()) {
            out.append(previous < 0 ? "" : " " + (c.getLong(0) - previous) + ":")
                    .append(c.getInt(1)).append('/').append(c.getInt(2));
            previous = c.getLong(0);
        }
        c.close();
        return out.toString();
    }

    private static Bundle ask(IBinder binder) throws Exception {
        // A one-slot array lets the handler lambda hand the reply out; it stays null if no reply
        // arrives.
        Bundle[] reply = new Bundle[1];
        // The service replies to a message whose what is 1.
        Message request = Message.obtain(null, 1);
        request.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            reply[0] = m.getData();
            return true;
        }));
        new Messenger(binder).send(request);
        // The reply is read only after the main looper is idled, where the reply handler runs.
        ShadowLooper.idleMainLooper();
        return reply[0];
    }

    /** The binder caller is DashClock, signed as the extension API expects. */
    private void actAsDashClock() {
        String pkg = "net.nurik.roman.dashclock";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // DashClock's expected signature is taken from the private static DASHCLOCK_SIGNATURE by
        // reflection, so the installed package carries it.
        info.signatures = new Signature[] {ReflectionHelpers.getStaticField(DashClockExtension.class, "DASHCLOCK_SIGNATURE")};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(12345, pkg);
        // 12345 only ties the binder caller's uid to that package.
        ShadowBinder.setCallingUid(12345);
    }

    private static class Host extends IExtensionHost.Stub {
        /**
         * Every published update is kept; last() reads the newest and throws if none was
         * published.
         */
        final List<ExtensionData> published = new ArrayList<>();

        String last() {
            ExtensionData d = published.get(published.size() - 1);
            return d.visible() + " " + d.status() + "|" + d.expandedTitle() + "|" + d.expandedBody();
        }

        @Override public void publishUpdate(ExtensionData data) { published.add(data); }
        /**
         * The watch and screen-on calls are accepted and ignored.
         */
        @Override public void addWatchContentUris(String[] uris) { }
        @Override public void setUpdateWhenScreenOn(boolean on) { }
        @Override public void removeAllWatchContentUris() { }
    }
}
