/*
 * Shows one line of user-entered text scrolling sideways across the screen, with a panel for
 * choosing speed, size, text colour and background colour. initViews sets things up in order:
 * click handlers, then the looping ObjectAnimator that drives the BulletTextView's "dx" property,
 * then the text watcher and the settings listeners, which all reuse that animator. The settings
 * listeners write into the shared SettingsBean and then call applySettings. applySettings pushes
 * the colours and size onto the view and restarts the animator with the stored duration. Views are
 * reached through findCachedView, and onDestroy cancels the endlessly repeating animation.
 */
package com.velleria.cunliang.wjcl.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.common.BaseActivity;
import com.velleria.cunliang.wjcl.entity.SettingsBean;
import com.velleria.cunliang.wjcl.utils.SimpleTextWatcher;
import com.velleria.cunliang.wjcl.view.BulletTextView;

import java.util.HashMap;

public final class DmActivity extends BaseActivity {

    /**
     * Shared by every settings listener, applySettings and startScrollAnimation. Each reader falls
     * back to 2000 ms, size 200, white text or a black background when it is null.
     */
    @Nullable
    private SettingsBean settings = new SettingsBean(10000, 200, Color.WHITE, Color.BLACK);
    /**
     * Stays null until startScrollAnimation creates it, which is why every later use checks for
     * null first.
     */
    @Nullable
    private ObjectAnimator animator;
    /**
     * Created on first use by findCachedView and maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;
    
    // 启动滚动动画
    private void startScrollAnimation() {
        // Moves "dx" from one screen width to the right down to minus (text width plus screen
        // width), so the text enters at the right edge and has fully left the left edge before a
        // pass ends. For example, a 1080 px screen and 2000 px of text give a run from 1080 to
        // -3080.
        animator = ObjectAnimator.ofFloat((BulletTextView) findCachedView(ViewIds.bullet_text), "dx",
                1f * getResources().getDisplayMetrics().widthPixels,
                -((BulletTextView) findCachedView(ViewIds.bullet_text)).getTextWidth() - getResources().getDisplayMetrics().widthPixels * 1f);
        // Linear timing keeps the speed constant, so speed is distance over duration: 4160 px over
        // 10000 ms is about 0.42 px per ms.
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(settings != null ? settings.getDuration() : 2000L);
        // INFINITE with RESTART jumps back to the start value after each pass, so the loop only
        // stops when onDestroy cancels it.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.start();
    }

    // 绑定点击事件
    private void bindClickListeners() {
        // Tapping the scrolling text toggles the foot bar between visible and gone, and also
        // closes the settings panel if it is open.
        View bulletView = findCachedView(ViewIds.bullet_text);
        if (bulletView != null) {
            bulletView.setOnClickListener(v -> {
                QMUIRelativeLayout foot = (QMUIRelativeLayout) findCachedView(ViewIds.foot);
                foot.setVisibility(foot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                NestedScrollView settings = (NestedScrollView) findCachedView(ViewIds.nsv_setting);
                if (settings.getVisibility() == View.VISIBLE) {
                    settings.setVisibility(View.GONE);
                }
            });
        }

        // The close button only hides the panel and, unlike back, leaves its scroll position as it
        // is.
        findCachedView(ViewIds.btn_close_setting).setOnClickListener(view -> {
            NestedScrollView settings = (NestedScrollView) findCachedView(ViewIds.nsv_setting);
            settings.setVisibility(View.GONE);
        });
    }

    // 输入框文本监听
    private void bindTextInput() {
        EditText input = (EditText) findCachedView(ViewIds.et_content);
        if (input != null) {
            // Each edit replaces the shown text and then restarts the animator, so the new text
            // begins a fresh pass instead of continuing mid-way.
            input.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(@Nullable Editable s) {
                    BulletTextView textView = (BulletTextView) findCachedView(ViewIds.bullet_text);
                    if (textView != null) {
                        String content = String.valueOf(s);
                        textView.setText(content);
                    }
                    
                    if(animator != null) {
                        // The range is recomputed here because its end depends on the width of the
                        // new text.
                        animator.setFloatValues(1.0f * getResources().getDisplayMetrics().heightPixels,
                                -((BulletTextView) findCachedView(ViewIds.bullet_text)).getTextWidth());
                    }
                    if(animator != null) {
                        animator.start();
                    }
                }
            });
        }
    }

    // 设置界面交互
    @SuppressLint("ClickableViewAccessibility")
    private void bindSettingListeners() {
        // This icon only shows the panel; it is hidden again by the close button, by tapping the
        // text, or by back.
        ImageView settingBtn = (ImageView) findCachedView(ViewIds.iv_setting);
        if (settingBtn != null) {
            settingBtn.setOnClickListener(view -> {
                NestedScrollView settingView = (NestedScrollView) findCachedView(ViewIds.nsv_setting);
                settingView.setVisibility(View.VISIBLE);
            });
        }

        RadioGroup durationGroup = (RadioGroup) findCachedView(ViewIds.rg_speed);
        durationGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A longer duration means slower scrolling: text1 gives 10000 ms per pass, falling in
            // 2000 ms steps to 2000 ms for text5. Any other id leaves the duration unchanged, but
            // the settings are still re-applied.
            switch (checkedId) {
                case R.id.text1:
                    if(settings != null) {
                        settings.setDuration(10000);
                    }
                    break;
                case R.id.text2:
                    if(settings != null) {
                        settings.setDuration(8000);
                    }
                    break;
                case R.id.text3:
                    if(settings != null) {
                        settings.setDuration(6000);
                    }
                    break;
                case R.id.text4:
                    if(settings != null) {
                        settings.setDuration(4000);
                    }
                    break;
                case R.id.text5:
                    if(settings != null) {
                        settings.setDuration(2000);
                    }
                    break;
            }
            applySettings();
        });

        RadioGroup sizeGroup = (RadioGroup) findCachedView(ViewIds.rg_size);
        if (sizeGroup != null) {
            sizeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // The five size ids map to 200 through 1000 in steps of 200, and applySettings
                // passes the value to setTextSize.
                switch (checkedId) {
                    case R.id.size1:
                        if(settings != null) {
                            settings.setSize(200);
                        }
                        break;
                    case R.id.size2:
                        if(settings != null) {
                            settings.setSize(400);
                        }
                        break;
                    case R.id.size3:
                        if(settings != null) {
                            settings.setSize(600);
                        }
                        break;
                    case R.id.size4:
                        if(settings != null) {
                            settings.setSize(800);
                        }
                        break;
                    case R.id.size5:
                        if(settings != null) {
                            settings.setSize(1000);
                        }
                        break;
                }
                applySettings();
            });
        }

        RadioGroup textColorGroup = (RadioGroup) findCachedView(ViewIds.rg_text_color);
        textColorGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Each id maps to a fixed colour, and Color.parseColor turns the "#RRGGBB" strings
            // into opaque colour ints. An id that matches no case leaves the colour as it was.
            switch (checkedId) {
                case R.id.textwrite:
                    if(settings != null) {
                        settings.setTextcolor(Color.WHITE);
                    }
                    break;
                case R.id.textblack:
                    if(settings != null) {
                        settings.setTextcolor(Color.BLACK);
                    }
                    break;
                case R.id.textblue:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#0076FE"));
                    }
                    break;
                case R.id.textgreen:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#0DCA3C"));
                    }
                    break;
                case R.id.textyellow:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#FFEB3C"));
                    }
                    break;
                case R.id.textred:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#FE0000"));
                    }
                    break;
                case R.id.texthh:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#D33556"));
                    }
                    break;
                case R.id.textsh:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#FD8000"));
                    }
                    break;
                case R.id.textll:
                    if(settings != null) {
                        settings.setTextcolor(Color.parseColor("#3DCBCC"));
                    }
                    break;
            }
            applySettings();
        });

        // The background choices use the same nine colours as the text choices under their own
        // ids, so text and background are picked independently.
        RadioGroup bgColorGroup = (RadioGroup) findCachedView(ViewIds.rg_bg_color);
        if (bgColorGroup != null) {
            bgColorGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.bgblack:
                        if(settings != null) {
                            settings.setBgcolor(Color.BLACK);
                        }
                        break;
                    case R.id.bgwrite:
                        if(settings != null) {
                            settings.setBgcolor(Color.WHITE);
                        }
                        break;
                    case R.id.bgblue:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#0076FE"));
                        }
                        break;
                    case R.id.bggreen:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#0DCA3C"));
                        }
                        break;
                    case R.id.bgred:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#FE0000"));
                        }
                        break;
                    case R.id.bgyellow:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#FFEB3C"));
                        }
                        break;
                    case R.id.bghh:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#D33556"));
                        }
                        break;
                    case R.id.bgsh:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#FD8000"));
                        }
                        break;
                    case R.id.bgll:
                        if(settings != null) {
                            settings.setBgcolor(Color.parseColor("#3DCBCC"));
                        }
                        break;
                }
                applySettings();
            });
        }
    }

    // 应用设置变更
    private void applySettings() {
        // Runs after every settings change. The colours and size go onto the view first, and the
        // animator's timing and range are then refreshed below.
        BulletTextView textView = (BulletTextView) findCachedView(ViewIds.bullet_text);
        if (textView != null) {
            textView.setTextColor(settings != null ? settings.getTextcolor() : Color.WHITE);
            textView.setTextSize(settings != null ? settings.getSize() : 200);
            textView.setBackgroundColor(settings != null ? settings.getBgcolor() : Color.BLACK);
        }
        
        if(animator != null) {
            // A new duration takes effect here. For example, picking text3 stores 6000, so a pass
            // over the same 4160 px takes 6000 ms instead of 10000.
            animator.setDuration(settings != null ? settings.getDuration() : 2000L);
        }
        
        if(animator != null) {
            animator.setFloatValues(1.0f * getResources().getDisplayMetrics().heightPixels,
                    -((BulletTextView) findCachedView(ViewIds.bullet_text)).getTextWidth() - getResources().getDisplayMetrics().widthPixels * 1.0f);
        }
        
        if(animator != null) {
            // start() runs the animation again from its first value, so each settings change
            // begins a new pass with the updated duration and range.
            animator.start();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // Back first closes an open settings panel and scrolls it to the top, so it reopens at its
        // first option. Only when the panel is already hidden does the default back handling run.
        NestedScrollView settingView = (NestedScrollView) findCachedView(ViewIds.nsv_setting);
        if (settingView.getVisibility() == View.VISIBLE) {
            settingView.setVisibility(View.GONE);
            ((NestedScrollView)findCachedView(ViewIds.nsv_setting)).scrollTo(0,0);
        } else {
            super.doOnBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dm;
    }

    @Override
    protected void initViews() {
        // startScrollAnimation runs before the text and settings listeners are bound, so the
        // animator already exists by the time any of them can fire. The ad is preloaded before
        // showAd is given the container frame.
        bindClickListeners();
        startScrollAnimation();
        bindTextInput();
        bindSettingListeners();
        preloadAd();
        showAd((FrameLayout) findCachedView(ViewIds.container));
    }

    // 缓存已查找的视图
    public View findCachedView(int viewId) {
        // The map is created on the first lookup rather than with the field.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // A null result from findViewById is stored too, but because get returns null for it, the
        // next call for that id searches again.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling ends the infinitely repeating animation, which has no other end point.
        if(animator != null) {
            animator.cancel();
        }
    }
}
