package com.miritra.the.it.solution.market.library.activity;

import android.support.v4.b.ag;
import android.support.v4.b.as;
import android.support.v4.b.be;

import java.util.ArrayList;
import java.util.List;

class TabsPagerAdapter extends be {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();
    final PromotionalApps activity;

    public TabsPagerAdapter(PromotionalApps promotionalApps, as fm) {
        super(fm);
        activity = promotionalApps;
    }

    // returns the fragment shown on the given page
    @Override
    public ag a(int position) {
        return (ag) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void addFragment(ag fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }


}
