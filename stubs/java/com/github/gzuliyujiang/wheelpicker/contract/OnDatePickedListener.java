// Stand-in for AndroidPicker's OnDatePickedListener (com.github.gzuliyujiang.wheelpicker.contract), not served by the registry: receives the picked date, month 1-12.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}
