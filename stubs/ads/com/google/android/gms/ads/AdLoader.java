// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
// Each load answers on the main thread with a blank ad whose headline is the ad unit id; the loader
// is loading until the last ad of the batch is delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
    private int pending;

    private AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        pending += count;
        for (int i = 0; i < count; i++) {
            new Handler(Looper.getMainLooper()).post(() -> {
                pending--;
                listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd() {
                    @Override
                    public String getHeadline() {
                        return adUnitId;
                    }
                });
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener is dropped here, so onAdFailedToLoad never runs. The real builder attaches
         * it to the loader.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
