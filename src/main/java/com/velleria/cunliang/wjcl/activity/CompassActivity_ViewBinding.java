/*
 * Binds the topBar and bannerView1 fields of CompassActivity from the given view;
 * findRequiredViewAsType fails if either id is missing or of the wrong type. unbind does nothing,
 * so the fields stay set.
 */
package com.velleria.cunliang.wjcl.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;

public class CompassActivity_ViewBinding implements Unbinder {
    public CompassActivity_ViewBinding(CompassActivity compassActivity, View view) {
        compassActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        compassActivity.bannerView1 = Utils.findRequiredViewAsType(view, R.id.bannerView1, "field 'bannerView1'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
