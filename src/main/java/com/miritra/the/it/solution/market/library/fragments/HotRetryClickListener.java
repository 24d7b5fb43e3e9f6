/*
 * Retry handler for the hot page's error panel. It rechecks the connection and, only if one
 * exists, reloads the hot page and swaps the panel for the WebView; otherwise the click has no
 * effect.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.view.View;

class HotRetryClickListener implements View.OnClickListener {

    final HotFragment fragment;

    HotRetryClickListener(final HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkChecker.isNetworkConnected(fragment.getActivity())) {

            fragment.webView.loadUrl("http://apps.example/market/hotpage.html");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }
}
