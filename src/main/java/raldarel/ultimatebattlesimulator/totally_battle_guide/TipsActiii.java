/*
 * Shows the content text of one guide, and loads a native ad and a banner through an AdActivity
 * controller. The guide is found by the idguide extra in RaaisyaActiivii's static guideItems, so
 * that list must still be filled when this screen opens.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdActivity;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

public class TipsActiii extends AppCompatActivity {

    TextView guideText;
    LinearLayout banner;
    LinearLayout fl_adplaceholder;
    AdActivity adController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        banner = (LinearLayout) findViewById(R.id.baner);
        guideText = (TextView)findViewById(R.id.guide);
        // Defaults to 0 when the extra is absent. The value is a list position that is then cast
        // to GuideItem, so it must point at a guide row, not at an inserted ad.
        int guideid= getIntent().getIntExtra("idguide",0);
        GuideItem myGuide= (GuideItem) RaaisyaActiivii.guideItems.get(guideid);
        guideText.setText(myGuide.getContent());
        fl_adplaceholder = (LinearLayout) findViewById(R.id.fl_adplaceholder);
        adController = new AdActivity(this, this);
        adController.initAds();
        adController.loadNativeAd(fl_adplaceholder);
        adController.addBannerAd(banner);
    }


}
