// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
package com.google.android.gms.ads.formats;

/**
 * Declares only getHeadline, unlike the SDK class's many getters.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
