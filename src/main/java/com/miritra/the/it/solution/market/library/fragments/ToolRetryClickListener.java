/*
 * Retry handler for the Tool tab. When a connection is found, it reloads the tool page, shows the
 * web view and hides the offline panel; while still offline a click does nothing.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.view.View;

class ToolRetryClickListener implements View.OnClickListener{
    final ToolFragment fragment;
    ToolRetryClickListener(ToolFragment toolFragment) {
        fragment = toolFragment;
    }
    @Override
    public void onClick(View v) {
        if (NetworkChecker.isNetworkConnected(fragment.getActivity())) {
            fragment.webView.loadUrl("http://apps.example/market/toolpage.html");
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.networkLayout.setVisibility(View.GONE);
        }
    }
}
