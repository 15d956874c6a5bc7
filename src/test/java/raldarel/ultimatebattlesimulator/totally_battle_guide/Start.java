/*
 * Runs the whole flow once and prints what it sees. The splash loads from GuidesServer, then the
 * home activity is built from the intent the splash started, and its button labels, banner class
 * and native headline are printed. It asserts nothing, so it fails only on an exception, such as a
 * null next intent when the splash does not start home within 15 seconds.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import guides.GuidesServer;
import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

/**
 * The start: runs the app as a device would, with Robolectric as its host and the guides server
 * stand-in as its source. Run by `mvn -q test -Dtest=Start`; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        GuidesServer.start();
        AdConfig.sourceUrl = GuidesServer.SOURCE;
        SplaaaActyyy splash = SplashTest.launch(true);
        // A non-null snackbar_text means a snackbar view exists at this point.
        System.out.println("Splash: loading " + AdConfig.sourceUrl + ", not-connected snackbar shown: " + (splash.findViewById(R.id.snackbar_text) != null));
        Intent next = SplashTest.waitForStart(splash, 15);
        System.out.println("Splash: " + AdConfig.guides.size() + " guides loaded, finishing " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());
        for (GuideItem guide : AdConfig.guides) {
            System.out.println("  guide: " + guide.getTitle());
        }
        // Home is built from the splash's own started intent, not a fresh one.
        LawlaActivity home = Robolectric.buildActivity(LawlaActivity.class, next).setup().get();
        for (int id : new int[] {R.id.btnstart, R.id.btnrate, R.id.btnmore, R.id.btnshare}) {
            System.out.println("Home button: " + ((TextView) home.findViewById(id)).getText());
        }
        // Prints which banner class was added, showing which network AdActivity picked.
        System.out.println("Home banner: " + ((LinearLayout) home.findViewById(R.id.banner)).getChildAt(0).getClass().getName());
        System.out.println("Home native ad: " + ((TextView) home.findViewById(R.id.ad_headline)).getText());
    }
}
