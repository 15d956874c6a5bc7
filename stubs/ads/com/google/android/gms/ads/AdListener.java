// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
