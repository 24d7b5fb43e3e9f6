/*
 * Shows device memory use and the apps currently running, and can kill their background processes.
 * initialize wires up the header view, the recycler list, a loading spinner and an interstitial
 * ad, and then RamLoadTask is started with this activity. getallapps fills runningAppList from the
 * running processes. action writes the totals and the used percentage into RamHeaderView's static
 * widgets, and it runs again on every resume. clean_ram kills each listed package and then either
 * shows the success dialog directly or hands off to RamCleanRunnable. back_presse, cleared in
 * onPause, keeps the success dialog from showing after the activity has been paused.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.android.gms.ads.AdRequest;
import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.adapters.RamUsageAdapter;
import com.miritra.the.it.solutions.battery.saver.model.RamAppInfo;
import com.miritra.the.it.solutions.battery.saver.util.AppContext;
import com.miritra.the.it.solutions.battery.saver.util.CleanerUtils;
import com.miritra.the.it.solutions.battery.saver.util.SizeFormat;
import com.natasa.progressviews.CircleProgressBar;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Ram extends android.support.v7.app.AppCompatActivity {

    String TAG = "SmartManager";
    public static CircleProgressBar ramProgressBar;
    public static TextView txtFreeRam;
    public static TextView txtTotalApps;
    public static TextView txtUsedRam;
    public static TextView txtTotalRam;
    /**
     * Raw list of RamAppInfo items, filled by getallapps and read by action and clean_ram; this
     * class only adds to it and never removes entries.
     */
    ArrayList runningAppList = new ArrayList();
    Button btn_EndAllApps;
    RamAppInfo appModel;
    ListView list;
    /**
     * Starts true and is set false in the first onPause; nothing here sets it back, so after any
     * pause, clean_ram with an empty list shows no dialog.
     */
    boolean back_presse=true;

    RecyclerViewHeader header;
    RecyclerView recyclerView;
    RamHeaderView mHeaderViewRam;
    LinearLayout mRamAnimLayout;
    RotateLoading rotateLoading;
    RamUsageAdapter mRamAdapter;
    /**
     * Free memory in bytes, recorded once during initialize.
     */
    Long free_ram;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ram_layout);
        initialize();


        // Runs after initialize, so everything that method sets up is in place before the task
        // starts.
        new RamLoadTask(this).execute();

    }

    private void initialize() {
        // Stores the application context in a static holder before any other setup.
        AppContext.sApplicationContext = getApplicationContext();

        header = (RecyclerViewHeader) this.findViewById(R.id.header);

        recyclerView = (RecyclerView) findViewById(R.id.junk_list);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The header view receives this activity and the recycler list; action later writes
        // through RamHeaderView's static fields.
        mHeaderViewRam = new RamHeaderView(Ram.this,recyclerView);
        mRamAnimLayout = (LinearLayout) findViewById(R.id.ramanimLayout);

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner starts here; nothing in this class stops it.
        rotateLoading.start();

        //Fullscreen Ad
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitial();

        btn_EndAllApps = (Button) findViewById(R.id.btn_end_allApps);


        Log.i("iamin", "action = "+getAvailableRam());
        // getAvailableRam queries the system on each call, so the logged value and the stored one
        // can differ slightly.
        free_ram = getAvailableRam();

    }

    public void action() {
        // Writes into RamHeaderView's static widgets, so they must already exist whenever this
        // runs from onResume.
        RamHeaderView.ramProgressBar.setRoundEdgeProgress(false);
        RamHeaderView.ramProgressBar.setTextSize(52);
        RamHeaderView.ramProgressBar.setStartPositionInDegrees(270);

        RamHeaderView.txtTotalApps.setText("Background Applications: " + String.valueOf(runningAppList.size()));
        // The percentage string is used twice: once as label text with "%", and once parsed back
        // as the integer progress, so "75" gives 75%.
        RamHeaderView.ramProgressBar.setText(getPercentageusedRam() + "%");
        RamHeaderView.ramProgressBar.setProgress(Integer.parseInt(getPercentageusedRam()));
        RamHeaderView.txtFreeRam.setText(SizeFormat.bytesToHuman(getAvailableRam()) + " free");
        // Each size line queries memory again, so the used and free figures may not add up exactly
        // to the total shown.
        RamHeaderView.txtUsedRam.setText("System and Apps: " + SizeFormat.bytesToHuman(getTotalRamSize() - getAvailableRam()));
        RamHeaderView.txtTotalRam.setText("Total: " + SizeFormat.bytesToHuman(getTotalRamSize()) + "(excluded reserved memory)");
    }

    //clean all the apps using API search one by one and kill it.
    public void clean_ram() {

        // Kills the processes of every package in runningAppList. With an empty list, the dialog
        // appears only if back_presse is still true, meaning onPause has not run. Otherwise
        // RamCleanRunnable runs on a new thread, with a Handler created on the calling thread.
        for (RamAppInfo model : (ArrayList<RamAppInfo>) runningAppList) {

            // killAppProcesses is given each entry's package name; duplicate entries lead to
            // repeated calls for the same package.
            CleanerUtils.killAppProcesses(model.getPkgname());
        }
        if(runningAppList.size() == 0){
            if(back_presse){
                ram_cleaned();
            }
        }else {
            // The Handler binds to the calling thread's Looper, so the calling thread must have
            // one, as the main thread does.
            Handler mHandler = new Handler();
            Thread thread = new Thread(new RamCleanRunnable(Ram.this, mHandler));
            thread.start();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        action();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //find the percentage of used ram of total ram
    public String getPercentageusedRam() {
        long percentageUsedRamPer;
        // Long arithmetic with truncating division: total 4,000,000,000 and free 1,000,000,000
        // give (3,000,000,000 * 100) / 4,000,000,000 = 75, and 74.9% would show as 74.
        percentageUsedRamPer = ((getTotalRamSize() - getAvailableRam()) * 100) / getTotalRamSize();
        return String.valueOf(percentageUsedRamPer);
    }//gettingPercentageUsedRam end.

    //get total ram of mobile by API
    long getTotalRamSize() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        // totalMem is a byte count.
        return mi.totalMem;
    }

    //get available ram available or free ram
    long getAvailableRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is a byte count, as reported by the system at this call.
        long availableRam = mi.availMem;
        long percentAvail = mi.availMem / mi.totalMem;

        return availableRam;
    }//gettingAvailableRam end.

    //apk which are using services and stopping currently
    public void getallapps() {
        /** Showing Current Memory Usage. */
        // Getting the activity manager
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);

        Log.i(TAG, " memoryInfo.availMem " + memoryInfo.availMem + "\n");
        Log.i(TAG, " memoryInfo.lowMemory " + memoryInfo.lowMemory + "\n");
        Log.i(TAG, " memoryInfo.threshold " + memoryInfo.threshold + "\n");

        List<ActivityManager.RunningAppProcessInfo> procInfos = getRunningAppProcessInfo(this);

        // Sort the running processes.
        Map<Integer, String> sortedProcesses = new TreeMap<Integer, String>();
        // The TreeMap keyed by PID orders processes by ascending PID; if a PID repeats, the last
        // name seen is kept.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : procInfos) {
            sortedProcesses.put(appProcessInfo.pid, appProcessInfo.processName);
        }

        // Get process information as per PID.
        for(Integer pid : sortedProcesses.keySet()) {
            int[] myMempid = new int[]{pid};

            // One PID per call, so each returned array describes only that process.
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(myMempid);

            for(Debug.MemoryInfo pidMemoryInfo: memoryInfoArray) {
                Log.i(TAG, String.format("** MEMINFO in pid %d [%s] **\n",
                        pid,
                        sortedProcesses.get(pid)));
                Log.i(TAG, " pidMemoryInfo.getTotalPrivateDirty(): " + pidMemoryInfo.getTotalPrivateDirty() + "\n");
                Log.i(TAG, " pidMemoryInfo.getTotalPss(): " + pidMemoryInfo.getTotalPss() + "\n");
                Log.i(TAG, " pidMemoryInfo.getTotalSharedDirty(): " + pidMemoryInfo.getTotalSharedDirty() + "\n");

                PackageManager pack = getApplicationContext().getPackageManager();

                Drawable icon;
                try {
                    // The process name is used as a package name; an app's extra processes named
                    // with a suffix throw NameNotFoundException here and are skipped.
                    ApplicationInfo app = this.getPackageManager().getApplicationInfo(sortedProcesses.get(pid), 0);
                    icon = pack.getApplicationIcon(app);
                    String text = pack.getApplicationLabel(app).toString();
                    // The PSS value from Debug.MemoryInfo is in kilobytes; it is stored as a
                    // byte count string.
                    RamAppInfo mSelectApp=new RamAppInfo(icon,text,String.valueOf(pidMemoryInfo.getTotalPss() * 1024L),sortedProcesses.get(pid));

                    // adding model to arraylist
                    runningAppList.add(mSelectApp);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }//getallapps end.

    /**
     * The method returns All Running Application Process info.
     **/
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        List<ActivityManager.RunningAppProcessInfo> procInfos;

        // From API 22 on, the AndroidProcesses library supplies the processes; each one is copied
        // into a RunningAppProcessInfo with a null package list plus its uid, so callers get one
        // type on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            List<com.jaredrummler.android.processes.models.AndroidAppProcess> appProcesses = com.jaredrummler.android.processes.AndroidProcesses.getRunningAppProcesses();
            procInfos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
            for (com.jaredrummler.android.processes.models.AndroidAppProcess rp : appProcesses) {
                // Set values into a compatible object.
                ActivityManager.RunningAppProcessInfo rpInfo = new ActivityManager.RunningAppProcessInfo(rp.name, rp.pid, null);
                rpInfo.uid = rp.uid;
                procInfos.add(rpInfo);
            }

        } else {
            // Older than Lollipop MR1
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Below API 22, the platform list is returned unchanged.
            procInfos = activityManager.getRunningAppProcesses();
        }
        return procInfos;

    }//getRunningAppProcessInfo end.

    @Override
    protected void onPause() {
        super.onPause();
        back_presse=false;
        Log.i("iamin","Ram Onpause");
    }

    public void ram_cleaned(){
        SweetAlertDialog dialog=new SweetAlertDialog(Ram.this,SweetAlertDialog.SUCCESS_TYPE);
        // Not cancelable, so only the confirm button, handled by RamExitListener, closes it; the
        // body shows whatever free-RAM text the header holds at that moment.
        dialog.setCancelable(false);
        dialog.setTitleText("Ram Cleaned")
                .setContentText(RamHeaderView.txtFreeRam.getText().toString())
                .setConfirmText("Ok")
                .setConfirmClickListener(new RamExitListener(Ram.this))
                .show();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        // The emulator is registered as a test device, and the ad loads in the background.
        mInterstitialAd.loadAd(adRequest);
    }
}
