// Stand-in for the Google Mobile Ads SDK, which can't be had here: only what the app calls, no network.
// The banner is a blank view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Unlike the SDK's AdView, which is a ViewGroup, this is a plain View.
 */
public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
