/*
 * Checks the splash screen's timed hand-off. After setup, MainActivity is expected to open
 * FirstActivity and finish itself once five seconds of main-looper time pass, and to open nothing
 * if it is torn down before then. Time is advanced with ShadowLooper instead of real sleeps, so
 * the delay is tested exactly.
 */
package com.miritra.the.it.solutions.battery.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.miritra.the.it.solutions.battery.saver.activites.FirstActivity;
import com.miritra.the.it.solutions.battery.saver.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeAfterFiveSecondsAndFinishes() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        Activity activity = splash.get();

        // Four seconds is one short of the delay, so no start may be queued yet.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashLeftBeforeFiveSecondsOpensNothing() {
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, stopping and destroying before the delay must cancel the pending hand-off.
        // Idling the full five seconds afterwards shows that nothing fires late.
        splash.pause().stop().destroy();

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
    }
}
