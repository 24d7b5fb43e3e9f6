package com.miritra.the.it.solutions.battery.saver.activites;

import android.support.v4.b.ag;
import android.support.v4.b.as;
import android.support.v4.b.bh;

import com.miritra.the.it.solutions.battery.saver.fragments.BatteryFragment;
import com.miritra.the.it.solutions.battery.saver.fragments.DetailsFragment;

/**
 * Serves two tabs: BatteryFragment at position 0 and DetailsFragment at position 1.
 */
public class TabsPagerAdapter extends bh
{
    int mNumOfTabs = 2;
    final DetailsActivity activity;

    public TabsPagerAdapter(DetailsActivity activity, as fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public ag getItem(int position)
    {
        ag fragment = null;

        // Any position other than 0 or 1 returns null. getCount keeps the pager within that range.
        switch (position) {
            case 0 :
                fragment = new BatteryFragment();
                break;
            case 1 :
                fragment = new DetailsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() { return this.mNumOfTabs; }
}
