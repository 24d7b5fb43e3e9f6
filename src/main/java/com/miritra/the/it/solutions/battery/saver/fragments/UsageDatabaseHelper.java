/*
 * Opens the SQLite file batteryUsageStatistics.db. Table creation and every version change are
 * passed on to UsageTable and then StatisticsTable, always in that order.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UsageDatabaseHelper extends SQLiteOpenHelper {
   public static final String DATABASE_NAME = "batteryUsageStatistics.db";
   /**
    * Raising this number makes the next open run onUpgrade. Lowering it runs onDowngrade, which is
    * overridden below to delegate to the same two tables.
    */
   public static final int DATABASE_VERSION = 5;

   public UsageDatabaseHelper(Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      UsageTable.onCreate(database);
      StatisticsTable.onCreate(database);
   }

   @Override
   public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      UsageTable.onDowngrade(database, oldVersion, newVersion);
      StatisticsTable.onDowngrade(database, oldVersion, newVersion);
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      UsageTable.onUpgrade(database, oldVersion, newVersion);
      StatisticsTable.onUpgrade(database, oldVersion, newVersion);
   }
}
