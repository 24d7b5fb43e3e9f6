/*
 * Shows the games page in a WebView, or a network-error panel in its place when NetworkChecker
 * finds no connection. onCreateView binds the views, calls refreshView to pick which one is
 * visible, configures the WebView, loads the fixed games page and attaches a GamesWebClient. The
 * package-private fields are state shared within the package: GamesWebClient writes currentUrl and
 * packageName for each tapped link, calls isPackageInstalled and hides loadingBar. The retry and
 * settings listeners reach webView and networkErrorLayout directly.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.miritra.the.it.solution.market.library.ResourceLayouts;
import com.miritra.the.it.solution.market.library.ResourceIds;

/**
 * Shows the 'Games' page in a WebView and opens the apps it links to.
 */
public class GamesFragment extends Fragment {

    /**
     * Exactly one of webView and networkErrorLayout is visible after refreshView; the retry
     * listener flips them back once a connection returns.
     */
    WebView webView;
    RelativeLayout networkErrorLayout;
    ProgressBar loadingBar;

    String packageName;
    String currentUrl;

    /**
     * The web client appends packageName to one of these: the market scheme first, and the web
     * address only when starting that intent throws ActivityNotFoundException.
     */
    static String marketUrlPrefix = "market://details?id=";
    static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";

    TextView errorTitleView, errorSubtitleView;
    Button retryButton;
    View rootView;

    public GamesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(ResourceLayouts.games_fragment, container, false);

        networkErrorLayout = (RelativeLayout) rootView.findViewById(ResourceIds.rel_network);
        webView = (WebView) rootView.findViewById(ResourceIds.webview_games);
        errorTitleView = (TextView) rootView.findViewById(ResourceIds.textView3);
        errorSubtitleView = (TextView) rootView.findViewById(ResourceIds.textView6);
        retryButton = (Button) rootView.findViewById(ResourceIds.retrybutton);

        loadingBar = (ProgressBar) rootView.findViewById(ResourceIds.pb_network);
        // Must run after every view it touches is bound. The page below loads whether or not the
        // check passes; only visibility depends on it.
        refreshView(); //refresh layout.... show error, if no network

        // Wide viewport plus overview mode make the page fit the screen width; LOAD_DEFAULT
        // follows normal HTTP cache rules.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);

        // Every request from this WebView sends this fixed mobile user-agent.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();

        final String url = "http://apps.example/market/gamespage.html";
        webView.loadUrl(url);
        // From here every link is handled by GamesWebClient, which always returns true, so the
        // WebView never navigates away and is reloaded to this page instead.
        webView.setWebViewClient(new GamesWebClient(this));

        return rootView;
    }

    /**
     * True when getPackageInfo succeeds, false when it throws NameNotFoundException; the returned
     * PackageInfo is discarded. The fragment must be attached, since getActivity() is
     * dereferenced.
     */
    final boolean isPackageInstalled(final String packageName) {

        boolean installed;
        PackageManager packageManager = getActivity().getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    /**
     * Determines, if there is network or not, & will refresh the UI accordingly...
     */
    public void refreshView() {

        // Listeners are only set on the offline branch, each call creating new instances that
        // replace earlier ones.
        if (NetworkChecker.isNetworkConnected(getActivity())) {

            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);

        } else {

            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);

            /*
            Clicking on the title will take user to the network settings on their phone...
             */
            errorTitleView.setOnClickListener(new WifiSettingsClickListener(this));

            /*
            Clicking on "Retry" will update the fragment...
             */
            retryButton.setOnClickListener(new GamesRetryClickListener(this));

            errorSubtitleView.setOnClickListener(new GamesSubtitleClickListener(this));
        }
    }
}
