// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
}
