package com.velleria.cunliang.wjcl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.e_2;
import com.velleria.cunliang.wjcl.R;

import g.e.a.p.k_2;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.b {
    protected Activity activity;
    protected Context context;
    private e_2 loadingDialog;
    private e_2 tipDialog;

    public void showTip(View view, String tip) {
        e_2.a builder = new e_2.a(this);
        builder.f(3);
        builder.g(tip);

        tipDialog = builder.a();
        tipDialog.show();

        // 一秒后关闭提示框
        view.postDelayed(this::dismissTipDialog, 1000);
    }

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 返回动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 判断状态栏的颜色模式，true代表亮色，false代表深色
        if (isLightStatusBar()) {
            k_2.m(this);
        } else {
            k_2.l(this);
        }
        
        context = this;
        activity = this;
        // 打开动画
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeSetContentView();
        setContentView(getLayoutId());
        

        // 绑定 ButterKnife
         ButterKnife.a(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
