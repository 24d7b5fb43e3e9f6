/*
 * Handles the brightness dialog's seek bar for UpdateModeActivity, writing its results into that
 * activity's shared fields.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final UpdateModeActivity activity;

    BrightnessSeekListener(UpdateModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress runs from 0 to 255 and is raised to at least 20. The percentage is truncated:
        // progress 128 gives 128/255*100 = 50.2 and shows 50 %, while progress 10 becomes 20 and
        // shows 7 %.
        if (progress <= 20)
            activity.brightness = 20;

        else
            activity.brightness = progress;

        float perc = (float) activity.brightness / 255 * 100;
        activity.seekbar_val = (int ) perc;
        activity.txtPerc.setText(activity.seekbar_val + " %");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The system setting and this window's brightness change only when dragging stops, not on
        // each step. The window takes a 0 to 1 fraction, so 255 maps to 1.0.
        Settings.System.putInt(activity.cResolver, Settings.System.SCREEN_BRIGHTNESS, activity.brightness);
        WindowManager.LayoutParams layoutpars = activity.window.getAttributes();
        layoutpars.screenBrightness = activity.brightness / (float)255;
        activity.window.setAttributes(layoutpars);

    }
}
