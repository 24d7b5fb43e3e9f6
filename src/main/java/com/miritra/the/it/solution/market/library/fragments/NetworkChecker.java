/*
 * Reports whether any network known to ConnectivityManager is in the CONNECTED state. It uses the
 * per-Network API from Lollipop on and getAllNetworkInfo before that. The fragments and retry
 * listeners call it to choose between the WebView and the error panel.
 */
package com.miritra.the.it.solution.market.library.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetworkChecker {

    /**
     * Method responsible to check state of the connectivity...
     * for different versions of Android.
     *
     * @param context of the application/activity.
     * @return true, if connected.
     */
    public static boolean isNetworkConnected(Context context) {

        boolean connected = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 21 and up, each Network's info is checked and the first CONNECTED one ends the
        // loop; an empty list leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (Network currentNetwork : connectivityManager.getAllNetworks()) {
                if (connectivityManager.getNetworkInfo(currentNetwork).getState().equals(NetworkInfo.State.CONNECTED)) {
                    connected = true;
                    break;
                }
            }
        } else {
            // On older releases, a null manager or null array also yields false. The first
            // connected entry's type name is logged before breaking.
            if (connectivityManager != null) {
                NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
                if (networks != null) {
                    for (NetworkInfo network : networks) {
                        if (network.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            Log.i("Network", "NETWORKNAME: " + network.getTypeName());
                            break;
                        }
                    }
                }
            }
        }
        return connected;
    }
}
