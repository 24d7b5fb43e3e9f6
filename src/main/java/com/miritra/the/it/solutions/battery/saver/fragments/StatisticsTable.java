/*
 * Creates the statistics table, and on any version change, up or down, drops and recreates it, so
 * its stored estimates start empty again.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.database.sqlite.SQLiteDatabase;

/**
 * statistics: estimates worked out from rawBatteryStats (minutes left at a level and state).
 */
class StatisticsTable {

   static void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "eventTime INTEGER NOT NULL, chargingState INTEGER NOT NULL, chargingLevel INTEGER NOT NULL, "
            + "minutes INTEGER NOT NULL)");
   }

   static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS statistics");
      onCreate(database);
   }

   /**
    * Downgrades reuse the upgrade path, so both directions end with a fresh, empty table.
    */
   static void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      onUpgrade(database, oldVersion, newVersion);
   }
}
