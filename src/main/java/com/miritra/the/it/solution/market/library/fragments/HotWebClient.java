package com.miritra.the.it.solution.market.library.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HotWebClient extends WebViewClient {

    final HotFragment fragment;

    HotWebClient(final HotFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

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

                fragment.webView.loadUrl("http://apps.example/market/hotpage.html");

                return true;
            }
        }

        Log.i("iaminh", " shouldOverrideUrlLoading called = check_url = " + fragment.currentUrl);
        Log.i("iaminh", " splitted= " + fragment.packageName + " splitted2= " + fragment.packageName);

        // If it is already installed, then open it
        if (fragment.isPackageInstalled(fragment.packageName)) {

            PackageManager manager = fragment.getActivity().getPackageManager();
            Intent launch = manager.getLaunchIntentForPackage(fragment.packageName);

            if (launch != null) fragment.startActivity(launch);
            fragment.webView.loadUrl("http://apps.example/market/hotpage.html");

        } else {

            // Else if it is not installed, then check if you could open it from Google Play App
            try {

                // Try to first open it from Google Play App
                final String uri = HotFragment.marketUrlPrefix + fragment.packageName;
                Intent playAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                fragment.startActivity(playAppIntent);

                // Reload the hot page.
                fragment.webView.loadUrl("http://apps.example/market/hotpage.html");

            } catch (ActivityNotFoundException e) {

                // If Google Play App was not found, then try to load its url from browser
                final String playUrl = HotFragment.playStoreUrlPrefix + fragment.packageName;
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl));

                fragment.startActivity(downloadIntent);

                // Reload the hot page.
                fragment.webView.loadUrl("http://apps.example/market/hotpage.html");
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
