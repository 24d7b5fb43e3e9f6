package com.miritra.the.it.solutions.battery.saver.estimation;

import android.os.Bundle;

/**
 * Estimate of how long the phone will last on the current charge
 */
public final class BatteryEstimate {

    public final int minutes;
    public final int level;
    public final boolean charging;
    public final boolean isValid;
    public final int remainingHours;
    public final int remainingMinutes;

    /**
     * Marks the estimate invalid, and every number is -1.
     */
    public BatteryEstimate() {
        this.minutes = -1;
        this.level = -1;
        this.charging = false;
        this.isValid = false;
        this.remainingHours = -1;
        this.remainingMinutes = -1;

    }

    /**
     * Always sets isValid to true, even when minutes is -1 for "no estimate".
     */
    public BatteryEstimate(int minutes, int level, boolean charging) {
        this.minutes = minutes;
        this.level = level;
        this.charging = charging;
        this.isValid = true;
        // Break into hours and minutes
        this.remainingHours = (this.minutes > 0) ? (int) Math.floor(this.minutes / 60d) : 0;
        // For 135 minutes this gives 2 hours and 15 minutes. When minutes is 0 or less, hours is 0
        // and this keeps minutes as is, so -1 stays -1.
        this.remainingMinutes = this.minutes - (remainingHours * 60);
    }

    /**
     * returns a {@link Bundle} representation of this {@link com.miritra.the.it.solutions.battery.saver.estimation.BatteryEstimate}
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putBoolean("charging", this.charging);
        b.putBoolean("isValid", this.isValid);
        b.putInt("level", this.level);
        b.putInt("minutes", this.minutes);
        b.putInt("remainingHours", this.remainingHours);
        b.putInt("remainingMinutes", this.remainingMinutes);
        return b;
    }

    /**
     * Creates a battery estimate from a bundle. Bundle must have been created with
     * the toBundle() method
     */
    public static BatteryEstimate fromBundle(Bundle bundle) {
        // Only four keys are read; the hours and minutes split is rebuilt by the constructor. A
        // missing isValid reads as false and gives an invalid estimate.
        final boolean charging = bundle.getBoolean("charging");
        final boolean isValid = bundle.getBoolean("isValid");
        final int level = bundle.getInt("level", 0);
        final int minutes = bundle.getInt("minutes", 0);
        return (isValid) ? new BatteryEstimate(minutes, level, charging) : new BatteryEstimate();
    }
}
