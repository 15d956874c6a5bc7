/*
 * Static fields shared by every activity: the network switches, the ad ids, the store name parts
 * and the guide list. Because they are static and outlive any activity, the tests reset them
 * before each run.
 */
package raldarel.ultimatebattlesimulator.totally_battle_guide.ads;

import java.util.ArrayList;
import java.util.List;

import raldarel.ultimatebattlesimulator.totally_battle_guide.model.GuideItem;

/**
 * What the splash loads from the source document, shared by every activity.
 */
public class AdConfig {
    /** The one JSON document that holds the ad config, the store config and the guides. */
    public static String sourceUrl = "https://guides.example/source_fev/raldarel.ultimatebattlesimulator.totally_battle_guide.json";
    public static List<GuideItem> guides = new ArrayList<>();
    /** Ids in the order banner, interstitial, native. */
    public static List<String> admobAdIds = new ArrayList<>();
    public static List<String> fanAdIds = new ArrayList<>();
    /**
     * When both network flags are set, AdMob wins, since AdActivity checks it first. adsEnabled
     * gates only the interstitial.
     */
    public static boolean admobEnabled, fanEnabled, adsEnabled;
    /**
     * Number of AdMob native ads put into the guide list. GuideListTest sets 3 over ten guides.
     */
    public static int admobNativeAdCount;
    public static String storeName, packageFirstPart, packageSecondPart, packageLastPart;
}
