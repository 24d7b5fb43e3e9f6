/*
 * Fills a Ram screen's app list on a background thread, then builds the list UI from it on the UI
 * thread.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.os.AsyncTask;
import android.view.View;

import com.miritra.the.it.solutions.battery.saver.adapters.RamUsageAdapter;

class RamLoadTask extends AsyncTask<Void, Void, Void> {

    final Ram ram;

    RamLoadTask(Ram ram) {
        this.ram = ram;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ram.getallapps();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The adapter is built only after getallapps has returned, so it reads the filled
        // runningAppList. The loading layout is hidden last.
        ram.mRamAdapter = new RamUsageAdapter(ram, ram.runningAppList);
        ram.header.addView(ram.mHeaderViewRam);
        ram.header.attachTo(ram.recyclerView);
        ram.recyclerView.setAdapter(ram.mRamAdapter);
        ram.action();
        ram.mRamAnimLayout.setVisibility(View.GONE);
        // If back_presse was set while loading, clean_ram runs here, once the list exists.
        if (ram.back_presse == true) {
            ram.clean_ram();
        }
    }
}
