/*
 * Lists the non-system packages installed on the device in a ListView through AppListAdapter,
 * building the list synchronously in onCreate with a name and icon for each package.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.adapters.AppListAdapter;
import com.miritra.the.it.solutions.battery.saver.model.AppInfo;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

public class SafeCleaner extends Activity {

    //ram clearing
    private RotateLoading rotateLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_cleaner);

        //ram clearing
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner is started here, and nothing in this class stops it.
        rotateLoading.start();
        //----------end ram clearing


        ListView installedAppList = (ListView) findViewById(R.id.installed_app_list);
        // Built on the main thread before the adapter is set, so a long package list delays the
        // first draw.
        List installedApps = getInstalledApps();

        AppListAdapter adapter = new AppListAdapter(this, installedApps);
        installedAppList.setAdapter(adapter);
    }


    private List getInstalledApps() {
        List installedApps = new ArrayList();

        // Installed Packages Details
        List<PackageInfo> installedPackageList = getPackageManager().getInstalledPackages(0);

        // Flag 0 requests only basic package info; each package goes through isSystemPackage and
        // is kept when that returns false.
        for (int i = 0; i < installedPackageList.size(); i++) {

            PackageInfo packageInfo = installedPackageList.get(i);

            if (!isSystemPackage(packageInfo)) {

                // Get Installed App's Name
                String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();

                // Get Installed App's Icon
                Drawable appIcon = packageInfo.applicationInfo.loadIcon(getPackageManager());

                // Uses the two-argument AppInfo, so these entries carry no package name, unlike
                // those built in MonitorActivity.
                installedApps.add(new AppInfo(appName, appIcon));
            }
        }
        return installedApps;
    }


    /**
     * Returns true when the FLAG_SYSTEM bit is set; getInstalledApps negates the result to keep
     * the other packages.
     */
    private boolean isSystemPackage(PackageInfo pInfo) {
        // Filter only Non System Packages
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
}
