/*
 * Robolectric tests of ModeDatabase and AppPreferences on the app's own storage. Seeded and added
 * power modes are read back as PowerProfile rows, then updated and deleted by id. Upgrading the
 * schema empties the mode table, the ignore list is filled and cleared, and preferences give their
 * defaults when nothing is stored.
 */
package com.miritra.the.it.solutions.battery.saver.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;
import com.miritra.the.it.solutions.battery.saver.util.ModeSeeder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModeDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String row(PowerProfile p) {
        return p.getMode_id() + " " + p.getName() + " " + p.getBrightness() + " " + p.getTimeout() + " "
                + p.getVibrate() + " " + p.getWifi() + " " + p.getSync() + " " + p.getFeedback() + " " + p.getBluetooth();
    }

    private List<PowerProfile> rows() {
        // A fresh ModeDatabase reads without open(), so the rows come from what was stored, not
        // from the instance that wrote them.
        return new ModeDatabase(context).get_modevalues();
    }

    @Test
    public void modeRowsAreStoredUpdatedAndDeletedById() {
        // Seeds the three built-in modes, ids 1 to 3, so Work gets id 4.
        ModeSeeder.save_new_mode(context);
        ModeDatabase db = new ModeDatabase(context).open();
        db.add_modevalues("Work", "40", "2", "v", "w", "s", "f", "b");

        List<PowerProfile> rows = rows();
        assertEquals(4, rows.size());
        assertEquals("1 Prolong 5 15 Off Off Off Off Off", row(rows.get(0)));
        assertEquals("2 General 20 30 Off Off Off Off Off", row(rows.get(1)));
        assertEquals("3 Sleep 15 15 Off Off Off Off Off", row(rows.get(2)));
        assertEquals("4 Work 40 2 v w s f b", row(rows.get(3)));

        db.updatet_modevalues(4, "Office", "60", "10", "V", "W", "S", "F", "B");
        // Updating a missing id changes nothing and adds no row, as the count of 4 below shows.
        db.updatet_modevalues(99, "Ghost", "1", "1", "x", "x", "x", "x", "x");
        assertEquals("4 Office 60 10 V W S F B", row(rows().get(3)));
        assertEquals(4, rows().size());

        // delete_mode returns how many rows it removed: 0 for the missing id, 1 for Work.
        assertEquals(0, db.delete_mode(99));
        assertEquals(1, db.delete_mode(4));
        assertEquals(3, rows().size());
        db.add_modevalues("Next", "50", "15", "Off", "Off", "Off", "Off", "Off");
        // The new row gets id 5, not the freed 4, so ids of deleted modes are not handed out
        // again, as with SQLite AUTOINCREMENT; with three rows left, it sits at index 3.
        assertEquals(5, rows().get(3).getMode_id());
    }

    @Test
    public void upgradeStartsFromEmptyTables() {
        ModeSeeder.save_new_mode(context);
        // Opening with the next version runs the helper's upgrade, after which the three seeded
        // modes are gone.
        SQLiteDatabase upgraded = new DatabaseHelper(context, ModeDatabase.DATABASE_NAME, null, ModeDatabase.DATABASE_VERSION + 1).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(upgraded, ModeDatabase.mode_table));
    }

    @Test
    public void ignoreListAddsReadsAndClearsAll() {
        ModeDatabase db = new ModeDatabase(context);
        // Reading before open() works and yields an empty list.
        assertTrue(db.get_ignore_appsname().isEmpty());
        db.open();
        db.add_ignore_appsname("com.a");
        db.add_ignore_appsname("com.b");
        assertEquals(Arrays.asList("com.a", "com.b"), db.get_ignore_appsname());
        db.delete_ignoreapp();
        assertTrue(db.get_ignore_appsname().isEmpty());
        // No modes were seeded in this test, so the mode list is empty as well.
        assertTrue(rows().isEmpty());
    }

    @Test
    public void preferencesGiveTheirDefaultsBeforeAnythingIsStored() {
        AppPreferences prefs = new AppPreferences(context);
        // Stored numbers default to 1, flags to true and strings to null.
        assertEquals(1, prefs.getMode_selected());
        assertEquals(1, prefs.getMode_id());
        assertEquals(1, prefs.getApp_package());
        assertTrue(prefs.getApp_noti_in());
        assertTrue(prefs.getApp_noti_status());
        for (String s : new String[]{prefs.getMode_add_edit(), prefs.getApp_noti_name(), prefs.getBattery_hour(),
                prefs.getBattery_music(), prefs.getBattery_video(), prefs.getBattery_standby(),
                prefs.getBattery_sms(), prefs.getBattery_network()}) {
            assertNull(s);
        }
    }
}
