/*
 * SQLiteOpenHelper for the mode database. On first creation it builds the mode and ignore tables
 * from ModeDatabase's SQL strings. When the version number changes, it drops both tables and
 * creates them again empty.
 */
package com.miritra.the.it.solutions.battery.saver.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ModeDatabase.DATABASE_ModeTableCREATED);
        db.execSQL(ModeDatabase.DATABASE_IgnoreAppsTableCREATED);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " +
                oldVersion + " to " +
                newVersion + ", which will destroy all old data");
        // Dropping first is required because the create statements have no IF NOT EXISTS; every
        // stored mode and ignored app name is lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ModeDatabase.mode_table);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + ModeDatabase.IgnoreApps_Table);
        onCreate(sqLiteDatabase);
    }
}
