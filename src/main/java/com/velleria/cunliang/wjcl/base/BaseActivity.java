/*
 * Base for screens. It sets the status bar mode, the enter and exit animations, the layout and
 * ButterKnife binding in a fixed order, then hands off to initViews. It also offers a short-lived
 * failure tip dialog and a banner ad slot that shows inside a given container. Ads are controlled
 * by AppConfig.hideAds: when it is set, nothing is loaded and the container is hidden. Both
 * dialogs are cancelled in onDestroy.
 */
package com.velleria.cunliang.wjcl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.common.AdSdkManager;
import com.velleria.cunliang.wjcl.common.AppConfig;

import java.util.List;

public abstract class BaseActivity extends QMUIActivity {
    protected Activity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    protected TTAdNative adNative;

    /**
     * Replaces any tip still showing with a fail-icon dialog. The dismissal is posted through the
     * given view 1000 ms later.
     */
    public void showTip(View view, String tip) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tip);

        tipDialog = builder.create();
        tipDialog.show();

        // 一秒后关闭提示框
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 预加载广告
     */
    public void preloadAd() {
        // While ads are hidden adNative stays null; showAd checks hideAds first, so it never loads
        // in that case.
        if (!AppConfig.hideAds) {
            adNative = AdSdkManager.get().createAdNative(this);
        }
    }

    /**
     * 在容器中显示横幅广告，没有广告时隐藏容器
     */
    public void showAd(FrameLayout container) {
        if (AppConfig.hideAds) {
            container.setVisibility(View.GONE);
            return;
        }
        // Creates the loader lazily, so callers need not call preloadAd before showAd.
        if (adNative == null) {
            preloadAd();
        }
        // Requests a 600 by 90 banner image using the banner code id from AppConfig.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getBannerCodeId())
                .setImageAcceptedSize(600, 90)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On failure the container is emptied and hidden, so no old ad stays on screen.
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Results that arrive after the activity began finishing are dropped; only the
                // first ad in the list is placed.
                if (ads == null || ads.isEmpty() || isFinishing()) {
                    return;
                }
                // Counts each banner actually added to a container.
                AppConfig.adShowCount++;
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void finish() {
        // The back transition is set right after finish so it applies to this exit.
        super.finish();
        // 返回动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 判断状态栏的颜色模式，true代表亮色，false代表深色
        if (isLightStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        
        context = this;
        activity = this;
        // 打开动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Order matters: the hook runs before the layout is set. ButterKnife binds only after
        // setContentView, so the views exist. initViews runs last, when the fields are bound.
        beforeSetContentView();
        setContentView(getLayoutId());
        

        // 绑定 ButterKnife
         ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling and clearing both dialogs means a delayed dismiss that runs after destruction
        // finds null and does nothing.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 判断状态栏颜色，true代表亮色，false代表深色
     *
     * @return 布尔值
     */
    protected boolean isLightStatusBar() {
        // The default is a dark status bar; subclasses override this to return true for light
        // mode.
        return false;
    }

    /**
     * 在加载布局以前
     */
    protected void beforeSetContentView() {

    }

    /**
     * 布局文件id
     * @return 布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initViews();
}
