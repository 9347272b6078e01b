/*
 * Age calculator screen: tapping the time field opens a wheel date picker, whose result is shown
 * and stored in birthDate as a yyyyMMdd string. The calculate button parses that string, measures
 * the span to the current date with DateDiffCalculator, and shows the whole years as full age and
 * one more as nominal age. The loading dialog is dismissed and a banner ad shown once the views
 * are wired.
 */
package com.velleria.cunliang.wjcl.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.velleria.cunliang.wjcl.R;
import com.velleria.cunliang.wjcl.ViewIds;
import com.velleria.cunliang.wjcl.common.BannerBaseActivity;
import com.velleria.cunliang.wjcl.utils.DateDiffCalculator;
import com.velleria.cunliang.wjcl.utils.DateDuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class AgenumActivity extends BannerBaseActivity implements OnDatePickedListener {
    /**
     * Empty until a date is picked; the calculate button checks this before parsing.
     */
    private String birthDate = "";
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agenum;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initViews() {
        ((QMUITopBarLayout)this.findCachedView(ViewIds.topbar)).setTitle("年龄计算");
        ((QMUITopBarLayout)this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finishActivity();
            }
        });
        ((QMUIAlphaImageButton)this.findCachedView(ViewIds.btn_calculate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    if (TextUtils.isEmpty(birthDate)) {
                        Toast.makeText(activity, "请先输入出生日期", Toast.LENGTH_SHORT).show();
                    } else {
                        // For example "19911111" parses to 11 November 1991 in the China locale,
                        // and the span runs from there to now.
                        DateDuration from = DateDiffCalculator.calculateDiff(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(birthDate), new Date());
                        TextView resultView = (TextView)findCachedView(ViewIds.sun);
                        // If getYear gives 32, the text reads full age 32 and nominal age 33.
                        resultView.setText("周岁为:" + from.getYear() + "岁\n虚岁为:" + (from.getYear() + 1) + "岁");
                    }
                } catch (Throwable throwable) {
                    // parse declares a checked ParseException, which is rethrown here unchanged
                    // instead of wrapped.
                    throw sneakyThrow(throwable);
                }
            }

            // Rethrows a checked exception such as a parse failure without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        ((TextView)this.findCachedView(ViewIds.tv_time)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DatePicker datePicker = new DatePicker(AgenumActivity.this);
                datePicker.setOnDatePickedListener(AgenumActivity.this);
                // Initial wheel position only; nothing is stored until onDatePicked fires.
                datePicker.setDefaultValue(1991, 11, 11);
                datePicker.show();
            }
        });
        this.dismissLoadingDialog();
        this.showAd((FrameLayout) this.findCachedView(ViewIds.banner_container));
    }

    public View findCachedView(int id) {
        // Created on first use and shared by every findCachedView call for this activity.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View)this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDatePicked(int year, int month, int day) {
        TextView timeView = (TextView)this.findCachedView(ViewIds.tv_time);
        // Shown as, for example, "1991 年 11 月 11 日".
        timeView.setText(String.valueOf(year) + " 年" + " " + month + " 月" + " " + day + " 日");
        String monthText;
        // Month and day are zero-padded to two digits each, so they line up with the MM and dd
        // fields of the yyyyMMdd pattern; 2001, 3, 7 becomes "20010307".
        if (month < 10) {
            monthText = "0" + month;
        } else {
            monthText = String.valueOf(month);
        }

        String dayText;
        if (day < 10) {
            dayText = "0" + day;
        } else {
            dayText = String.valueOf(day);
        }

        this.birthDate = String.valueOf(year) + monthText + dayText;
    }
}
