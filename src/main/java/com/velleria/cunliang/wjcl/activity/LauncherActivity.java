/*
 * Shows a full-screen startup screen that decides whether to show a splash ad before opening
 * MainActivity. initViews either schedules the splash step at once or first posts a form request
 * for a config map. The response may change the shared AppConfig.hideAds flag, and a failing
 * request is sent again up to three times in all. One second later, checkConfigAndLoad either goes
 * straight to MainActivity or starts analytics and the ad SDK and loads a splash ad. The ad's load
 * error, timeout, skip and time-over callbacks each call goToMain, which starts MainActivity and
 * closes this screen.
 */
package com.velleria.cunliang.wjcl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.base.BaseActivity;
import com.velleria.cunliang.wjcl.common.AdSdkManager;
import com.velleria.cunliang.wjcl.common.AppConfig;
import com.velleria.cunliang.wjcl.entity.AdConfigModel;
import com.velleria.cunliang.wjcl.entity.ApiConfig;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class LauncherActivity extends BaseActivity {

    /**
     * Filled by LauncherActivity_ViewBinding; it holds the splash ad view and is emptied in
     * onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;
    /**
     * Counts attempts for requestAdConfig: it starts at 1 and rises on each failure until it
     * passes 2, so the request goes out at most three times.
     */
    private int retryCount = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // When the launch only brings an existing task to the front, the app is already running,
        // so this screen closes instead of running the splash flow a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Resets the shared ad counters in AppConfig on each fresh launch.
        AppConfig.adShowCount = 0;
        AppConfig.adClickCount = 0;

        // If hideAds is already true, no config request is made; otherwise the response may still
        // change the flag before checkConfigAndLoad reads it.
        if (AppConfig.hideAds) {
            scheduleSplash();
        } else {
            requestAdConfig();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition when this screen hands over to
        // MainActivity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so the no-title and fullscreen
        // flags are applied ahead of the base class setup in super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaches the splash ad view from the container when the screen is destroyed.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    private void requestAdConfig() {
        // The key comes from AppConfig. RxLife.toMain delivers the result on the main thread and
        // ties the subscription to this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AppConfig.getConfigKey());
        ((ObservableLife) request.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this)))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(AdConfigModel response) {
                        // hideAds changes only when the code is 200 and the map is not null. It
                        // becomes true when the entry keyed by this build's channel string equals
                        // "1.1", ignoring case, and false for any other value or a missing entry.
                        // For example, {channel: "1.1"} gives true and {channel: "1.0"} gives
                        // false. The splash step is scheduled in every case.
                        if (response.getCode() == 200) {
                            Map<String, String> data = response.getObj();
                            if (data != null) {
                                AppConfig.hideAds = "1.1".equalsIgnoreCase(
                                        data.get(getString(R.string.channel)));
                            }
                        }
                        scheduleSplash();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Trace: the first failure raises the count from 1 to 2 and retries, and
                        // the second raises it to 3 and retries. On the third failure 3 > 2, so
                        // the app moves on with hideAds unchanged.
                        if (retryCount > 2) {
                            scheduleSplash();
                        } else {
                            retryCount++;
                            requestAdConfig();
                        }
                    }
                });
    }

    private void initUmengSdk() {
        UMConfigure.init(this,
                ApiConfig.UmengId,
                getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void checkConfigAndLoad() {
        // The flag is read only after the one-second delay, so a value set by the config response
        // takes effect here.
        if (!AppConfig.hideAds) {
            initUmengSdk();
            AdSdkManager.init();
            loadSplashAd();
        } else {
            goToMain();
        }
    }

    private void loadSplashAd() {
        adNative = AdSdkManager.get().createAdNative(this);
        // Asks for a 1080×1920 splash image. The 3000 passed to loadSplashAd below is the load
        // timeout in milliseconds, after which onTimeout runs.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errId, String s) {
                Log.d("LauncherActivity", String.valueOf(s));
                goToMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("LauncherActivity", "开屏广告请求成功");
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // The ad view is shown only when it exists, the container is bound and the
                // activity is not finishing; otherwise the app moves on to MainActivity at once.
                if (view != null && mSplashContainer != null && !isFinishing()) {
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    if (AppConfig.hideAds) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    goToMain();
                }
                // Of these callbacks, only skip and time-over move on to MainActivity; clicks and
                // impressions are only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        Log.d("LauncherActivity", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        Log.d("LauncherActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("LauncherActivity", "onAdSkip");
                        goToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("LauncherActivity", "onAdTimeOver");
                        goToMain();
                    }
                });
                // interaction type 4: the ad downloads an app
                if (ttSplashAd.getInteractionType() == 4) {
                    // The download callbacks don't affect navigation; the only state they touch is
                    // the local hasShow flag.
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes,
                                                     String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes,
                                                     String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes,
                                                     String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String s, String s1) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes,
                                                       String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                // Runs when the ad has not loaded within the 3000 ms timeout.
                goToMain();
            }
        }, 3000);
    }

    /**
     * The Handler is bound to the looper of the calling thread. Both callers run on the main
     * thread: initViews directly, and the Rx callbacks through RxLife.toMain. So
     * checkConfigAndLoad runs on the main thread one second later.
     */
    private void scheduleSplash() {
        new Handler()
                .postDelayed(() -> checkConfigAndLoad(), 1000);
    }
}
