/*
 * Holds process-wide ad settings: hideAds and the show and click counters are mutable statics that
 * start over with each process, and the getters return fixed slot ids and the config key.
 */
package com.velleria.cunliang.wjcl.common;

/**
 * 广告配置
 */
public class AppConfig {
    /** 是否隐藏广告，由配置服务器按渠道决定 */
    public static boolean hideAds = false;
    /** 本次启动广告展示次数 */
    public static int adShowCount = 0;
    /** 本次启动广告点击次数 */
    public static int adClickCount = 0;

    /** 配置服务器上本应用的配置 key */
    public static String getConfigKey() {
        return "velleria_wjcl";
    }

    /** 开屏广告位 id */
    public static String getSplashCodeId() {
        return "887412345";
    }

    /** 横幅广告位 id */
    public static String getBannerCodeId() {
        return "945612345";
    }

    /** 插屏广告位 id */
    public static String getInterstitialCodeId() {
        // BaseActivity passes this id to its AdSlot when loading an interstitial.
        return "945612346";
    }
}
