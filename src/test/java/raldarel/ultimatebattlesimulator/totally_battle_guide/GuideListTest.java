/*
 * Robolectric tests for the list activity RaaisyaActiivii and the page TipsActiii that it opens.
 * setUp resets the shared AdConfig statics and adds ten guides whose title and content carry their
 * index, so every test starts from the same state whatever ran before. open lays the list out in a
 * tall view so that every row is bound. row and rowsOf then read a row's view, or the positions of
 * one item type in the activity's static guideItems list.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

@RunWith(RobolectricTestRunner.class)
public class GuideListTest {

    @Before
    public void setUp() {
        AdConfig.admobEnabled = AdConfig.fanEnabled = AdConfig.adsEnabled = false;
        AdConfig.admobNativeAdCount = 0;
        AdConfig.admobAdIds.clear();
        AdConfig.admobAdIds.addAll(List.of("admob-banner", "admob-interstitial", "admob-native"));
        AdConfig.fanAdIds.clear();
        AdConfig.fanAdIds.addAll(List.of("fan-banner", "fan-interstitial", "fan-native"));
        AdConfig.guides.clear();
        for (int i = 0; i < 10; i++) {
            GuideItem guide = new GuideItem();
            guide.setTitle("title " + i);
            guide.setImage("");
            guide.setContent("content " + i);
            AdConfig.guides.add(guide);
        }
    }

    /** Opens the guide list and lays out all its rows. */
    static RaaisyaActiivii open() {
        RaaisyaActiivii list = Robolectric.buildActivity(RaaisyaActiivii.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The exact 20000 px height gives room for every row. With a smaller one, later positions
        // would have no holder and row would fail on a null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 20000);
        return list;
    }

    static View row(RaaisyaActiivii list, int position) {
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the positions in guideItems whose item is an instance of type, for example [1, 4, 7,
     * 10, 13] for Audience Network ads.
     */
    static List<Integer> rowsOf(Class<?> type) {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < RaaisyaActiivii.guideItems.size(); i++) {
            if (type.isInstance(RaaisyaActiivii.guideItems.get(i))) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    public void listShowsGuideTitlesInOrder() {
        RaaisyaActiivii list = open();
        for (int i = 0; i < 10; i++) {
            assertEquals("title " + i, ((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        }
    }

    @Test
    public void clickWithoutAdsOpensGuidePageAtOnce() {
        // AdMob is on but adsEnabled is off, so no interstitial is created and the click starts
        // the page at once.
        AdConfig.admobEnabled = true;
        RaaisyaActiivii list = open();
        row(list, 2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The extra carries the clicked position, 2, and the page built from that intent shows
        // guide 2's content.
        assertEquals(2, intent.getIntExtra("idguide", -1));
        TipsActiii page = Robolectric.buildActivity(TipsActiii.class, intent).setup().get();
        assertEquals("content 2", ((TextView) page.findViewById(R.id.guide)).getText().toString());
    }

    @Test
    public void clickWithAdsGoesThroughInterstitial() {
        // With adsEnabled on, the click shows the interstitial and starts nothing yet. Idling the
        // main looper runs the posted dismiss, which starts the page.
        AdConfig.fanEnabled = AdConfig.adsEnabled = true;
        RaaisyaActiivii list = open();
        row(list, 2).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("idguide", -1));
    }

    @Test
    public void admobAdsAreSpreadThroughTheList() {
        AdConfig.admobEnabled = true;
        AdConfig.admobNativeAdCount = 3;
        RaaisyaActiivii list = open();
        // Thirteen rows: the ads sit at 1, 5 and 9, with three guides between each pair.
        assertEquals(List.of(1, 5, 9), rowsOf(UnifiedNativeAd.class));
        // The loaded ad's headline is its ad unit id, so reading admob-native shows the row was
        // bound from the native id.
        assertEquals("admob-native", ((TextView) row(list, 5).findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void audienceNetworkAdsGoToEveryThirdRow() {
        AdConfig.fanEnabled = true;
        RaaisyaActiivii list = open();
        // Ten guides with an ad at every third row from 1 give five ads and 15 rows. The guides
        // fill 0, 2, 3, 5, 6, 8, 9, 11, 12 and 14.
        assertEquals(List.of(1, 4, 7, 10, 13), rowsOf(NativeAd.class));
        assertEquals("fan-native", ((TextView) row(list, 4).findViewById(R.id.ad_headline)).getText().toString());
    }
}
