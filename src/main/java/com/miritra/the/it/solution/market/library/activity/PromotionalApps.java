/*
 * Shows a screen with a toolbar and four swipeable tabs, each backed by its own fragment. onCreate
 * inflates the layout and installs the toolbar as the action bar. It then fills the pager through
 * setupTabs, and only after that binds the tab strip to the pager, so the strip can build one tab
 * per adapter page from the page titles.
 */
package com.miritra.the.it.solution.market.library.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.miritra.the.it.solution.market.library.ResourceIds;
import com.miritra.the.it.solution.market.library.ResourceLayouts;
import com.miritra.the.it.solution.market.library.fragments.GamesFragment;
import com.miritra.the.it.solution.market.library.fragments.HotFragment;
import com.miritra.the.it.solution.market.library.fragments.NewFragment;
import com.miritra.the.it.solution.market.library.fragments.ToolFragment;

public class  PromotionalApps extends AppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activity_simple_tabs);
        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(ResourceIds.viewpager);
        // The adapter must be set before setupWithViewPager below, because the tab strip reads the
        // page count and titles from it.
        setupTabs(viewPager);

        tabLayout = (TabLayout) findViewById(ResourceIds.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupTabs(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(PromotionalApps.this, getSupportFragmentManager());
        // Insertion order fixes the page positions: Hot is page 0 and Games is page 3.
        adapter.addFragment(new HotFragment(), "Hot");
        adapter.addFragment(new NewFragment(), "New");
        adapter.addFragment(new ToolFragment(), "Tool");
        adapter.addFragment(new GamesFragment(), "Games");
        viewPager.setAdapter(adapter);
    }


}
