/*
 * Wraps the two ad SDKs behind one object that holds the Context it builds views with and the
 * Activity it starts intents from. The interstitial is shared state. initAds creates and preloads
 * it, startWithAd stores the target intent in nextIntent and shows the ad, and the close listener
 * starts that intent and loads the next ad, so one interstitial serves every navigation. If
 * initAds has not run or created nothing, startWithAd just starts the intent. Banner and native
 * ads are built fresh on each call and read their ids from AdConfig by fixed index.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import raldarel.ultimatebattlesimulator.totally_battle_guide.R;

/**
 * Places the ads of the network that AdConfig enables, AdMob first, then Audience Network. Ids are
 * read by index: 0 banner, 1 interstitial, 2 native.
 */
public class AdActivity {
    private final Context context;
    private final Activity activity;
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd fanInterstitial;
    /**
     * Written by startWithAd just before show, so a close listener always starts the intent of the
     * latest call.
     */
    private Intent nextIntent;

    public AdActivity(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Starts the network's SDK and, when ADS is on, loads its interstitial. */
    public void initAds() {
        if (AdConfig.admobEnabled) {
            // The SDK starts even when adsEnabled is false, because addBannerAd and loadNativeAd
            // check only the network flag, not adsEnabled.
            MobileAds.initialize(context);
            if (AdConfig.adsEnabled) {
                admobInterstitial = new InterstitialAd(context);
                admobInterstitial.setAdUnitId(AdConfig.admobAdIds.get(1));
                // On close the pending intent starts first, then a fresh ad is requested so the
                // next startWithAd can find one loaded.
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        activity.startActivity(nextIntent);
                        admobInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }
        } else if (AdConfig.fanEnabled) {
            AudienceNetworkAds.initialize(context);
            if (AdConfig.adsEnabled) {
                fanInterstitial = new com.facebook.ads.InterstitialAd(context, AdConfig.fanAdIds.get(1));
                // Same order as the AdMob listener: navigate on dismiss, then preload the next
                // interstitial.
                fanInterstitial.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        activity.startActivity(nextIntent);
                        fanInterstitial.loadAd();
                    }
                });
                fanInterstitial.loadAd();
            }
        }
    }

    /**
     * Appends a banner view to the layout and requests its ad. Each call adds another view, so two
     * calls show two banners, and with neither network enabled nothing is added.
     */
    public void addBannerAd(LinearLayout layout) {
        if (AdConfig.admobEnabled) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AdConfig.admobAdIds.get(0));
            layout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else if (AdConfig.fanEnabled) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdConfig.fanAdIds.get(0), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.loadAd();
        }
    }

    /** Loads one native ad and shows its headline in the layout. */
    public void loadNativeAd(LinearLayout layout) {
        if (AdConfig.admobEnabled) {
            // Requests one ad. The lambda runs when it arrives, which may be after this method has
            // returned.
            new AdLoader.Builder(context, AdConfig.admobAdIds.get(2))
                    .forUnifiedNativeAd(ad -> showNativeAd(layout, ad.getHeadline()))
                    .build().loadAd(new AdRequest.Builder().build());
        } else if (AdConfig.fanEnabled) {
            // A count of 1 asks for a single ad, which onAdsLoaded reads back with nextNativeAd.
            NativeAdsManager manager = new NativeAdsManager(context, AdConfig.fanAdIds.get(2), 1);
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    showNativeAd(layout, manager.nextNativeAd().getAdHeadline());
                }

                // A failed load leaves the layout as it was.
                @Override
                public void onAdError(AdError adError) {
                }
            });
            manager.loadAds();
        }
    }

    /**
     * Inflates without attaching (false) because the view is added by hand after the layout is
     * cleared.
     */
    private void showNativeAd(LinearLayout layout, String headline) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad, layout, false);
        ((TextView) view.findViewById(R.id.ad_headline)).setText(headline);
        // The layout is cleared first, so each loaded ad replaces whatever was there, such as a
        // placeholder or an earlier ad, rather than joining it.
        layout.removeAllViews();
        layout.addView(view);
    }

    /** Shows the loaded interstitial and starts the intent when it closes; with none, starts it at once. */
    public void startWithAd(Intent intent) {
        // Set before show, because the close listener that show leads to reads nextIntent.
        nextIntent = intent;
        // initAds creates only one of the two interstitials, so at most one is non-null. An ad
        // that has not finished loading falls through to the direct start, so navigation never
        // waits on a load.
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (fanInterstitial != null && fanInterstitial.isAdLoaded()) {
            fanInterstitial.show();
        } else {
            activity.startActivity(intent);
        }
    }
}
