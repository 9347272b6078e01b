// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt here:
// every ad request answers "no ad" through the listener's error path, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


public class TTAdSdk {
    public static final int NO_AD = 20001;
    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public TTAdNative createAdNative(Context context) {
                return new NoAdNative();
            }

            @Override
            public void requestPermissionIfNecessary(Context context) {
            }
        };
    }

    private static class NoAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            handler.post(() -> listener.onError(NO_AD, "no ad"));
        }
    }
}
