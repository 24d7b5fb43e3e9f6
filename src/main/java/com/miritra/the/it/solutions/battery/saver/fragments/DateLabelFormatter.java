/*
 * Formats labels for MainFragment's graph. X values are shown as day-month-year dates, and Y
 * values keep the library's default formatting.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.content.Context;

import com.jjoe64.graphview.DefaultLabelFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateLabelFormatter extends DefaultLabelFormatter {
   final MainFragment mainFragment;

   DateLabelFormatter(MainFragment fragment, Context context, String title) {
      super();
      this.mainFragment = fragment;
   }

   // X values are seconds since the epoch and are shown as dates
   @Override
   public String formatLabel(double value, boolean isValueX) {
      String label;
      if(isValueX) {
         // Casting to long drops fractional seconds before the value is scaled to milliseconds.
         // For example, 86400.9 becomes 86400000 ms.
         long millis = 1000L * (long)value;
         // A new formatter is created on each call. It uses the device's default time zone, so the
         // same X value can show as a different date on different devices.
         label = (new SimpleDateFormat("dd-MM-yyyy")).format(new Date(millis));
      } else {
         label = super.formatLabel(value, isValueX);
      }

      return label;
   }
}
