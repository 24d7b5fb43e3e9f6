/*
 * Handles the end button in a RAM list row. It asks ActivityManager to kill the package's
 * background processes, removes the row from RamUsageAdapter, and then refreshes the static
 * RamHeaderView widgets with the new app count and memory figures taken from the adapter.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.activites.RamHeaderView;
import com.miritra.the.it.solutions.battery.saver.model.RamAppInfo;

class KillProcessClickListener implements View.OnClickListener {
    final RamAppInfo iData;
    final int position;
    final RamUsageAdapter adapter;

    KillProcessClickListener(RamUsageAdapter ramUsageAdapter, RamAppInfo iData, int position) {
        adapter = ramUsageAdapter;
        this.iData = iData;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((ActivityManager) adapter.mContext.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(iData.getPkgname());
        // The row is removed before the header is updated, so the count shown below is the list
        // size after removal.
        adapter.remove(position);
        adapter.notifyDataSetChanged();
        RamHeaderView.txtTotalApps.setText("Background Applications: " + String.valueOf(RamUsageAdapter.list.size()));
        RamHeaderView.ramProgressBar.setText(adapter.getPercentageusedRam() + "%");
        // The percentage comes back as a whole-number string, so parseInt accepts it; for example,
        // total 3000 MB with 1200 MB free gives "60".
        RamHeaderView.ramProgressBar.setProgress(Integer.parseInt(adapter.getPercentageusedRam()));
        RamHeaderView.txtFreeRam.setText(String.valueOf(adapter.getAvailableRam()) + " MB free");
        RamHeaderView.txtUsedRam.setText("System and Apps: " + String.valueOf(adapter.getTotalRamSize() - adapter.getAvailableRam()) + " MB");
        RamHeaderView.txtTotalRam.setText("Total: " + String.valueOf(adapter.getTotalRamSize() + " MB (excluded reserved memory)"));
    }
}
