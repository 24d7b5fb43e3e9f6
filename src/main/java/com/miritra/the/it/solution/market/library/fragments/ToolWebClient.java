/*
 * Intercepts each link tapped in the Tool tab's web view and works out an app package name from
 * it. It launches that app if it is installed, or opens its store listing otherwise, and then
 * reloads the tool page. The link and the parsed name are stored on the fragment.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ToolWebClient extends WebViewClient {

    final ToolFragment fragment;
    ToolWebClient(ToolFragment toolFragment) {
        fragment = toolFragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Example: details?id=com.a.b&hl=en splits on = into three parts. Part 1 is
            // com.a.b&hl, and cutting it at & gives com.a.b. With no = in the link, index 1 does
            // not exist and the catch below runs.
            fragment.currentUrl = url;
            // this is to get the package name from "https://play.google.com/store/apps/details?id=PACKAGE NAME"
            String[] splitValues = fragment.currentUrl.split("=");
            fragment.packageName = splitValues[1].split("&")[0];
        } catch (Exception e1) {

            // Takes everything from the last com. onward, so a link ending in /com.a.b gives
            // com.a.b. Without com., lastIndexOf returns -1, substring throws, and the developer
            // page opens instead.
            try {
                //this is to get package name from url containing clickable links to apps
                fragment.packageName = fragment.currentUrl.substring(fragment.currentUrl.lastIndexOf("com."));
            } catch (Exception e2) {

                Uri navigateUri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Developer&hl=en");
                Intent navigateIntent = new Intent(Intent.ACTION_VIEW, navigateUri);
                fragment.startActivity(navigateIntent);
                fragment.webView.loadUrl("http://apps.example/market/toolpage.html");
                return true;
            }
        }

        if (fragment.isPackageInstalled(fragment.packageName)) {
            Intent launchThisApp = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(fragment.packageName);
            // getLaunchIntentForPackage returns null for a package that has no launchable
            // activity; then nothing starts, but the page still reloads.
            if (launchThisApp != null) fragment.startActivity(launchThisApp);
            fragment.webView.loadUrl("http://apps.example/market/toolpage.html");
            }
        else {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ToolFragment.marketPrefix + fragment.packageName));
                fragment.startActivity(intent);
                fragment.webView.loadUrl("http://apps.example/market/toolpage.html");
            } catch (ActivityNotFoundException anfe) { // no app handles market links; open the web store page
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ToolFragment.webPrefix + fragment.packageName));
                fragment.startActivity(intent);
                fragment.webView.loadUrl("http://apps.example/market/toolpage.html");
            }
        }
        // Returning true stops the web view from loading the tapped link itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("on finish");
        fragment.progressBar.setVisibility(View.GONE);
    }
}
