/*
 * Static helpers that delete files recursively and stop an app's background processes; the latter
 * reads AppContext.sApplicationContext.
 */
package com.miritra.the.it.solutions.battery.saver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

public class CleanerUtils {

    /**
     * Deletes depth first, removing a directory's children before the directory itself. The first
     * failure stops the walk and returns false, leaving the remaining entries in place.
     */
    public static boolean deleteFile(final File file) {
        boolean deleted = true;
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children == null) {
                // The listing failed, so the directory cannot be emptied.
                return false;
            }
            for (String s : children) {
                if (!deleteFile(new File(file, s))) {
                    return false;
                }
            }
        }
        deleted = file.delete();
        return deleted;
    }

    public static void killAppProcesses(String pkgName) {
        // A null or empty package name is skipped without calling the ActivityManager.
        if (pkgName != null) {
            if (!pkgName.isEmpty()) {
                ActivityManager activitymanager = (ActivityManager) AppContext.sApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                // Requires the KILL_BACKGROUND_PROCESSES permission and affects only that
                // package's background processes.
                activitymanager.killBackgroundProcesses(pkgName);
            }
        }
    }

}
