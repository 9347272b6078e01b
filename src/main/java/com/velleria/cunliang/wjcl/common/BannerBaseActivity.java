/*
 * Base screen that adds finishActivity, a plain call to finish.
 */
package com.velleria.cunliang.wjcl.common;

/**
 * 带横幅广告的工具页面
 */
public abstract class BannerBaseActivity extends com.velleria.cunliang.wjcl.base.BaseActivity {

    protected void finishActivity() {
        finish();
    }
}
