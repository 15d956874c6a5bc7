/*
 * Robolectric tests of the splash activity SplaaaActyyy against a local GuidesServer that serves
 * the source document. setUp starts the server, points AdConfig.sourceUrl at it and clears what a
 * load fills in, so the assertions see only this run's load. launch sends the connectivity
 * broadcast, with or without an active network. waitForStart polls until the next activity starts
 * while real network threads deliver. The tests cover the offline snackbar, the minimum wait
 * before home, staying up until guides arrive, and back clearing the guides.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import guides.GuidesServer;
import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        GuidesServer.start();
        AdConfig.sourceUrl = GuidesServer.SOURCE;
        AdConfig.fanEnabled = false;
        AdConfig.guides.clear();
        AdConfig.admobAdIds.clear();
        AdConfig.fanAdIds.clear();
    }

    /** Sends the sticky connectivity broadcast as the system does, then creates the splash. */
    static SplaaaActyyy launch(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        if (!online) {
            // With no active network, the sticky broadcast sent next reports no connection.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return Robolectric.buildActivity(SplaaaActyyy.class).setup().get();
    }

    /** Runs the main looper until the activity starts another, or gives null after the given seconds. */
    static Intent waitForStart(Activity activity, int seconds) throws InterruptedException {
        // seconds × 20 rounds of 50 ms, so 15 seconds gives 300 rounds. The sleep lets background
        // loads finish between idles.
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void offlineShowsIndefiniteSnackbar() {
        SplaaaActyyy splash = launch(false);
        // After a minute of idling the snackbar is still shown, which a timed duration would not
        // allow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        TextView text = splash.findViewById(R.id.snackbar_text);
        assertEquals(splash.getString(R.string.you_are_not_connected), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void onlineLoadsDocumentThenOpensHomeAfterCount() throws Exception {
        long start = System.currentTimeMillis();
        SplaaaActyyy splash = launch(true);
        Intent next = waitForStart(splash, 15);
        // Home opens no sooner than 5 seconds after launch, even when the document loads faster.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertEquals(LawlaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each value below comes from the served document: the AdMob ids, the store name, two
        // native ads and four guides in order.
        assertEquals(List.of("admob-banner", "admob-interstitial", "admob-native"), AdConfig.admobAdIds);
        assertTrue(AdConfig.fanAdIds.isEmpty());
        assertEquals("Guide+Makers", AdConfig.storeName);
        assertTrue(AdConfig.adsEnabled);
        assertEquals(2, AdConfig.admobNativeAdCount);
        assertEquals(List.of("First steps", "Choosing units", "Formations", "Big battles"),
                AdConfig.guides.stream().map(GuideItem::getTitle).collect(Collectors.toList()));
    }

    @Test
    public void splashStaysUpUntilGuidesArriveEvenAfterCount() throws Exception {
        // Per the asserts below, this document turns Audience Network on but yields no guides, so
        // the splash must stay up past the 5-second count.
        AdConfig.sourceUrl = "http://127.0.0.1:8765/source_fev/no_store.json";
        SplaaaActyyy splash = launch(true);
        assertNull(waitForStart(splash, 7));
        assertTrue(AdConfig.fanEnabled);
        assertTrue(AdConfig.guides.isEmpty());
        assertFalse(splash.isFinishing());
        // A store config and guides that come after the count still open the home screen.
        splash.loadStoreConfig(GuidesServer.SOURCE);
        assertEquals(LawlaActivity.class.getName(), waitForStart(splash, 5).getComponent().getClassName());
    }

    @Test
    public void backClearsGuides() {
        // A guide is added first, so the isEmpty check proves back clears it. Launching offline
        // keeps the splash from loading any guides of its own.
        AdConfig.guides.add(new GuideItem());
        SplaaaActyyy splash = launch(false);
        splash.onBackPressed();
        assertTrue(AdConfig.guides.isEmpty());
        assertTrue(splash.isFinishing());
    }
}
