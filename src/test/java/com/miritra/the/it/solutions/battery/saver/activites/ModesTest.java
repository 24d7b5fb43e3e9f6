/*
 * Exercises the power-mode screens: the mode list, the details dialog that applies a mode to the
 * device, the add and edit form, and deletion. Tests seed the three built-in modes with
 * ModeSeeder, add user rows through ModeDatabase, and set the write-settings app op. They put the
 * device in a known all-on or all-off state before opening a screen. Outcomes are read from the
 * applied() summary of device settings, the rows() stored in the database, the selected mode id in
 * AppPreferences, and the next activity started by a screen that must then be finishing.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.database.ModeDatabase;
import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;
import com.miritra.the.it.solutions.battery.saver.util.ModeSeeder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    /**
     * JUnit makes a new instance for each test, so these fields are taken afresh from the current
     * test's application every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    private final WifiManager wifi = app.getSystemService(WifiManager.class);
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    /**
     * Sets the WRITE_SETTINGS app op for this app's uid to allowed or errored. With it errored,
     * the tests expect the screens to start ACTION_MANAGE_WRITE_SETTINGS and leave settings
     * unchanged.
     */
    private void grant(boolean on) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), on ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Device state before a mode is applied: everything on, or everything off. */
    private void device(boolean on) {
        // The ringer is always reset to normal and the timeout to 777, whichever state is asked
        // for. A mode that is applied must therefore change both for the checks to notice.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        wifi.setWifiEnabled(on);
        if (on) bluetooth.enable(); else bluetooth.disable();
        ContentResolver.setMasterSyncAutomatically(on);
        Settings.System.putInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, on ? 1 : 0);
        Settings.System.putLong(cr, Settings.System.SCREEN_OFF_TIMEOUT, 777);
    }

    /** brightness, timeout, ringer, wifi, bluetooth, sync, haptic */
    private String applied() {
        // Joins the seven values in the order of the doc comment. A missing brightness, timeout or
        // haptic setting reads as -1, so an unset value shows in the string instead of failing the
        // read.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1) + " "
                + Settings.System.getLong(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1) + " " + audio.getRingerMode() + " "
                + wifi.isWifiEnabled() + " " + bluetooth.isEnabled() + " " + ContentResolver.getMasterSyncAutomatically()
                + " " + Settings.System.getInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1);
    }

    private List<PowerProfile> rows() {
        // Opens a new ModeDatabase on each call. Tests index the result as 0 to 2 for the seeded
        // modes and from 3 for added ones.
        return new ModeDatabase(app).get_modevalues();
    }

    private static String row(PowerProfile p) {
        // The order here is id, name, brightness, timeout, vibrate, wifi, sync, feedback,
        // bluetooth. That differs from both applied() and add(), for example "4 Work 78 1 Off On
        // On Off Off".
        return p.getMode_id() + " " + p.getName() + " " + p.getBrightness() + " " + p.getTimeout() + " "
                + p.getVibrate() + " " + p.getWifi() + " " + p.getSync() + " " + p.getFeedback() + " " + p.getBluetooth();
    }

    /** name, brightness, timeout, vibrate, wifi, sync, feedback, bluetooth */
    private void add(String... v) {
        // The database is opened before the insert. Brightness is a percent and timeout is the
        // same code the form shows, for example "2" for 2 min.
        new ModeDatabase(app).open().add_modevalues(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
    }

    private static ListView list(Activity a) {
        // Runs pending main-looper work first, so the list has laid out its rows and reflects any
        // adapter change made by an earlier click.
        ShadowLooper.idleMainLooper();
        return a.findViewById(R.id.lv_modeval);
    }

    private static View item(ListView lv, int i) {
        // getChildAt counts only on-screen rows, so the adapter position is shifted by the first
        // visible one. A position off screen gives null.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    private static int res(View v) {
        // Returns the resource id the background drawable was created from, so images are compared
        // by resource rather than by pixels.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Searches depth-first for a TextView whose text equals the label exactly and clicks it.
     * performClick's result is returned, and a false result lets the search go on to later
     * siblings; no match at all gives false.
     */
    private static boolean clickText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            if (clickText(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    /** The form's rows carry the onClick handlers. */
    private static void clickRowOf(Activity u, int id) {
        ((View) u.findViewById(id).getParent()).performClick();
    }

    private static UpdateModeActivity form(Activity from) {
        // The intent is taken from the source activity's started list and reused to build the
        // form, so any extras it carries reach the form.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(UpdateModeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(UpdateModeActivity.class, i).setup().get();
    }

    private static void assertBackToList(Activity from) {
        // Consumes the next started intent: saving must start ModeActivity again and finish the
        // form.
        assertEquals(ModeActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void listShowsModesAndApplyWritesTheTappedModeAndSelectsIt() {
        // Three seeded modes plus Work, with the grant on and everything off, so applying Work
        // must switch each setting on and move the selection to Work.
        ModeSeeder.save_new_mode(app);
        add("Work", "51", "2", "On", "On", "On", "On", "On");
        grant(true);
        device(false);
        ListView lv = list(Robolectric.buildActivity(ModeActivity.class).setup().get());

        assertEquals(4, lv.getCount());
        String[] names = {"Prolong", "General", "Sleep", "Work"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], text(item(lv, i), R.id.txt_adpt_modename));
            // Only position 0 shows the on radio, since the default selection is mode 1. Only the
            // user-added row at position 3 shows a delete button.
            assertEquals(i == 0 ? R.drawable.radiobtnon : R.drawable.radiobtnoff, res(item(lv, i).findViewById(R.id.img_adpt_modetoggle)));
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, item(lv, i).findViewById(R.id.img_adpt_dltmode).getVisibility());
        }

        // Clicking row 3 opens the details dialog for Work, which renders the stored 51 as "51 %"
        // and code 2 as "2 min".
        lv.performItemClick(item(lv, 3), 3, 3);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Work 51 % 2 min On On On On On", text(d, R.id.txt_screen_name) + " " + text(d, R.id.txt_screen_brightness)
                + " " + text(d, R.id.txt_screen_timeout) + " " + text(d, R.id.txt_screen_vibrate) + " " + text(d, R.id.txt_screen_wifi)
                + " " + text(d, R.id.txt_screen_bluetooth) + " " + text(d, R.id.txt_screen_sync) + " " + text(d, R.id.txt_screen_feedback));
        d.findViewById(R.id.btn_screen_apply).performClick();

        // 51 % of 255 is 130.05, written as 130. Code 2 becomes 120000 ms, and vibrate On sets the
        // vibrate ringer.
        assertEquals("130 120000 " + AudioManager.RINGER_MODE_VIBRATE + " true true true 1", applied());
        assertFalse(d.isShowing());
        // The selection is stored as the mode's id, 4, not its list position, 3.
        assertEquals(4, new AppPreferences(app).getMode_selected());
        // The list is read again from the activity's static instance, after idling, so the radio
        // images reflect the new selection.
        lv = list(ModeActivity.getModeActivity_obj());
        assertEquals(R.drawable.radiobtnoff, res(item(lv, 0).findViewById(R.id.img_adpt_modetoggle)));
        assertEquals(R.drawable.radiobtnon, res(item(lv, 3).findViewById(R.id.img_adpt_modetoggle)));
    }

    @Test
    public void applyWithoutGrantAsksForItAndCancelCloses() {
        ModeSeeder.save_new_mode(app);
        grant(false);
        device(true);
        String before = applied();
        ModeActivity a = Robolectric.buildActivity(ModeActivity.class).setup().get();
        ListView lv = list(a);
        // Position 1 is the seeded General mode, whose timeout is labelled in seconds.
        lv.performItemClick(item(lv, 1), 1, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("General 30 sec", text(d, R.id.txt_screen_name) + " " + text(d, R.id.txt_screen_timeout));

        d.findViewById(R.id.btn_screen_apply).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // The request carries a package: URI for this app so the system screen opens on it.
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertTrue(d.isShowing());
        assertEquals(before, applied());
        assertEquals(1, new AppPreferences(app).getMode_selected());

        // Cancel closes the dialog and still writes nothing.
        d.findViewById(R.id.btn_screen_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(before, applied());
    }

    @Test
    public void timeoutCodesMapToMillisecondsAndOffValuesSwitchOff() {
        ModeActivity a = Robolectric.buildActivity(ModeActivity.class).setup().get();
        device(true);
        // customizedMode takes brightness and a timeout code directly. Codes 0, 15 and 30 are
        // seconds, with 0 giving 5000 ms; 1, 2, 10 and 20 are minutes; and code 5 stores -1.
        int[][] codes = {{0, 5000}, {15, 15000}, {30, 30000}, {1, 60000}, {2, 120000}, {10, 600000}, {20, 1200000}, {5, -1}};
        for (int[] c : codes) {
            a.customizedMode(100, c[0], "Off", "Off", "Off", "Off", "Off");
            assertEquals("code " + c[0], c[1], Settings.System.getLong(cr, Settings.System.SCREEN_OFF_TIMEOUT, -2));
        }
        // After the last call every switch was Off. Brightness 100 gives 255, the ringer goes
        // silent, wifi, bluetooth, sync and haptic end off, and the timeout keeps the -1 from code
        // 5.
        assertEquals("255 -1 " + AudioManager.RINGER_MODE_SILENT + " false false false 0", applied());
    }

    @Test
    public void addModeStoresTheFormAndReturnsToTheList() {
        ModeSeeder.save_new_mode(app);
        grant(true);
        ModeActivity a = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // Asserts that a view labelled exactly "Add Mode" exists and that clicking it returned
        // true.
        assertTrue(clickText(a.getWindow().getDecorView(), "Add Mode"));
        UpdateModeActivity u = form(a);

        ((EditText) u.findViewById(R.id.edt_screenupd_name)).setText("Work");
        clickRowOf(u, R.id.txt_screenupd_brightness);
        Dialog bright = ShadowDialog.getLatestDialog();
        ((SeekBar) bright.findViewById(R.id.seekBar)).setProgress(200);
        // The percentage label updates as soon as the progress changes, before OK is pressed. OK
        // then copies the label to the form row.
        assertEquals("78 %", text(bright, R.id.txtPercentage));
        bright.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals("78 %", text(u, R.id.txt_screenupd_brightness));

        clickRowOf(u, R.id.txt_screenupd_timeout);
        TextView title = ShadowDialog.getLatestDialog().findViewById(android.R.id.title);
        // The timeout dialog must show its title, checked by joining the title's visibility and
        // text.
        assertEquals(View.VISIBLE + " Screen TimeOut", title.getVisibility() + " " + title.getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.Min_1).performClick();
        assertEquals("1 min", text(u, R.id.txt_screenupd_timeout));
        // Toggles start Off in an add form, so one click turns wifi and sync On, while the two
        // clicks on bluetooth leave it Off.
        clickRowOf(u, R.id.img_screenupd_wifi);
        clickRowOf(u, R.id.img_screenupd_sync);
        clickRowOf(u, R.id.img_screenupd_bluetooth);
        clickRowOf(u, R.id.img_screenupd_bluetooth);
        assertEquals(R.drawable.toggle_on, res(u.findViewById(R.id.img_screenupd_wifi)));
        assertEquals(R.drawable.toggle_off, res(u.findViewById(R.id.img_screenupd_bluetooth)));

        u.findViewById(R.id.btn_modeupd_save).performClick();
        List<PowerProfile> rows = rows();
        assertEquals(4, rows.size());
        // The new row gets id 4 after the three seeded ones, and the timeout is stored as code 1,
        // not in milliseconds.
        assertEquals("4 Work 78 1 Off On On Off Off", row(rows.get(3)));
        assertBackToList(u);
    }

    @Test
    public void addFormWithoutNameStoresNothingAndBrightnessWithoutGrantAsksForIt() {
        // Mode_add_edit "1" opens the form in add mode without going through the list.
        new AppPreferences(app).setMode_add_edit("1");
        grant(false);
        UpdateModeActivity u = Robolectric.buildActivity(UpdateModeActivity.class).setup().get();
        clickRowOf(u, R.id.txt_screenupd_brightness);
        // With the grant denied, tapping the brightness row starts the write-settings request.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(u).getNextStartedActivity().getAction());

        u.findViewById(R.id.btn_modeupd_save).performClick();
        // Saving with an empty name puts an error on the field, stores nothing, starts nothing and
        // keeps the form open.
        assertEquals("Please Enter Mode Name", ((EditText) u.findViewById(R.id.edt_screenupd_name)).getError().toString());
        assertTrue(rows().isEmpty());
        assertNull(shadowOf(u).getNextStartedActivity());
        assertFalse(u.isFinishing());
    }

    @Test
    public void editFillsTheFormAndSaveUpdatesAndAppliesTheSelectedMode() {
        ModeSeeder.save_new_mode(app);
        add("Work", "40", "20", "On", "Off", "On", "Off", "On");
        new AppPreferences(app).setMode_selected(4);
        grant(true);
        device(false);
        ListView lv = list(Robolectric.buildActivity(ModeActivity.class).setup().get());
        // The edit button is reached through the list, so the form is started from the list's
        // static activity instance, which must finish.
        item(lv, 3).findViewById(R.id.img_adpt_edtmode).performClick();
        UpdateModeActivity u = form(ModeActivity.getModeActivity_obj());

        assertEquals("Edit Mode Work 40 % 20 min", text(u, R.id.txt_screenupd_name) + " " + text(u, R.id.edt_screenupd_name)
                + " " + text(u, R.id.txt_screenupd_brightness) + " " + text(u, R.id.txt_screenupd_timeout));
        int[] toggles = {R.id.img_screenupd_vibrate, R.id.img_screenupd_wifi, R.id.img_screenupd_sync,
                R.id.img_screenupd_feedback, R.id.img_screenupd_bluetooth};
        // Work was added as On, Off, On, Off, On for vibrate, wifi, sync, feedback and bluetooth,
        // in the same order as toggles, so even indexes expect toggle_on.
        for (int i = 0; i < toggles.length; i++)
            assertEquals(i % 2 == 0 ? R.drawable.toggle_on : R.drawable.toggle_off, res(u.findViewById(toggles[i])));

        ((EditText) u.findViewById(R.id.edt_screenupd_name)).setText("Office");
        clickRowOf(u, R.id.img_screenupd_wifi);
        u.findViewById(R.id.btn_modeupd_save).performClick();
        List<PowerProfile> rows = rows();
        assertEquals(4, rows.size());
        // The row keeps id 4 and is updated in place, so the count stays 4.
        assertEquals("4 Office 40 20 On On On Off On", row(rows.get(3)));
        // 40 % of 255 gives brightness 102, and code 20 gives 1200000 ms. Wifi is now on from the
        // edit, and feedback Off leaves haptic at 0.
        assertEquals("102 1200000 " + AudioManager.RINGER_MODE_VIBRATE + " true true true 0", applied());
        assertBackToList(u);
    }

    @Test
    public void editFormLabelsStoredTimeoutsInSecondsOrMinutes() {
        AppPreferences p = new AppPreferences(app);
        p.setMode_add_edit("2");
        p.setMode_name("M");
        p.setMode_bright("50");
        p.setMode_vibrate("Off");
        p.setMode_wifi("Off");
        p.setMode_sync("Off");
        p.setMode_feedback("Off");
        p.setMode_bluetooth("Off");
        String[][] cases = {{"15", "15 sec"}, {"30", "30 sec"}, {"1", "1 min"}, {"2", "2 min"}, {"10", "10 min"}, {"20", "20 min"}};
        for (String[] c : cases) {
            p.setMode_timeout(c[0]);
            UpdateModeActivity u = Robolectric.buildActivity(UpdateModeActivity.class).setup().get();
            assertEquals(c[1], text(u, R.id.txt_screenupd_timeout));
        }
    }

    @Test
    public void deletingAUserModeRemovesItAndFallsBackOnlyWhenItWasSelected() {
        ModeSeeder.save_new_mode(app);
        add("Work", "40", "2", "On", "On", "On", "On", "On");
        add("Gym", "60", "10", "On", "On", "On", "On", "On");
        // Id 5 is Gym, the second added mode, so deleting Work first must not touch the selection.
        new AppPreferences(app).setMode_selected(5);
        grant(true);
        device(true);
        String before = applied();
        ModeActivity a = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // Row 3 is Work, so Gym then moves up to position 3.
        item(list(a), 3).findViewById(R.id.img_adpt_dltmode).performClick();
        assertEquals(4, rows().size());
        assertEquals("Gym", rows().get(3).getName());
        assertEquals(before, applied());
        assertEquals(5, new AppPreferences(app).getMode_selected());

        // The list is re-read after idling; it must already have dropped the deleted row.
        ListView lv = list(a);
        assertEquals(4, lv.getCount());
        item(lv, 3).findViewById(R.id.img_adpt_dltmode).performClick();
        assertEquals(3, rows().size());
        // These are mode 1's settings, applied because the deleted Gym was selected.
        assertEquals("12 15000 " + AudioManager.RINGER_MODE_SILENT + " false false false 0", applied());
        assertEquals(1, new AppPreferences(app).getMode_selected());
        lv = list(a);
        assertEquals(3, lv.getCount());
        assertEquals(R.drawable.radiobtnon, res(item(lv, 0).findViewById(R.id.img_adpt_modetoggle)));
    }
}
