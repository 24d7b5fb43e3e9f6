/*
 * Pager adapter that serves fragments and tab titles from two lists that addFragment keeps in
 * step, so position n gives the nth fragment and the nth title.
 */
package com.miritra.the.it.solution.market.library.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to titles. A position outside 0 to size minus 1 makes getItem and getPageTitle
     * throw IndexOutOfBoundsException.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final PromotionalApps activity;

    public TabsPagerAdapter(PromotionalApps promotionalApps, FragmentManager fm) {
        super(fm);
        activity = promotionalApps;
    }

    // returns the fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Call this before the pager receives the adapter, since the pager reads getCount from it.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }


}
