// Stand-in for Google Mobile Ads' VideoController (not served): the app only holds a field of it.
package com.google.android.gms.ads;

public final class VideoController {
}
