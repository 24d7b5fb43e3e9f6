/*
 * Robolectric tests of the Ram screen. Before each test, setup fixes total and free memory on the
 * shadowed ActivityManager and registers processes. Each process gets a PSS size, read back
 * through ProcessMemory, and an installed package when it has a label. Each test captures or
 * inlines AsyncTask work through ShadowPausedAsyncTask, builds the activity, then reads the static
 * RamHeaderView fields, the RecyclerView rows and the SweetAlert dialog. The package last killed
 * is read from ShadowActivityManager's background package.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Debug;
import android.support.v7.widget.RecyclerView;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.Apps;
import com.miritra.the.it.solutions.battery.saver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Apps.Processes.class, RamTest.ProcessMemory.class})
public class RamTest {
    /** Host input: each process's PSS in kB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        /**
         * Static, so every test shares it, and host() clears it before refilling. Each pid the
         * screen queries needs an entry: get() of a missing pid returns null, and unboxing that
         * into otherPss throws.
         */
        static final TreeMap<Integer, Integer> pssKb = new TreeMap<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // Only the first pid is answered, with the whole size put in otherPss, which
            // Debug.MemoryInfo counts in its total PSS.
            info.otherPss = pssKb.get(pids[0]);
            return new Debug.MemoryInfo[] {info};
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowActivityManager am;

    @Before
    public void host() {
        am = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
        // 4 GiB total and 1 GiB free leaves 3 GiB used, the 75% the header shows.
        memory(4L << 30, 1L << 30);
        // Apps.Processes.list is static as well, so clearing it keeps a previous test's processes
        // out.
        Apps.Processes.list.clear();
        ProcessMemory.pssKb.clear();
        process(101, "com.example.music", "Music", 2048);
        process(102, "com.example.chat", "Chat", 512);
        process(103, "com.example.chat:push", null, 300); // not a package: no row
    }

    private void memory(long total, long avail) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = total;
        mi.availMem = avail;
        am.setMemoryInfo(mi);
    }

    private void process(int pid, String name, String label, int kb) {
        Apps.Processes.add(pid, name);
        ProcessMemory.pssKb.put(pid, kb);
        if (label != null) {
            Apps.install(name, label, 0).nonLocalizedLabel = new SpannedString(label);
        }
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static String title(Dialog d) {
        return text(d.findViewById(cn.pedant.SweetAlert.R.id.title_text));
    }

    private static String header() {
        // The progress bar's text has no getter, so it is read from its private text field by
        // reflection.
        return text(RamHeaderView.txtTotalApps) + "|" + ReflectionHelpers.getField(RamHeaderView.ramProgressBar, "text") + "|"
                + text(RamHeaderView.txtFreeRam) + "|" + text(RamHeaderView.txtUsedRam) + "|" + text(RamHeaderView.txtTotalRam);
    }

    private static String row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // screen must be tall enough to show it; the first test asks for 1200dp of height.
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return text(item.findViewById(R.id.appname)) + " " + text(item.findViewById(R.id.ramusage));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void headerAndRowsShowMemoryAndEndButtonKillsApp() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the test decides when the scan happens.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityController<Ram> controller = Robolectric.buildActivity(Ram.class).setup().pause();
        // The scan runs while the activity is paused; resuming and idling the main looper for 100
        // ms then lets the screen show its result.
        tasks.get(0).run();
        controller.resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals("Background Applications: 2|75%|1 GB free|System and Apps: 3 GB|Total: 4 GB(excluded reserved memory)", header());
        RecyclerView rv = controller.get().findViewById(R.id.junk_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        // 2048 kB shows as 2 MB, while 512 kB stays in KB; process 103 has no installed package,
        // so only two rows remain.
        assertEquals("Music RAM:2 MB", row(rv, 0));
        assertEquals("Chat RAM:512 KB", row(rv, 1));

        // Free memory is raised to 2 GiB before the click so the refreshed header differs from the
        // first: 2 of 4 GiB used is 50%.
        memory(4L << 30, 2L << 30);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnend).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.example.music", am.getBackgroundPackage());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Chat RAM:512 KB", row(rv, 0));
        // After the kill, the header comes out in MB (2048 MB is 2 GiB) and with a space before
        // the parenthesis, unlike the first GB form.
        assertEquals("Background Applications: 1|50%|2048 MB free|System and Apps: 2048 MB|Total: 4096 MB (excluded reserved memory)", header());
    }

    @Test
    public void cleanRemovesEveryRowThenOkCloses() throws InterruptedException {
        // AsyncTask work now runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Ram ram = Robolectric.buildActivity(Ram.class).setup().get();

        Dialog dialog = null;
        // Polls for the result dialog: 1700 ms first, then 250 ms steps, up to about 11.45 s in
        // all. Each pass idles the main looper so work posted by the clean thread runs.
        for (int i = 0; i < 40 && dialog == null; i++) {
            Thread.sleep(i == 0 ? 1700 : 250);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        // The clean thread posts once more after the list empties: let that run here, not in the next test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                // join() blocks until that thread has finished.
                if (frame.getClassName().equals(RamCleanRunnable.class.getName())) t.join();
            }
        }
        ShadowLooper.idleMainLooper();

        RecyclerView rv = ram.findViewById(R.id.junk_list);
        assertEquals(0, rv.getAdapter().getItemCount());
        // Each row's package is killed in turn, and the shadow keeps only the last one, Chat.
        assertEquals("com.example.chat", am.getBackgroundPackage());
        assertEquals("Background Applications: 0", text(RamHeaderView.txtTotalApps));
        assertEquals("Ram Cleaned", title(dialog));
        // Free memory is still host()'s 1 GiB, since this test never changes it.
        assertEquals("1 GB free", text(dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text)));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(ram.isFinishing());
    }

    @Test
    public void noRunningAppsShowsRamCleanedOnlyWhileNotPaused() {
        // With no processes at all, the list is empty from the start.
        Apps.Processes.list.clear();
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Robolectric.buildActivity(Ram.class).setup();
        // remove(0) takes tasks in order, so the second activity's task is again at index 0 below.
        tasks.remove(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals("Ram Cleaned", title(ShadowDialog.getLatestDialog()));
        assertEquals("Background Applications: 0", text(RamHeaderView.txtTotalApps));

        ShadowDialog.reset();
        // The scan is just as empty, but its result arrives while the activity is paused, and then
        // no dialog may appear.
        Robolectric.buildActivity(Ram.class).setup().pause();
        tasks.remove(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
