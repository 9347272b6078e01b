/*
 * Shows one interstitial express ad before moving on, with openTabActivity as the single
 * continuation. It runs at once when ads are hidden or adNative is null, after a load error or an
 * empty result, and when the shown ad calls its listener. openTabActivity does nothing here, so a
 * subclass must override it to open a screen.
 */
package com.velleria.cunliang.wjcl.common;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 带插屏广告的页面：广告关闭、加载失败或隐藏广告时打开所选页面
 */
public abstract class BaseActivity extends com.velleria.cunliang.wjcl.base.BaseActivity {

    /**
     * 打开所选的页面
     */
    protected void openTabActivity() {
    }

    protected void showInterstitialAd() {
        if (AppConfig.hideAds || adNative == null) {
            openTabActivity();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getInterstitialCodeId())
                .setImageAcceptedSize(600, 600)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                openTabActivity();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty ad list is treated like a load error, so the user still moves
                // on.
                if (ads == null || ads.isEmpty()) {
                    openTabActivity();
                    return;
                }
                // Only the first ad is shown; any others in the list are dropped.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(() -> openTabActivity());
                // The counter rises before showInteractionExpressAd is called, so it counts each
                // ad handed over for display.
                AppConfig.adShowCount++;
                ad.showInteractionExpressAd(activity);
            }
        });
    }
}
