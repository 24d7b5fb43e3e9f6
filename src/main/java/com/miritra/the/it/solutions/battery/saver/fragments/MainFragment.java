/*
 * Draws the recorded battery history as a line graph. onCreateView reads every rawBatteryStats row
 * ordered by eventTime into DataPoints, with time on x and level on y. It then closes the cursor
 * and the helper and adds the series. The x axis is pinned to the first and last sample, and the
 * labels are set up through DateLabelFormatter.
 */
package com.miritra.the.it.solutions.battery.saver.fragments;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.miritra.the.it.solutions.battery.saver.R;

/**
 * Graph of the recorded battery level (chargingLevel) over time (eventTime).
 */
public class MainFragment extends Fragment {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_main, container, false);
      GraphView graph = (GraphView)view.findViewById(R.id.graph);
      UsageDatabaseHelper dbHelper = new UsageDatabaseHelper(this.getActivity());
      // Sorted by eventTime because GraphView expects x values in ascending order.
      Cursor c = dbHelper.getReadableDatabase().query("rawBatteryStats", new String[] {"eventTime", "chargingLevel"},
            null, null, null, null, "eventTime ASC");
      // Sized from the row count; moveToNext fills indices 0 to count - 1 in order. An empty table
      // gives an empty array and an empty graph.
      DataPoint[] points = new DataPoint[c.getCount()];
      for (int i = 0; c.moveToNext(); i++) {
         points[i] = new DataPoint(c.getLong(0), c.getInt(1));
      }
      c.close();
      dbHelper.close();
      graph.addSeries(new LineGraphSeries<DataPoint>(points));
      // Needs at least two points, because with one point the minimum and maximum x would be
      // equal.
      if (points.length > 1) {
         // From the first point to the last: automatic bounds would round to label steps and cut off the end.
         graph.getViewport().setXAxisBoundsManual(true);
         graph.getViewport().setMinX(points[0].getX());
         graph.getViewport().setMaxX(points[points.length - 1].getX());
      }
      graph.getGridLabelRenderer().setLabelFormatter(new DateLabelFormatter(this, this.getActivity(), "Battery level"));
      graph.getGridLabelRenderer().setNumHorizontalLabels(3);
      // With rounding off, the three x labels sit exactly at the pinned bounds and evenly between
      // them.
      graph.getGridLabelRenderer().setHumanRounding(false);
      return view;
   }
}
