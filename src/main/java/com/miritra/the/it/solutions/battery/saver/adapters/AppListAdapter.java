/*
 * Shows a list of AppInfo entries as rows with the app's name, its icon and a stop button. The
 * button's look and enabled state come from the package's stopped flag in PackageManager, and a
 * click is handed to StopAppClickListener. The list sits in a static field, so every new adapter
 * replaces the list that all other readers see. When a preference flag is on, the row whose name
 * matches the entry at MonitorActivity.noti_position gets a background highlight.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.activites.MonitorActivity;
import com.miritra.the.it.solutions.battery.saver.database.AppPreferences;
import com.miritra.the.it.solutions.battery.saver.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

private LayoutInflater layoutInflater;
/**
 * Static, so each constructor call replaces the list seen through AppListAdapter.listStorage;
 * elements are cast to AppInfo when bound.
 */
static public List listStorage = new ArrayList<>();
/**
 * StopAppClickListener reads this on API 23 and later to decide whether to go on to the
 * accessibility step; this adapter never sets it.
 */
static public boolean overlay_permision;
public static int OVERLAY_PERMISSION_CODE = 2525;
Context context;
/**
 * Read here for the highlight flag; StopAppClickListener writes the clicked row's position through
 * it.
 */
AppPreferences sharedPreference_obj;
/**
 * Cleared after the first highlighted row; from then on only the selected position keeps the highlight.
 */
boolean list_back_color = true;

public AppListAdapter(Context context, List appList) {
    layoutInflater = (LayoutInflater) context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The caller's list reference is kept, not copied.
    listStorage = appList;
    this.context = context;
    sharedPreference_obj = new AppPreferences(context);

}

@Override
public int getCount() {
    return listStorage.size();
}

@Override
public Object getItem(int i) {
    // Returns the boxed position, not the AppInfo; callers that need the entry read
    // listStorage.get(i).
    return i;
}

@Override
public long getItemId(int position) {
    return position;
}

@Override
public View getView(final int position, View convertView, ViewGroup parent) {
    final AppViewHolder listViewHolder;
    // The row is inflated and its views looked up only once, then the holder is cached in the tag;
    // a recycled view reuses that holder.
    if (convertView == null) {
        listViewHolder = new AppViewHolder();
        convertView = layoutInflater.inflate(R.layout.installed_app_list, parent, false);
        listViewHolder.textInListView = (TextView) convertView.findViewById(R.id.list_app_name);
        listViewHolder.txtApp_pkg = (TextView) convertView.findViewById(R.id.list_app_pkg);
        listViewHolder.imageInListView = (ImageView) convertView.findViewById(R.id.app_icon);
        listViewHolder.btnStopapp = (Button) convertView.findViewById(R.id.btn_stopapp);
        convertView.setTag(listViewHolder);
    } else {

        listViewHolder = (AppViewHolder) convertView.getTag();
    }
    listViewHolder.textInListView.setText(((AppInfo) listStorage.get(position)).getName());
    listViewHolder.imageInListView.setImageDrawable(((AppInfo) listStorage.get(position)).getIcon());
    // A new listener is set on every bind, so it carries this row's position and holder rather
    // than those of an earlier row shown in the same view.
    listViewHolder.btnStopapp.setOnClickListener(new StopAppClickListener(this, listViewHolder, position));
    try {
        // Flags 0 asks for no extra data. A package in the stopped state gets the dark icon and a
        // disabled button; any other package gets the normal, enabled button.
        ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(((AppInfo) listStorage.get(position)).getApp_pkg(), 0);
        if ((appinfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
            listViewHolder.btnStopapp.setBackgroundResource(R.drawable.stop_new_dark);
            listViewHolder.btnStopapp.setEnabled(false);
        } else {
            listViewHolder.btnStopapp.setBackgroundResource(R.drawable.stop_btn);
            listViewHolder.btnStopapp.setEnabled(true);
        }

    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        // A package that is no longer installed gets the dark icon and a disabled button.
        listViewHolder.btnStopapp.setBackgroundResource(R.drawable.stop_new_dark);
        listViewHolder.btnStopapp.setEnabled(false);
    }

    // Highlight the app selected in MonitorActivity once, and keep it on that row when it is bound again
    if (sharedPreference_obj.getApp_noti_in() && ((AppInfo) listStorage.get(position)).getName().equals(((AppInfo) listStorage.get(MonitorActivity.noti_position)).getName()) && (list_back_color || position == MonitorActivity.noti_position)) {
        Log.i("iamint","List = "+MonitorActivity.noti_position);
        convertView.setBackgroundResource(R.color.background);
        list_back_color = false;
    }
    else
    {
        // Clears any highlight a recycled view carried over from another row.
        convertView.setBackground(null);
    }
    return convertView;
}
}
