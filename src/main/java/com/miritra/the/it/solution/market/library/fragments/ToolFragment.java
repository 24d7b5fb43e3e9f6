/*
 * Tool tab that shows a remote tool page in a web view, or an offline panel with Wi-Fi, store and
 * retry links when there is no connection. onCreateView looks up the views, picks which one is
 * visible, configures and loads the web view, and hands tapped links to ToolWebClient. That client
 * and the click listeners work through the package-private fields here: they write currentUrl and
 * packageName, reload the page and hide the progress bar.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miritra.the.it.solution.market.library.ResourceIds;
import com.miritra.the.it.solution.market.library.ResourceLayouts;

public class ToolFragment extends Fragment {
    /**
     * Written by ToolWebClient from the last tapped link; packageName is the app it then launches
     * or looks up in the store.
     */
    String currentUrl, packageName;
    /**
     * ToolWebClient appends packageName to these prefixes to build store links. It uses the market
     * scheme first and falls back to the web page when no app handles that scheme.
     */
    static String webPrefix = "https://play.google.com/store/apps/details?id=", marketPrefix = "market://details?id=";
    ProgressBar progressBar;
    WebView webView;
    RelativeLayout networkLayout;
    TextView wifiLinkText, storeLinkText;
    Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceLayouts.tool_fragment, container, false);
        networkLayout = (RelativeLayout) rootView.findViewById(ResourceIds.rel_network);
        webView = (WebView) rootView.findViewById(ResourceIds.webview_tool);
        wifiLinkText = (TextView) rootView.findViewById(ResourceIds.textView3);
        storeLinkText= (TextView) rootView.findViewById(ResourceIds.textView6);
        retryButton = (Button) rootView.findViewById(ResourceIds.retrybutton);
        progressBar = (ProgressBar) rootView.findViewById(ResourceIds.pb_network) ;
        // This must run after every lookup above, because it changes the visibility of these views
        // and attaches listeners to them.
        updateNetworkState();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); // this is to fit image to screen as opposed to zoom in browser
        webView.getSettings().setLoadWithOverviewMode(true); // this is to make webview load page in the zoomed out mode

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; en-gb; Nexus One Build/FRF50) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");

        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.loadUrl("http://apps.example/market/toolpage.html");

        webView.setWebViewClient(new ToolWebClient(this));

        return rootView;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * found to false; any normal return counts as installed. This needs an attached fragment,
     * because getActivity supplies the package manager.
     */
    final boolean isPackageInstalled(String packageName) {

        boolean found = true;
        PackageManager pm=getActivity().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }

        return found;
    }

    /**
     * Listeners are attached only on the offline branch. The offline panel's links therefore
     * respond only after this method has run without a connection.
     */
    public void updateNetworkState() {
        if (NetworkChecker.isNetworkConnected(getActivity())) {
            webView.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
        } else {

            webView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);

            wifiLinkText.setOnClickListener(new ToolWifiClickListener(this));
            retryButton.setOnClickListener(new ToolRetryClickListener (this));
            storeLinkText.setOnClickListener(new ToolStoreLinkClickListener(this));

        }
    }
}
