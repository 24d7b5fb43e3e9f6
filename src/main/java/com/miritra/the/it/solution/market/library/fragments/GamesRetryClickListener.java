/*
 * Retry handler for the games error panel. When NetworkChecker reports a connection, it reloads
 * the games page and shows the WebView instead of the panel. Offline, a click changes nothing.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.view.View;

class GamesRetryClickListener implements View.OnClickListener {

    final GamesFragment fragment;

    GamesRetryClickListener(final GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkChecker.isNetworkConnected(fragment.getActivity())) {

            fragment.webView.loadUrl("http://apps.example/market/gamespage.html");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }
}
