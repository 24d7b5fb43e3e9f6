/*
 * Holds the views of one app row, which AppListAdapter looks up once and keeps in the row's tag.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    TextView textInListView;
    TextView txtApp_pkg;
    ImageView imageInListView;
    Button btnStopapp;
}
