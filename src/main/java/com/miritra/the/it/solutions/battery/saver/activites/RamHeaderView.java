/*
 * Inflates the RAM header layout into a RelativeLayout. It exposes the used, free and total RAM
 * labels, the app count and a circular progress bar through static fields, so other code can
 * update them without holding this view.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritra.the.it.solutions.battery.saver.R;
import com.natasa.progressviews.CircleProgressBar;

public class RamHeaderView extends RelativeLayout {
    /**
     * Static, so each new header overwrites them and they point at the views of the most recently
     * built instance.
     */
    public static TextView txtUsedRam;
    public static TextView txtFreeRam;
    public static TextView txtTotalRam, txtTotalApps;
    public static CircleProgressBar ramProgressBar;

    private Context mContext;
    public TextView mProgress, mSize;

    public RamHeaderView(Context context, ViewGroup parent) {
        super(context);
        this.mContext = context;
        addView(LayoutInflater.from(this.mContext).inflate(R.layout.ram_header, parent, false));
        txtUsedRam = (TextView) findViewById(R.id.txtsysapps);
        txtFreeRam = (TextView) findViewById(R.id.txtfreeram);
        txtTotalRam = (TextView) findViewById(R.id.txttotalram);
        txtTotalApps = (TextView) findViewById(R.id.totalapps);
        ramProgressBar = (CircleProgressBar) findViewById(R.id.ram_progress);
    }


}
