/*
 * Home screen opened from the splash. Its four buttons start the guide list, open the developer's
 * store page, share a store link and rate the app. onCreate builds one AdActivity controller that
 * fills the native-ad slot and the banner, and the guide list opens through that controller's
 * startWithAd. Back does not leave directly: it shows a rate-or-exit dialog, and both of its
 * buttons clear the shared AdConfig.guides list and finish the activity.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdActivity;
import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;

public class LawlaActivity extends AppCompatActivity {
    TextView btnrate,btnmore,btnshare,btnstart;
    LinearLayout banner;
    LinearLayout fl_adplaceholder;
    AdActivity adController;

    @Override
    public void onBackPressed() {
        // Back never finishes this screen by itself. The dialog is cancelable, so back or a tap
        // outside only dismisses it, and the user stays here.
        showRateDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        btnrate= (TextView) findViewById(R.id.btnrate);
        btnmore= (TextView) findViewById(R.id.btnmore);
        btnshare= (TextView) findViewById(R.id.btnshare);
        btnstart= (TextView) findViewById(R.id.btnstart);
        banner = (LinearLayout) findViewById(R.id.banner);
        btnstart.setOnClickListener(this::startGuide);
        btnmore.setOnClickListener(this::openDeveloperPage);
        btnshare.setOnClickListener(this::shareApp);
        btnrate.setOnClickListener(this::rateApp);
        fl_adplaceholder = (LinearLayout) findViewById(R.id.fl_adplaceholder);
        adController = new AdActivity(this, this);
        // initAds runs before the native and banner loads. The other screens that build an
        // AdActivity use the same order.
        adController.initAds();
        adController.loadNativeAd(fl_adplaceholder);
        adController.addBannerAd(banner);
    }

    private void rateApp(View view) {
        try {
            // Tries the store app's market: scheme first. If no app handles it,
            // ActivityNotFoundException sends the same package id to the store's web page instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    private void shareApp(View view) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APPLICATION " + getString(R.string.app_name));
            String shareMessageBody = getString(R.string.share_txt);
            // No separator is added, so the store URL follows share_txt directly. Any spacing has
            // to come from the string resource itself.
            shareMessageBody = shareMessageBody + "https://play.google.com/store/apps/details?id=" + getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessageBody);
            // The message goes through a chooser. Any exception is swallowed, so a failed share
            // just leaves the screen unchanged.
            startActivity(Intent.createChooser(sharingIntent, "Chose APP :"));
        } catch (Exception ignored) {
        }
    }

    private void openDeveloperPage(View view) {
        try {
            // storeName is the STORENAME value the splash screen fetched into AdConfig.
            Uri uri = Uri.parse("market://details?id=" + AdConfig.storeName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + AdConfig.storeName)));
        }
    }

    private void startGuide(View view) {
        Intent intent = new Intent(getApplicationContext(), RaaisyaActiivii.class);
        // This screen does not check AdConfig.adsEnabled, unlike item clicks in the list.
        // startWithAd receives the intent unconditionally.
        adController.startWithAd(intent);
    }

    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rate_exit, null);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Called after create() so the window exists. The transparent background lets the
        // dialog_rate_exit layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        // R.id.rate_me opens the store and exits, and R.id.rate_no only exits.
        TextView rateMeBtn = (TextView) view.findViewById(R.id.rate_me);
        rateMeBtn.setOnClickListener(v -> onRateConfirmed(dialog, v));
        TextView rateNoBtn = (TextView) view.findViewById(R.id.rate_no);
        rateNoBtn.setOnClickListener(v -> onRateDeclined(dialog, v));
    }

    private void onRateDeclined(AlertDialog dialog, View v) {
        // Emptying the shared guides means a later splash launch must fetch guides again before
        // its progress loop will move on.
        AdConfig.guides.clear();
        dialog.dismiss();
        finish();
    }

    private void onRateConfirmed(AlertDialog dialog, View v) {
        // The store activity is launched before this screen finishes.
        openPlayStore();
        AdConfig.guides.clear();
        dialog.dismiss();
        finish();
    }

    private void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
