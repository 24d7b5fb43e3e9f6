/*
 * Static holder for the application Context; it must be set before getString or CleanerUtils reads
 * it.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import android.content.Context;

public class AppContext {

    public static Context sApplicationContext;

    public static String getString(int resId) {
        return sApplicationContext.getResources().getString(resId);
    }

}
