/*
 * Splits the span between two dates into whole years, months and days. It borrows from the month
 * and year fields the way subtraction is done by hand, and only the date fields are read, so time
 * of day is ignored. Calendar uses the default time zone.
 */
package com.velleria.cunliang.wjcl.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期差计算工具类
 * 提供计算两个日期之间时间间隔的静态方法
 */
public class DateDiffCalculator {
    /**
     * 计算两个日期之间的年、月、日差值
     * @param startDate 起始日期
     * @param endDate 结束日期
     * @return 包含时间差的DateDuration对象，如果startDate > endDate则返回null
     */
    public static DateDuration calculateDiff(Date startDate, Date endDate) {
        // Returns null when the start is later than the end; equal dates give 0, 0, 0.
        if (startDate.getTime() > endDate.getTime()) {
            return null;
        }

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        // The length of the start month; it is the number of days borrowed below.
        int maxDayOfStartMonth = startCal.getActualMaximum(Calendar.DATE);
        
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        
        int endDay = endCal.get(Calendar.DATE);
        int startDay = startCal.get(Calendar.DATE);
        int endMonth = endCal.get(Calendar.MONTH);
        int startMonth = startCal.get(Calendar.MONTH);
        int endYear = endCal.get(Calendar.YEAR);
        int startYear = startCal.get(Calendar.YEAR);

        int diffDay;
        // Trace: start day 20 in a 31-day month and end day 10 give diffDay = 10 + (31 - 20) = 21,
        // and one month is borrowed. With start month index 4 and end index 2 becoming 1, 1 < 4
        // borrows a year: 1 + 12 = 13, so diffMonth = 13 - 4 = 9.
        if (endDay < startDay) {
            diffDay = endDay + (maxDayOfStartMonth - startDay);
            endMonth--;
        } else {
            diffDay = endDay - startDay;
        }

        if (endMonth < startMonth) {
            endMonth += 12;
            endYear--;
        }

        int diffYear = endYear - startYear;
        int diffMonth = endMonth - startMonth;

        DateDuration result = new DateDuration();
        result.setYear(diffYear);
        result.setMonth(diffMonth);
        result.setDay(diffDay);

        return result;
    }
}
