// Stand-in for the Audience Network SDK, which can't be had here: only what the app calls, no network.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDismissed(Ad ad);
}
