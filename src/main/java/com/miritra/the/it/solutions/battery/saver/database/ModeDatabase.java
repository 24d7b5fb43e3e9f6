/*
 * Stores power modes and ignored app names in one SQLite database. The constructor only builds a
 * DatabaseHelper. open() must run before the insert, update, delete and close methods, which use
 * the db field. The two get methods instead open their own readable handle through the helper.
 * Each mode row keeps every setting as text, and reads turn the rows into PowerProfile objects.
 */
package com.miritra.the.it.solutions.battery.saver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.miritra.the.it.solutions.battery.saver.model.PowerProfile;

import java.util.ArrayList;

public class ModeDatabase {

    /**
     * These names feed both the CREATE statements and every query. Since onCreate runs only when
     * the file is first made, renaming a column on an existing install also needs a new
     * DATABASE_VERSION.
     */
    public static final String mode_table = "mode";

    public static final String id_column = "_id";

    public static final String name_column = "name";

    public static final String brightness_column = "bright";

    public static final String timeout_column = "time";

    public static final String vibrate_column = "vibrate";

    public static final String wifi_column = "wifi";

    public static final String sync_column = "sync";

    public static final String feedback_column = "feedback";

    public static final String bluetooth_column = "bluetooth";

    public static String IgnoreApps_Table = "ignore";

    public static final String ignore_appid_column = "appid";

    public static final String ignore_appname_column = "appname";

    /**
     * Raising DATABASE_VERSION makes DatabaseHelper.onUpgrade drop both tables and recreate them
     * empty.
     */
    static final String DATABASE_NAME = "todolist.db";

    static final int DATABASE_VERSION = 1;

    /**
     * Every setting column is text, so a brightness of 20 is stored and returned as "20", and
     * callers parse it.
     */
    static final String DATABASE_ModeTableCREATED =
            "create table " + mode_table
                    + "( " + id_column + " integer primary key autoincrement,"

                    + name_column + "  text,"
                    + brightness_column + " text,"
                    + timeout_column + " text,"
                    + vibrate_column + " text,"
                    + wifi_column + " text,"
                    + sync_column + " text,"
                    + feedback_column + " text,"
                    + bluetooth_column + " text"
                    + "); ";

    static final String DATABASE_IgnoreAppsTableCREATED =
            "create table " + IgnoreApps_Table
                    + "( " + ignore_appid_column + " integer primary key autoincrement,"

                    + ignore_appname_column + "  text"
                    + "); ";

    /**
     * Set by open() and null until then, so add, update, delete and close throw
     * NullPointerException if called first.
     */
    public SQLiteDatabase db;
    private final Context context;
    private DatabaseHelper dbHelper;

    public ModeDatabase(Context _context) {
        context = _context;
        dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public ModeDatabase open() {
        // getWritableDatabase creates the file and runs DatabaseHelper.onCreate on first use.
        // Returning this lets a caller write new ModeDatabase(c).open().
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void add_modevalues(String name, String brightness, String timeout, String vibrate, String wifi, String sync, String feedback, String bluetooth) {
        ContentValues values = new ContentValues();
        values.put(name_column, name);
        values.put(brightness_column, brightness);
        values.put(timeout_column, timeout);
        values.put(vibrate_column, vibrate);
        values.put(wifi_column, wifi);
        values.put(sync_column, sync);
        values.put(feedback_column, feedback);
        values.put(bluetooth_column, bluetooth);
        // insert reports failure by returning -1 rather than throwing, so the log line runs
        // whether or not a row was added.
        db.insert(mode_table, null, values);
        Log.i("iamin", "Data Added");
    }

    /**
     * Rewrites every column of the row whose _id equals mode_id; an id with no row changes
     * nothing.
     */
    public void updatet_modevalues(int mode_id, String name, String brightness, String timeout, String vibrate, String wifi, String sync, String feedback, String bluetooth) {
        ContentValues values = new ContentValues();
        values.put(name_column, name);
        values.put(brightness_column, brightness);
        values.put(timeout_column, timeout);
        values.put(vibrate_column, vibrate);
        values.put(wifi_column, wifi);
        values.put(sync_column, sync);
        values.put(feedback_column, feedback);
        values.put(bluetooth_column, bluetooth);
        // The id is bound as a ? argument rather than joined into the SQL text.
        db.update(mode_table, values, id_column + "= ?", new String[]{String.valueOf(mode_id)});
    }

    /**
     * Reads all mode rows into PowerProfile objects, finding each column by name. If an
     * SQLiteException occurs, it is caught and the list built so far is returned, so an empty list
     * can mean either no rows or a failed read.
     */
    public ArrayList<PowerProfile> get_modevalues() {
        ArrayList<PowerProfile> result = new ArrayList<>();
        try {
            Cursor cursor = null;
            // This local handle shadows the db field, so reading works even when open() was never
            // called.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from " + mode_table + " ", null);
            // moveToFirst returns false on an empty table, which skips the loop and leaves the
            // list empty.
            if (cursor.moveToFirst()) {
                do {
                    PowerProfile profile_obj = new PowerProfile();
                    profile_obj.setMode_id(cursor.getInt(cursor.getColumnIndex(id_column)));
                    profile_obj.setName(cursor.getString(cursor.getColumnIndex(name_column)));
                    profile_obj.setBrightness(cursor.getString(cursor.getColumnIndex(brightness_column)));
                    profile_obj.setTimeout(cursor.getString(cursor.getColumnIndex(timeout_column)));
                    profile_obj.setVibrate(cursor.getString(cursor.getColumnIndex(vibrate_column)));
                    profile_obj.setWifi(cursor.getString(cursor.getColumnIndex(wifi_column)));
                    profile_obj.setSync(cursor.getString(cursor.getColumnIndex(sync_column)));
                    profile_obj.setFeedback(cursor.getString(cursor.getColumnIndex(feedback_column)));
                    profile_obj.setBluetooth(cursor.getString(cursor.getColumnIndex(bluetooth_column)));


                    result.add(profile_obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {

        }

        return result;
    }

    /**
     * Returns the number of rows removed: 1 when the id exists and 0 otherwise, since _id is the
     * primary key.
     */
    public int delete_mode(int mode_id) {
        return db.delete(mode_table, id_column + "=?", new String[]{String.valueOf(mode_id)});
    }

    /**
     * Adds one row per call without checking for an existing name, so the same app name can be
     * stored twice.
     */
    public void add_ignore_appsname(String appname) {
        ContentValues values = new ContentValues();
        values.put(ignore_appname_column, appname);
        db.insert(IgnoreApps_Table, null, values);
        Log.i("iamind", "Data Added Ignore App");
    }

    /**
     * Same read pattern as get_modevalues: it returns every stored name, or the names collected
     * before an SQLiteException.
     */
    public ArrayList<String> get_ignore_appsname() {
        ArrayList<String> result = new ArrayList<>();
        try {
            Cursor cursor = null;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from " + IgnoreApps_Table + " ", null);
            if (cursor.moveToFirst()) {
                do {
                    String appname = cursor.getString(cursor.getColumnIndex(ignore_appname_column));

                    Log.i("iamind", "Data Getting Ignore App = " + appname);
                    result.add(appname);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLiteException e) {

        }

        return result;
    }

    /**
     * Removes every ignored name at once. There is no per-name delete, so changing the list means
     * clearing it and adding the names again.
     */
    public void delete_ignoreapp() {
        db.execSQL("delete from " + IgnoreApps_Table);
        Log.i("iamind", "Data Deleted Ignore App");
    }
}
