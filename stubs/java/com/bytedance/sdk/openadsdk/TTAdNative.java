// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.TTAdNative): see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
