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
 * Shows the 'New' page in a WebView and opens the apps it links to.
 */
public class NewFragment extends Fragment {

    WebView webView;
    RelativeLayout networkErrorLayout;
    ProgressBar loadingBar;

    /* Variable 'packageName' will hold the package name of the app, and
    'currentUrl' will hold the complete url of the app... */

    String packageName;
    String currentUrl;

    /* Prefixes for opening an app's page in the Play Store app or in the browser. */
    static String marketUrlPrefix = "market://details?id=";
    static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";

    TextView errorTitleView, errorSubtitleView;
    Button retryButton;

    public NewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(ResourceLayouts.new_fragment, container, false);

        networkErrorLayout = (RelativeLayout) rootView.findViewById(ResourceIds.rel_network);
        webView = (WebView) rootView.findViewById(ResourceIds.webview_new);
        errorTitleView = (TextView) rootView.findViewById(ResourceIds.textView3);
        errorSubtitleView = (TextView) rootView.findViewById(ResourceIds.textView6);
        retryButton = (Button) rootView.findViewById(ResourceIds.retrybutton);

        loadingBar = (ProgressBar) rootView.findViewById(ResourceIds.pb_network);
        refreshView(); //refresh layout.... show error, if no network

        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        /*
        Use the default cache mode.
         */
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);

        /*
        Set user-agent to mimic the mobile...
         */
        webView.getSettings().
                setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) " +
                        "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

        webView.setFocusableInTouchMode(true);
        webView.requestFocus();

        /* loading website */
        final String url = "http://apps.example/market/newpage.html";
        webView.loadUrl(url);
        webView.setWebViewClient(new NewWebClient(this));

        return rootView;
    }

    final boolean isPackageInstalled(final String packageName) {

        boolean installed;
        final PackageManager packageManager = getActivity().getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    public void refreshView() {
        /* Determines, if there is network or not... and "show" screens accordingly.. */

        if (NetworkChecker.isNetworkConnected(getActivity())) {

            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {

            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);

            errorTitleView.setOnClickListener(new NewWifiClickListener(this));

            retryButton.setOnClickListener(new NewRetryClickListener(this));

            errorSubtitleView.setOnClickListener(new NewSubtitleClickListener(this));
        }
    }
}
