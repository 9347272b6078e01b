/*
 * Shows a feedback screen whose top bar gets its title and a back button that closes the screen.
 * Submitting only shows a toast and finishes the activity; this code reads and sends nothing from
 * the form.
 */
package com.velleria.cunliang.wjcl.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    /**
     * Filled on demand by findCachedView, keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout) findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(v -> finish());
       
        ((TextView) findCachedView(ViewIds.tv_submit)).setOnClickListener(view -> {
            // A toast is shown in its own window, so the message stays visible after finish()
            // closes the screen.
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
            finish();
        });
    }

    // 缓存已查找的视图
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // A null lookup is stored too, but it is searched again on the next call because get
        // returns null for it.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
