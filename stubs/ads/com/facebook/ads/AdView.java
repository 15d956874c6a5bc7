// Stand-in for the Audience Network SDK, which can't be had here: only what the app calls, no network.
// The banner is a blank view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty here, whereas the real loadAd requests a banner over the network.
     */
    public void loadAd() {
    }
}
