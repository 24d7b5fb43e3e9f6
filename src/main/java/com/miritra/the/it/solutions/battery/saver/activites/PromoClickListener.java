/*
 * Click handler that opens the PromotionalApps screen from the market library, started from the
 * FirstActivity it holds.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;
import android.view.View;

import com.miritra.the.it.solution.market.library.activity.PromotionalApps;

class PromoClickListener implements View.OnClickListener {
    final FirstActivity activity;

    PromoClickListener(final FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent promo = new Intent(activity, PromotionalApps.class);
        activity.startActivity(promo);
    }
}
