/*
 * UI-thread step that RamCleanRunnable posts repeatedly. While apps remain, it removes entries
 * through the Ram adapter and updates the header count. Once the list is empty, it calls action()
 * and, if back_presse is set, ram_cleaned().
 */
package com.miritra.the.it.solutions.battery.saver.activites;

class RamRemoveRunnable implements Runnable {
    final RamCleanRunnable runner;

    RamRemoveRunnable(RamCleanRunnable runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        if (runner.ram.runningAppList.size() != 0) {
            for (int i = 0; i < runner.ram.runningAppList.size(); i++) {
                runner.ram.mRamAdapter.remove(i);
            }
            RamHeaderView.txtTotalApps.setText("Background Applications: " + String.valueOf(runner.ram.runningAppList.size()));
        } else {
            runner.ram.action();
            Thread.interrupted();
            if (runner.ram.back_presse) runner.ram.ram_cleaned();
        }
    }
}
