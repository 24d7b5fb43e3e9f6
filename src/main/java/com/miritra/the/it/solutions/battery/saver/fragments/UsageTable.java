package com.miritra.the.it.solutions.battery.saver.fragments;

import android.database.sqlite.SQLiteDatabase;

/**
 * rawBatteryStats: one row per change of level or charging state. eventTime is in seconds since
 * the epoch, chargingState 0 discharging / 1 charging, chargingLevel in %.
 */
class UsageTable {

   static void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE rawBatteryStats (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "eventTime INTEGER NOT NULL, chargingState INTEGER NOT NULL, chargingLevel INTEGER NOT NULL)");
   }

   // The rows are only a history for the estimate, so a version change starts it afresh.
   static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      database.execSQL("DROP TABLE IF EXISTS rawBatteryStats");
      onCreate(database);
   }

   static void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      onUpgrade(database, oldVersion, newVersion);
   }
}
