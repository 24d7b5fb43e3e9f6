/*
 * Retry handler for the New tab. When a connection is found, it reloads the New page, shows the
 * web view and hides the error panel; while offline a click does nothing.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.view.View;

class NewRetryClickListener implements View.OnClickListener {
    final NewFragment fragment;
    NewRetryClickListener(NewFragment newFragment) {
        fragment =newFragment;
    }
    @Override
    public void onClick(View v) {
        if (NetworkChecker.isNetworkConnected(fragment.getActivity())) {
            fragment.webView.loadUrl("http://apps.example/market/newpage.html");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }
}
