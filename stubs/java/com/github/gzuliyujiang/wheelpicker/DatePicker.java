// Stand-in for AndroidPicker's DatePicker (com.github.gzuliyujiang.wheelpicker), not served by the registry: picks a date with the platform DatePickerDialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import java.util.Calendar;

public class DatePicker {

    private final Activity mActivity;
    private OnDatePickedListener mListener;
    private int mYear;
    private int mMonth;
    private int mDay;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar today = Calendar.getInstance();
        setDefaultValue(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mListener = listener;
    }

    public void setDefaultValue(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void show() {
        // The platform dialog counts months 0-11, so the stored 1-12 month goes in minus one and
        // comes out plus one.
        new DatePickerDialog(mActivity, (view, year, month, day) -> mListener.onDatePicked(year, month + 1, day),
                mYear, mMonth - 1, mDay).show();
    }
}
