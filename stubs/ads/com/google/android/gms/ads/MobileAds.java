// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the SDK initializes itself on this call.
     */
    public static void initialize(Context context) {
    }
}
