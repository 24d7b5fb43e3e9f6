/*
 * Test helpers for the host's apps. install puts a package with a fixed label and flags into
 * Robolectric's shadow package manager. Processes is a shadow of AndroidProcesses whose
 * running-process list is the shared static list filled by add.
 */
package com.miritra.the.it.solutions.battery.saver;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the host's installed apps and running processes. */
public final class Apps {
    /**
     * Only static helpers, so no instances.
     */
    private Apps() {
    }

    /** Installs an app with a label; the returned info is the installed one, to adjust further. */
    public static ApplicationInfo install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // loadLabel returns a nonLocalizedLabel directly, so no string resources are needed.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    /** The processes the android-processes library reads from /proc on a device. */
    @Implements(AndroidProcesses.class)
    public static class Processes {
        /**
         * Static, so entries added in one test remain for later tests in the same JVM until
         * removed.
         */
        public static final List<AndroidAppProcess> list = new ArrayList<>();

        public static void add(int pid, String name) {
            // The writes must follow the order and types that AndroidAppProcess.CREATOR reads
            // back: name, pid, a byte, then an int.
            Parcel p = Parcel.obtain();
            p.writeString(name);
            p.writeInt(pid);
            p.writeByte((byte) 0);
            // Derived from the pid, so pid 42 writes 10042.
            p.writeInt(10000 + pid);
            // Rewinds to the start so createFromParcel reads what was just written; recycle then
            // returns the parcel to the pool.
            p.setDataPosition(0);
            list.add(AndroidAppProcess.CREATOR.createFromParcel(p));
            p.recycle();
        }

        @Implementation
        protected static List<AndroidAppProcess> getRunningAppProcesses() {
            // Returns a copy, so callers cannot change the shared list.
            return new ArrayList<>(list);
        }
    }
}
