/*
 * About screen that sets the top bar title, wires its back button to onBackPressed, and shows a
 * fixed version string; findCachedView memoizes findViewById results per id in a lazily created
 * map.
 */
package com.velleria.cunliang.wjcl.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.base.BaseActivity;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        ((QMUITopBarLayout)this.findCachedView(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout)this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        TextView versionView = (TextView)this.findCachedView(ViewIds.tv_app_version);
        // Hard-coded text, not read from the package version.
        versionView.setText("V1.1");
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        // A null lookup result is also stored, but get then returns null again, so a missing id is
        // searched on every call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
