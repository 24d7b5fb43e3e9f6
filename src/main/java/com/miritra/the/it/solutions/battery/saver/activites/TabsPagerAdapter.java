/*
 * Supplies DetailsActivity's two-page pager: position 0 builds a BatteryFragment and position 1 a
 * DetailsFragment, and getCount reports the fixed count in mNumOfTabs.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.miritra.the.it.solutions.battery.saver.fragments.BatteryFragment;
import com.miritra.the.it.solutions.battery.saver.fragments.DetailsFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter
{
    int mNumOfTabs = 2;
    final DetailsActivity activity;

    public TabsPagerAdapter(DetailsActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Positions other than 0 and 1 return null; getCount keeps the pager from asking for them.
        Fragment fragment = null;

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
