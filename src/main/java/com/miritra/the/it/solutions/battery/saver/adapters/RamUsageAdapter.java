/*
 * Shows RamAppInfo entries in a RecyclerView, one ram_row_layout row each, with the app's icon,
 * its name and its RAM use formatted by SizeFormat. Each end button gets a
 * KillProcessClickListener, which calls remove and the memory helpers here to refresh the header.
 * Memory figures are read fresh from ActivityManager.MemoryInfo on each call and given in whole
 * MB.
 */
package com.miritra.the.it.solutions.battery.saver.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miritra.the.it.solutions.battery.saver.R;
import com.miritra.the.it.solutions.battery.saver.model.RamAppInfo;
import com.miritra.the.it.solutions.battery.saver.util.SizeFormat;

import java.util.ArrayList;
import java.util.List;

public class RamUsageAdapter extends RecyclerView.Adapter<RamViewHolder>
{
    /**
     * Static, so the constructor replaces it; KillProcessClickListener reads its size for the
     * header count.
     */
    public static ArrayList list = new ArrayList();
    Context mContext;
    private List mDataSet;
    public RamUsageAdapter (Context context,ArrayList item_list) {
        mContext = context;
        list = item_list;
    }
    @Override
    public RamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate( R.layout.ram_row_layout, parent, false);
        return new RamViewHolder(view);
    }
    @Override
    public void onBindViewHolder (RamViewHolder holder,final int position) {
        RamAppInfo iData = (RamAppInfo) list.get(position);
        holder.appicon.setImageDrawable(iData.getAppicon());
        holder.appname.setText(iData.getAppname());
        long ram = Long.valueOf(iData.getRamusage());
        holder.ramusage.setText("RAM:" + SizeFormat.bytesToHuman(ram));

        holder.btnend.setOnClickListener(new KillProcessClickListener(this, iData, position));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }



    /**
     * Removes the item and reports only that one position to RecyclerView, so the rows below it
     * move up.
     */
    public void remove(int position)
    {
        list.remove(position);
        notifyItemRemoved(position);
    }


    String getPercentageusedRam()
    {
        long availableram = getAvailableRam();
        long totalram = getTotalRamSize();
        // Multiplies before dividing so integer division keeps precision: total 4000 MB with 1000
        // MB available gives 3000*100/4000 = 75, truncated toward zero.
        return String.valueOf((totalram-availableram)*100 / totalram);
    }


    long getTotalRamSize()
    {

        ActivityManager manager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        // Dividing by 1048576 (1024*1024) turns bytes into whole MB, truncated; for example,
        // 3221225472 bytes gives 3072.
        return memoryInfo.totalMem / 1048576L;
    }


    public long getAvailableRam()
    {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Available memory is converted to whole MB the same way.
        long availableMegs = mi.availMem / 1048576L;
        long percentAvail=mi.availMem / mi.totalMem;
        return availableMegs;
    }

}
