// Stand-in for Google Mobile Ads' AdListener (not served): the callback the screens extend.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
