/*
 * Shows the guide list in a RecyclerView and mixes native ads into it. onCreate copies
 * AdConfig.guides into the static guideItems list, which both FeedAdapter and TipsActiii read, so
 * a clicked position indexes that same list. Native ads come from AdMob when admobEnabled is set,
 * otherwise from Facebook's NativeAdsManager when fanEnabled is set. Each loader inserts ad
 * objects into guideItems and then notifies the adapter. Item clicks open TipsActiii with the
 * position, going through the ad controller only when ads are enabled.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdActivity;
import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.feed.FeedAdapter;
import raldarel.ultimatebattlesimulator.totally_battle_guide.listener.GuideClickListener;

public class RaaisyaActiivii extends AppCompatActivity {

    RecyclerView recyclerView;
    FeedAdapter guideAdapter;
    /**
     * Static so that TipsActiii can look up the clicked entry. It holds GuideItem objects mixed
     * with ad objects, is replaced in each onCreate and is cleared on back.
     */
    static List<Object> guideItems;
    private AdLoader admobAdLoader;
    NativeAdsManager facebookAdsManager;
    /**
     * Half the guide count, using integer division. For example, 10 guides request 5 Facebook ads
     * and 7 guides request 3.
     */
    int nativeAdCount;
    private List<UnifiedNativeAd> admobNativeAds = new ArrayList<>();
    private List<NativeAd> facebookNativeAds = new ArrayList<>();
    AdActivity adController;


    private void insertFacebookAd(int i, NativeAd nativeAd) {
        // The i-th ad goes to list index i*3+1, so ads 0, 1 and 2 target indices 1, 4 and 7 of the
        // list as it grows. An ad is inserted only when the list is longer than that index. Ads
        // beyond the end are kept in facebookNativeAds but never shown.
        int addCount = i * 3;
        Log.d("TAGSeriesActivity", "count ads fb 1" + addCount);
        if (nativeAd == null) {
            return;
        }
        if (facebookNativeAds.size() > i && facebookNativeAds.get(i) != null) {
            facebookNativeAds.get(i).unregisterView();
            guideItems.remove(addCount + 1);
            facebookNativeAds = null;
            guideAdapter.notifyDataSetChanged();
        }
        // Add Native ad to list

        facebookNativeAds.add(i, nativeAd);

        if (guideItems.size() > addCount + 1) {
            guideItems.add(addCount + 1, nativeAd);
            guideAdapter.notifyItemInserted(addCount + 1);
        }
    }

    void loadFacebookNative() {
        // Index 2 is the nativefan id, which loadAdConfig appends third.
        facebookAdsManager = new NativeAdsManager(getApplicationContext(), AdConfig.fanAdIds.get(2), nativeAdCount);
        facebookAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                for (int i = 0; i < nativeAdCount; i++) {
                    NativeAd nativeAd = facebookAdsManager.nextNativeAd();
                    // insertFacebookAd returns early for any null this hands out.
                    insertFacebookAd(i, nativeAd);

                }
            }

            @Override
            public void onAdError(AdError adError) {
                Log.d("TAGSeriesActivity", "error fb native in recycler :" + adError.getErrorMessage());
            }
        });
        facebookAdsManager.loadAds();

    }

    private void loadAdmobNative(String nativeAdUnitID) {
        // A single loadAds call asks for AdConfig.admobNativeAdCount ads. The loaded listener
        // fires for each ad and collects it in admobNativeAds.
        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                admobNativeAds.add(unifiedNativeAd);
                // Waiting until the loader no longer reports loading lets insertAdmobAds spread
                // the collected ads together, rather than inserting them one by one.
                if (!admobAdLoader.isLoading()) {
                    insertAdmobAds();
                }
            }
        });


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged, and this code makes no retry.
                Log.e("TAGSeriesActivity", "The previous native ad failed to load. Attempting to load another.");
            }
        });
        admobAdLoader = builder.build();
        admobAdLoader.loadAds(new AdRequest.Builder().build(), AdConfig.admobNativeAdCount);
    }

    // Spreads the loaded native ads evenly through the guide list
    private void insertAdmobAds() {

        // Besides skipping empty work, this guard keeps the ratio division below from dividing by
        // zero.
        if (admobNativeAds.size() <= 0) {
            return;
        }

        try {
            // ratio uses the guide count from before any insert. For example, 10 guides and 3 ads
            // give ratio 3, so ads land at 1, 5 and 9. Each insert shifts the rest down by one, so
            // every ad ends up followed by three guides. Any exception is only logged.
            int ratio = guideItems.size() / admobNativeAds.size();
            int index = 1;
            for (UnifiedNativeAd ad : admobNativeAds) {
                guideItems.add(index, ad);
                index = index + ratio + 1;
            }
            guideAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d("TAGSeriesActivity", "Native not replace correct : " + e);
        }

    }

    @Override
    public void onBackPressed() {
        // Clears the shared list when leaving. The next onCreate rebuilds it from AdConfig.guides.
        guideItems.clear();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A new list each time, seeded from the guides the splash fetched. Ads go into this copy,
        // never into AdConfig.guides.
        guideItems = new ArrayList<>();
        guideItems.addAll(AdConfig.guides);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        guideAdapter = new FeedAdapter(getApplicationContext(), guideItems, new GuideClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), TipsActiii.class);
                // The extra is the adapter position, which TipsActiii uses directly as an index
                // into guideItems.
                intent.putExtra("idguide", position);
                if (!AdConfig.adsEnabled) {
                    startActivity(intent);
                } else {
                    adController.startWithAd(intent);
                }

            }
        });
        recyclerView.setAdapter(guideAdapter);
        nativeAdCount = guideItems.size() / 2;
        adController = new AdActivity(this, this);
        // The controller must exist before any click, because the click listener calls its
        // startWithAd.
        adController.initAds();

        if (AdConfig.admobEnabled) {
            // Index 2 is the native unit id, the third value loadAdConfig appends from adsadmb.
            // AdMob wins when both networks are enabled.
            loadAdmobNative(AdConfig.admobAdIds.get(2));
        } else if (AdConfig.fanEnabled) {
            loadFacebookNative();
        }
    }

}
