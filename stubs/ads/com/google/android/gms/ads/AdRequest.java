// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
