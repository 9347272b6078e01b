// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.TTNativeExpressAd), a banner or interstitial: see TTAdSdk.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void showInteractionExpressAd(Activity activity);

    void setExpressInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdDismiss();
    }
}
