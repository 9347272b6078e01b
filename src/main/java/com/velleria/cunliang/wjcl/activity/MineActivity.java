/*
 * Shows the "mine" screen: a top bar with a back button over a RecyclerView list of four icon rows
 * built by MineAdapter. Tapping a row opens, by position, the feedback screen, PrivacyActivity in
 * mode 0 or mode 1, or the about screen. Views are fetched through getCachedView, which caches
 * findViewById results by id.
 */
package com.velleria.cunliang.wjcl.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.adapter.MineAdapter;
import com.velleria.cunliang.wjcl.base.BaseActivity;

import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

public final class MineActivity extends BaseActivity {

    /**
     * Maps view ids to views and is created on first use by getCachedView.
     */
    private HashMap cachedViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).setTitle("我的");
        ((QMUITopBarLayout) this.getCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MineActivity.this.onBackPressed();
            }
        });
        // The order of the icons fixes the positions that the click switch depends on, so adding
        // or reordering rows needs a matching change in the switch.
        ArrayList<Integer> icons = new ArrayList<>();

        icons.add(R.mipmap.icon_set_feedback);
        icons.add(R.mipmap.icon_set_privacy_policy);
        icons.add(R.mipmap.icon_set_user_agreement);
        icons.add(R.mipmap.icon_set_about_us);
        final BaseQuickAdapter<Integer, BaseViewHolder> adapter = new MineAdapter(icons);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                // A position above 3 matches no case and does nothing.
                switch (i) {
                    case 0 /*意见反馈*/:
                        AnkoInternals.internalStartActivity(MineActivity.this, FeedbackActivity.class, new Pair[0]);
                        break;
                    case 1 /*用户隐私规则*/:
                        // Both the privacy rules and the user agreement open PrivacyActivity; the
                        // second argument, 0 or 1, tells them apart.
                        PrivacyActivity.Companion.start(MineActivity.this.activity, 0);
                        break;
                    case 2 /*用户协议*/:
                        PrivacyActivity.Companion.start(MineActivity.this.activity, 1);
                        break;
                    case 3 /*关于我们*/:
                        AnkoInternals.internalStartActivity(MineActivity.this, AboutUsActivity.class, new Pair[0]);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.getCachedView(ViewIds.recycler_mine);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns the cached view for the id, calling findViewById and storing the result on the first
     * request; a stored null is looked up again next time.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.cachedViews.put(i, view);
        }

        return view;
    }
}
