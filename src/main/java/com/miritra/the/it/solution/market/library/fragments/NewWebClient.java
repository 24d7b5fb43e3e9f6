package com.miritra.the.it.solution.market.library.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewWebClient extends WebViewClient {

    final NewFragment fragment;

    NewWebClient(final NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {

        try {
            fragment.currentUrl = url;
            String splitted[] = fragment.currentUrl.split("=");

            fragment.packageName = splitted[1].split("&")[0];

        } catch (Exception e) {

            /* No "=" in the url: take the package name from the last "com." on */
            try {
                fragment.packageName = fragment.currentUrl.substring(fragment.currentUrl.lastIndexOf("com."));

            } catch (Exception m) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en");

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                fragment.startActivity(goToMarket);

                fragment.webView.loadUrl("http://apps.example/market/newpage.html");

                return true;
            }
        }

        /*
            If package is installed, open it...
            Otherwise, go to the app page at playStore...
         */
        if (fragment.isPackageInstalled(fragment.packageName)) {

            PackageManager manager = fragment.getActivity().getPackageManager();
            Intent launch = manager.getLaunchIntentForPackage(fragment.packageName);

            if (launch != null) fragment.startActivity(launch);
            fragment.webView.loadUrl("http://apps.example/market/newpage.html");

        } else {

            try {
                // Try to first open it from Google Play App
                final String uri = NewFragment.marketUrlPrefix + fragment.packageName;
                Intent playAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                fragment.startActivity(playAppIntent);

                // Reload the new page.
                fragment.webView.loadUrl("http://apps.example/market/newpage.html");

            } catch (ActivityNotFoundException e) {

                // If Google Play App was not found, then try to load its url from browser
                final String playUrl = NewFragment.playStoreUrlPrefix + fragment.packageName;
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));

                fragment.startActivity(downloadIntent);

                // Reload the new page.
                fragment.webView.loadUrl("http://apps.example/market/newpage.html");
            }
        }

        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

        System.out.println("on finish");
        fragment.loadingBar.setVisibility(View.GONE);
    }
}
