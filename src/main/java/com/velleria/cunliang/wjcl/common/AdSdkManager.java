/*
 * Starts the TTAdSdk once per process, with the app name from resources, and hands out its ad
 * manager.
 */
package com.velleria.cunliang.wjcl.common;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velleria.cunliang.wjcl.App;
import com.velleria.cunliang.wjcl.R;

/**
 * 穿山甲广告 SDK 管理
 */
public class AdSdkManager {
    private static boolean sInit;

    /**
     * get does not start the SDK itself, so init should run first.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init() {
        if (!sInit) {
            App app = App.getInstance();
            TTAdSdk.init(app, new TTAdConfig.Builder().appName(app.getString(R.string.app_name)).build());
            // The flag is set only after TTAdSdk.init returns, so if that call throws, the flag
            // stays false and a later init tries again.
            sInit = true;
        }
    }
}
