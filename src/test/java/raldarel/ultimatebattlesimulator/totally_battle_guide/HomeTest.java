/*
 * Robolectric tests of the home activity LawlaActivity with AdMob and interstitials on. setUp
 * fills AdConfig and builds the activity, so every test finds its banner, native ad and
 * interstitial already requested. The tests check where the ads land, that start waits for the
 * interstitial to close before opening RaaisyaActiivii, the store intents of the rate, more and
 * share buttons, and the rate dialog shown on back.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Market link for this app's own package, the target of both the rate button and the dialog's
     * rate_me button.
     */
    static final String STORE = "market://details?id=raldarel.ultimatebattlesimulator.totally_battle_guide";
    LawlaActivity home;

    @Before
    public void setUp() {
        AdConfig.admobEnabled = true;
        AdConfig.fanEnabled = false;
        AdConfig.adsEnabled = true;
        AdConfig.admobAdIds.clear();
        AdConfig.admobAdIds.addAll(List.of("banner-id", "interstitial-id", "native-id"));
        AdConfig.storeName = "Guide+Makers";
        home = Robolectric.buildActivity(LawlaActivity.class).setup().get();
    }

    @Test
    public void showsAdmobAdsAndStartsListOnceInterstitialCloses() {
        assertTrue(((LinearLayout) home.findViewById(R.id.banner)).getChildAt(0) instanceof AdView);
        LinearLayout nativePlace = home.findViewById(R.id.fl_adplaceholder);
        assertEquals("native-id", ((TextView) nativePlace.findViewById(R.id.ad_headline)).getText().toString());
        home.findViewById(R.id.btnstart).performClick();
        // Nothing starts on the click itself. Idling the main looper lets the interstitial close,
        // and that close opens the list.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RaaisyaActiivii.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateMoreAndShareOpenTheStoreLinks() {
        home.findViewById(R.id.btnrate).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnmore).performClick();
        // The more button uses AdConfig.storeName as the id, passed as given, so Guide+Makers
        // keeps its plus sign.
        assertEquals("market://details?id=Guide+Makers", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnshare).performClick();
        // Share starts a chooser, so the actual share intent is inside EXTRA_INTENT. Its text is
        // share_txt followed by the Play Store url of the package.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_txt) + "https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksToRateBeforeExit() {
        // A guide is added first, so the isEmpty check below proves that leaving through the
        // dialog clears AdConfig.guides.
        AdConfig.guides.add(new GuideItem());
        home.onBackPressed();
        // Back only opens the dialog. The activity finishes after rate_me opens the store.
        assertFalse(home.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_me).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
        assertTrue(AdConfig.guides.isEmpty());
    }
}
