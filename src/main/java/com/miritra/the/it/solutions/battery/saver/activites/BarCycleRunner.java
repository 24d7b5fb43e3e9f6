package com.miritra.the.it.solutions.battery.saver.activites;

import android.view.View;

/**
 * One step of the charging animation. When barStep is n from 1 to 4, the first n bars show in the order
 * red, yellow, green, second green, and barStep then moves to the next step.
 */
class BarCycleRunner implements Runnable {

    final ChargingBarRunner runner;

    BarCycleRunner(ChargingBarRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {

        // A value of barStep outside 1 to 4 matches no branch, so the bars stay as they are and barStep never
        // changes again.
        if (runner.activity.barStep == 1) {

            runner.activity.imgRedbar.setVisibility(View.VISIBLE);
            runner.activity.imgYellowbar.setVisibility(View.GONE);
            runner.activity.imgGreenbar.setVisibility(View.GONE);
            runner.activity.imgGreenbar_2.setVisibility(View.GONE);
            runner.activity.barStep = 2;

        } else if (runner.activity.barStep == 2) {

            runner.activity.imgRedbar.setVisibility(View.VISIBLE);
            runner.activity.imgYellowbar.setVisibility(View.VISIBLE);
            runner.activity.imgGreenbar.setVisibility(View.GONE);
            runner.activity.imgGreenbar_2.setVisibility(View.GONE);
            runner.activity.barStep = 3;

        } else if (runner.activity.barStep == 3) {

            runner.activity.imgRedbar.setVisibility(View.VISIBLE);
            runner.activity.imgYellowbar.setVisibility(View.VISIBLE);
            runner.activity.imgGreenbar.setVisibility(View.VISIBLE);
            runner.activity.imgGreenbar_2.setVisibility(View.GONE);
            runner.activity.barStep = 4;

        } else if (runner.activity.barStep == 4) {

            runner.activity.imgRedbar.setVisibility(View.VISIBLE);
            runner.activity.imgYellowbar.setVisibility(View.VISIBLE);
            runner.activity.imgGreenbar.setVisibility(View.VISIBLE);
            runner.activity.imgGreenbar_2.setVisibility(View.VISIBLE);
            // After all four bars have shown, the cycle starts over from red alone.
            runner.activity.barStep = 1;
        }
    }
}
