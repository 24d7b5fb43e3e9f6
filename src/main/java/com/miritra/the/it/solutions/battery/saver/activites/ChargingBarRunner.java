package com.miritra.the.it.solutions.battery.saver.activites;

/**
 * Background loop that posts one bar animation step each second while activity.plugged stays true.
 */
class ChargingBarRunner implements Runnable {

    final ChargingActivity activity;

    ChargingBarRunner(ChargingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            chargingCyclicBar();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public void chargingCyclicBar() throws InterruptedException {

        // Each step is posted with runOnUiThread, because views may only change on the UI thread.
        while (activity.plugged) {
            activity.runOnUiThread(new BarCycleRunner(this));
            Thread.sleep(1000);

        }

    }
}
