/*
 * Animation interpolator that overshoots and oscillates around 1; mAmplitude sets how slowly the
 * swing decays and mFrequency how fast it oscillates.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import android.view.animation.Interpolator;

public class OscillatingInterpolator implements Interpolator {

    double mAmplitude = 1;
    double mFrequency = 10;

    public OscillatingInterpolator(double amp, double freq) {
        mAmplitude = amp;
        mFrequency = freq;
    }

    // Damped cosine oscillation that settles at 1
    @Override
    public float getInterpolation(float input) {
        // At input 0 this gives -1·1·cos(0)+1 = 0, so the animation starts from its initial value.
        return (float) (-1 * Math.pow(Math.E, -input / mAmplitude) *
                Math.cos(mFrequency * input) + 1);
    }
}
