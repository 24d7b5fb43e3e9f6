package com.miritra.the.it.solution.market.library.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NewSubtitleClickListener implements View.OnClickListener {

    final NewFragment fragment;

    NewSubtitleClickListener(final NewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            // Try to first open the developer's page in Google Play App
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example%20Studio")));
        } catch (ActivityNotFoundException e) {
            // If Google Play App was not found, then load the page in the browser
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en")));
        }
    }
}
