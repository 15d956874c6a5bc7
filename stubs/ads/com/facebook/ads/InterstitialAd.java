// Stand-in for the Audience Network SDK, which can't be had here: only what the app calls, no network.
// loadAd loads at once; show closes at once on the main thread, so that the dismiss listener runs.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener = ad -> { };
    private boolean loaded;

    /**
     * The context and placement id are ignored here, whereas the real SDK uses them to request the
     * ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
