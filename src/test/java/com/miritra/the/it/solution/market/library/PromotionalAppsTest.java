/*
 * Robolectric tests for PromotionalApps. It has four ViewPager tabs, each a WebView that loads its
 * own page, routes links to other apps and shows an offline panel when NetworkChecker finds no
 * connected network. The tests change the shadowed connectivity and package managers, then read
 * the activity's start queue with getNextStartedActivity, which removes each intent it returns.
 * open builds the activity, page selects a tab and returns its WebView, and noStoreApp and install
 * decide which route a link can take.
 */
package com.miritra.the.it.solution.market.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;
import com.miritra.the.it.solution.market.library.fragments.NetworkChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PromotionalAppsTest {
    private static final String[] TABS = {"Hot", "New", "Tool", "Games"};
    /**
     * Same order as TABS, so index i names the WebView of tab i.
     */
    private static final int[] WEBVIEWS = {
            ResourceIds.webview_hot, ResourceIds.webview_new, ResourceIds.webview_tool, ResourceIds.webview_games};
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=";
    private static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shadows of the application's own services, so networks and packages added here are what the
     * activity's code sees.
     */
    private final ShadowConnectivityManager network =
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    private final ShadowPackageManager packages = shadowOf(app.getPackageManager());
    private PromotionalApps activity;

    @Test
    public void fourTabsEachLoadItsPage() {
        open();
        TabLayout tabs = activity.findViewById(ResourceIds.tabs);
        // The tab titles must appear in TABS order. Each page is shown with its panel hidden, has
        // loaded its address and shows its spinner until onPageFinished fires.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(TABS[i], tabs.getTabAt(i).getText().toString());
            WebView page = page(i);
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(View.GONE, panel(page).getVisibility());
            assertEquals(pageUrl(i), shadowOf(page).getLastLoadedUrl());
            View spinner = ((View) page.getParent()).findViewById(ResourceIds.pb_network);
            assertTrue(spinner.isShown());
            shadowOf(page).getWebViewClient().onPageFinished(page, pageUrl(i));
            assertEquals(View.GONE, spinner.getVisibility());
        }
    }

    @Test
    public void linkOpensInstalledAppElseStorePageElseWebPage() {
        install("com.example.installed", new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
        open();
        // Each row is a clicked address and the expected start of the launched intent: an
        // installed launcher app is started by component, a details link or a go link for an app
        // that is not installed opens its store page, and any other link opens the developer web
        // page.
        String[][] links = {
                {DETAILS + "com.example.installed&hl=en", "component com.example.installed"},
                {DETAILS + "com.example.other", "market://details?id=com.example.other"},
                {"http://apps.example/go/com.example.other", "market://details?id=com.example.other"},
                {"http://apps.example/about", DEVELOPER},
        };
        for (int i = 0; i < 4; i++) {
            WebView page = page(i);
            for (String[] link : links) {
                // Loading a blank page first lets the check below show that handling a link loads
                // the tab's own page again.
                page.loadUrl("about:blank");
                // true means the WebView does not follow the link itself.
                assertEquals(true, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link[0]));
                Intent started = shadowOf(activity).getNextStartedActivity();
                String got = started.getComponent() != null
                        ? "component " + started.getComponent().getPackageName() : started.getDataString();
                assertTrue(TABS[i] + " " + link[0] + " -> " + got, got.startsWith(link[1]));
                assertEquals(pageUrl(i), shadowOf(page).getLastLoadedUrl());
            }
        }

        // An app with no launcher entry, installed while market links cannot resolve. Its details
        // link starts nothing, while one for an app that is not installed falls back to the https
        // details page.
        install("com.example.nolauncher", new IntentFilter(Intent.ACTION_VIEW), Intent.CATEGORY_DEFAULT);
        noStoreApp(true);
        for (int i = 0; i < 4; i++) {
            WebView page = page(i);
            page.loadUrl("about:blank");
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, DETAILS + "com.example.nolauncher");
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(pageUrl(i), shadowOf(page).getLastLoadedUrl());
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, DETAILS + "com.example.other");
            assertEquals(DETAILS + "com.example.other", shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void offlinePanelOffersWifiStoreAndRetry() {
        // Networks are cleared before the activity is built, so every tab starts with the page
        // hidden and the offline panel shown.
        network.clearAllNetworks();
        open();
        for (int i = 0; i < 4; i++) {
            WebView page = page(i);
            View panel = panel(page);
            assertEquals(View.GONE, page.getVisibility());
            assertEquals(View.VISIBLE, panel.getVisibility());

            // textView3 opens the Wi-Fi settings, and textView6 opens the publisher search in the
            // store app, or the developer web page when no store app resolves.
            panel.findViewById(ResourceIds.textView3).performClick();
            assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
            panel.findViewById(ResourceIds.textView6).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
            noStoreApp(true);
            panel.findViewById(ResourceIds.textView6).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(DEVELOPER));
            noStoreApp(false);

            page.loadUrl("about:blank");
            // Retry while still offline keeps the panel. After a connected network is added, retry
            // shows the page again and reloads the tab's address over the blank one.
            panel.findViewById(ResourceIds.retrybutton).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            connect(NetworkInfo.State.CONNECTED);
            panel.findViewById(ResourceIds.retrybutton).performClick();
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals(pageUrl(i), shadowOf(page).getLastLoadedUrl());
            // Back to offline, so the next tab starts from the same state.
            network.clearAllNetworks();
        }
    }

    @Test
    public void networkCheckerNeedsAConnectedNetwork() {
        // Robolectric starts with a connected default network, so the first check is true before
        // anything is cleared.
        assertTrue(NetworkChecker.isNetworkConnected(app));
        network.clearAllNetworks();
        assertEquals(false, NetworkChecker.isNetworkConnected(app));
        connect(NetworkInfo.State.DISCONNECTED);
        assertEquals(false, NetworkChecker.isNetworkConnected(app));
        connect(NetworkInfo.State.CONNECTED);
        assertTrue(NetworkChecker.isNetworkConnected(app));
    }

    private void open() {
        // setup runs create, start, resume and visible, so the tabs and their fragments are built.
        activity = Robolectric.buildActivity(PromotionalApps.class).setup().get();
    }

    private WebView page(int tab) {
        ((ViewPager) activity.findViewById(ResourceIds.viewpager)).setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        return activity.findViewById(WEBVIEWS[tab]);
    }

    private static View panel(WebView page) {
        return ((View) page.getParent()).findViewById(ResourceIds.rel_network);
    }

    private static String pageUrl(int tab) {
        // Built from the lowercased tab title, so tab 0, "Hot", ends in hotpage.html.
        return "http://apps.example/market/" + TABS[tab].toLowerCase() + "page.html";
    }

    private void connect(NetworkInfo.State state) {
        // The id depends on the state, so each state gets its own network; for example, CONNECTED,
        // ordinal 1, gives id 8.
        network.addNetwork(ShadowNetwork.newInstance(7 + state.ordinal()), ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** While on, only a browser handles links: no store app answers market links. */
    private void noStoreApp(boolean on) {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        install("com.example.browser", web, Intent.CATEGORY_BROWSABLE);
        // With checking on, startActivity throws ActivityNotFoundException for an intent nothing
        // resolves, which pushes the code onto its web fallback; the https browser stays installed
        // when checking is turned off.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(on);
    }

    private void install(String pkg, IntentFilter filter, String category) {
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        filter.addCategory(category);
        // CATEGORY_DEFAULT is added because implicit activity intents only resolve to filters that
        // carry it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addActivityIfNotPresent(activity);
        packages.addIntentFilterForActivity(activity, filter);
    }
}
