/*
 * A connectivity broadcast receiver drives the whole startup. On each broadcast with an active
 * network, it stores package-name parts in AdConfig, sends the ad-config and store-config requests
 * through one Volley queue, and starts the progress thread. With no network it shows the snackbar
 * instead. The store-config response starts the guides request, so guides arrive only after the
 * store settings have parsed. All results go into static AdConfig fields that later screens read,
 * and the progress thread opens LawlaActivity only once AdConfig.guides holds entries.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import raldarel.ultimatebattlesimulator.totally_battle_guide.ads.AdConfig;
import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

/**
 * Waits for a network connection, fetches the configs and guides, then runs a progress count of
 * about 5 s and opens the home screen once guides have arrived.
 */
public class SplaaaActyyy extends AppCompatActivity {

    private Snackbar snackbar;
    RelativeLayout splashLayout;
    /**
     * Package name split on dots. The receiver reads index 1, so the name needs at least two
     * segments.
     */
    String[] packageParts;
    private int progress = 0;
    /**
     * Each of the 100 counting steps sleeps this many milliseconds, so changing it scales the
     * minimum splash time linearly.
     */
    private int progressDelay = 50;
    private Handler handler = new Handler();
    private BroadcastReceiver broadcastReceiver;
    private RequestQueue queue;

    private void loadGuides(String urlGuides) {

        // Parses the "guide" array into GuideItem objects appended to AdConfig.guides, and each
        // entry needs title, image and content strings. A missing key throws and stops the loop
        // but keeps the items already added. For example, a bad fourth entry leaves three guides.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(urlGuides, null, new Response.Listener<JSONObject>() {
            JSONArray jArray;
            @Override
            public void onResponse(JSONObject response) {
                try {
                    jArray = response.getJSONArray("guide");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        GuideItem guideItem= new GuideItem();
                        guideItem.setTitle( jObject.getString("title") );
                        guideItem.setImage( jObject.getString("image"));
                        guideItem.setContent( jObject.getString("content"));
                        // This appends to whatever the list already holds rather than replacing
                        // it.
                        AdConfig.guides.add(guideItem);
                    }
                } catch (Exception e) {
                    Log.d("TAGSeriesActivity", "Exception " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAGSeriesActivity", "VolleyError " + error.getMessage());
            }
        });
        // With no cache and a cleared queue cache, every launch fetches fresh data. All calls
        // share the queue built in onCreate.
        jsObjRequest.setShouldCache(false);
        queue.getCache().clear();
        queue.add(jsObjRequest);
    }

    void loadAdConfig(String urlAdConfig) {
        // Reads the "admob" and "fan" flags. For each enabled network it appends the banner,
        // interstitial and native ids in that order, so index 0 is the banner, 1 the interstitial
        // and 2 the native id, which RaaisyaActiivii reads. A missing key aborts the remaining
        // parsing, but flags already set stay set.
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(urlAdConfig, null, response -> {
            try {
                    AdConfig.admobEnabled = response.getBoolean("admob");
                    AdConfig.fanEnabled = response.getBoolean("fan");
                    if (AdConfig.admobEnabled) {
                        JSONObject admb = response.getJSONObject("adsadmb");
                        AdConfig.admobAdIds.add(admb.getString("admb_banner"));
                        AdConfig.admobAdIds.add(admb.getString("admb_inters"));
                        AdConfig.admobAdIds.add(admb.getString("nativeadmb"));
                    }
                    if (AdConfig.fanEnabled) {
                        JSONObject fan = response.getJSONObject("adsfan");
                        AdConfig.fanAdIds.add(fan.getString("fan_banner"));
                        AdConfig.fanAdIds.add(fan.getString("fan_inters"));
                        AdConfig.fanAdIds.add(fan.getString("nativefan"));
                    }
            } catch (JSONException e) {
                Log.d("TAGSeriesActivity", "Error " + e.getMessage());
            }
        }, error -> Log.d("TAGSeriesActivity", " Error"));

        jsObjRequest.setShouldCache(false);
        queue.getCache().clear();
        queue.add(jsObjRequest);
    }

    public void loadStoreConfig(String urlStore) {
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(urlStore, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If any of these three keys is missing, the exception also skips loadGuides.
                    // No guides arrive, and the progress thread keeps waiting.
                    AdConfig.storeName = response.getString("STORENAME");
                    AdConfig.adsEnabled = response.getBoolean("ADS");
                    AdConfig.admobNativeAdCount = response.getInt("numberOfAdmbNativeAds");
                    // The guides come from the same sourceUrl, parsed for the "guide" key.
                    loadGuides(AdConfig.sourceUrl);
                } catch (Exception e) {
                    Log.d("TAGSeriesActivity", "Exception " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAGSeriesActivity", "VolleyError " + error.getMessage());
            }
        });
        jsObjRequest.setShouldCache(false);
        queue.getCache().clear();
        queue.add(jsObjRequest);
    }

    /**
     * Counts from the current progress value, which is never reset, so a later call after it
     * reached 100 only waits for guides. The configs and guides load in parallel during this
     * window, and the count goes on until guides arrive or the splash is finishing.
     */
    public void startProgressThread() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // && binds tighter than ||. The loop runs while progress is under 100, or
                    // while guides are empty and the activity is not finishing, and meanwhile
                    // progress keeps climbing past 100.
                    while (progress < 100 || AdConfig.guides.isEmpty() && !isFinishing()) {
                        progress++;
                        Thread.sleep(progressDelay);
                    }
                } catch (InterruptedException ignored) {
                } finally {
                    // This is checked in finally so it also runs after an interrupt.
                    if (!AdConfig.guides.isEmpty()) {
                        // When the loop ends because the activity is finishing with no guides,
                        // nothing is opened.
                        startActivity(new Intent(getApplicationContext(), LawlaActivity.class));
                        finish();
                    }
                }
            }
        };
        thread.start();
    }

    void showNoConnectionSnackbar() {
        // It stays until a connection dismisses it.
        snackbar = Snackbar.make(splashLayout, R.string.you_are_not_connected, Snackbar.LENGTH_INDEFINITE);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(this.getResources().getColor(R.color.snackBarTextColor));
        // setTextAlignment exists from API 17. Older devices center the text with gravity instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    public void onBackPressed() {
        // Emptying guides means a later launch waits for a fresh fetch, not for data left behind.
        AdConfig.guides.clear();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        splashLayout = (RelativeLayout) findViewById(R.id.splash);
        // Built before the receiver is registered, because the load methods called from onReceive
        // add their requests to this queue.
        queue = Volley.newRequestQueue(this);

        showNoConnectionSnackbar();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                            // For example, a package a.b.c gives first part a, second part b and
                            // last part c.
                            packageParts = getPackageName().split("\\.");
                            AdConfig.packageLastPart = packageParts[packageParts.length - 1];
                            AdConfig.packageFirstPart = packageParts[0];
                            AdConfig.packageSecondPart = packageParts[1];
                            // Both requests go to the same sourceUrl, and each parses its own keys
                            // from the response. They run alongside the progress thread started
                            // just below.
                            loadAdConfig(AdConfig.sourceUrl);
                            loadStoreConfig(AdConfig.sourceUrl);
                            // Each connected broadcast starts another thread and sends the
                            // requests again. All such threads share the progress field.
                            startProgressThread();
                            if (snackbar.isShown()) {
                                snackbar.dismiss();
                            }
                        } else {
                            snackbar.show();
                        }
                        break;

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

}
