// Stand-in for the Audience Network SDK, which can't be had here: only what the app calls, no network.
// A blank ad whose headline is the placement id it was asked with.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getAdHeadline() {
        return placementId;
    }

    public void unregisterView() {
    }
}
