/*
 * Keeps one shared visibility flag, starting true, and applies it to any FrameLayout passed to
 * setContainer: VISIBLE when true, GONE when false.
 */
package com.velleria.cunliang.wjcl.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 广告容器显示控制，全局单例
 */
public class ImmersionBarHelper {
    private static final ImmersionBarHelper INSTANCE = new ImmersionBarHelper();
    private Activity activity;
    private boolean visible = true;

    public static ImmersionBarHelper getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * setVisible only affects containers passed in afterwards; a container already set keeps its
     * state until it goes through here again, and a null container throws NullPointerException.
     */
    public void setContainer(FrameLayout container) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
