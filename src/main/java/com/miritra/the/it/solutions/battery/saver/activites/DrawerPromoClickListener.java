/*
 * Opens a Play Store listing for whichever promoted app the drawer header currently shows. The app
 * is chosen by the activity's drawer_count, which DrawerStateListener picks again each time the
 * drawer fully closes.
 */
package com.miritra.the.it.solutions.battery.saver.activites;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class DrawerPromoClickListener implements View.OnClickListener {
    final FirstActivity activity;

    DrawerPromoClickListener(final FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.i("iamin", "Value of drawer_count liner = " + activity.drawer_count);
        // Values 1 to 4 each map to one listing; any other value logs and does nothing.
        if (activity.drawer_count == 3) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.apps.vpn.proxy&hl=en");
            // An ACTION_VIEW intent on the store URL lets the system choose which app handles the
            // link.
            Intent promo_intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(promo_intent);
        } else if (activity.drawer_count == 2) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.apps.family.locator&hl=en");
            Intent promo_intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(promo_intent);
        } else if (activity.drawer_count == 1) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.apps.always.on.display&hl=en");
            Intent promo_intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(promo_intent);
        } else if (activity.drawer_count == 4){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.blue.light.filter&hl=en");
            Intent promo_intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(promo_intent);
        }

    }//onClick
}
