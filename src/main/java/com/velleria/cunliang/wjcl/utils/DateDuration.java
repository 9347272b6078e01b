/*
 * Holds year, month and day counts and renders them as compact English text; only the year has a
 * getter.
 */
package com.velleria.cunliang.wjcl.utils;

/**
 * 时间间隔实体类，描述两个时间的差值
 * 主要属性：年、月、日
 */
public class DateDuration {
    private int year;
    private int month;
    private int day;

    // getter方法
    public int getYear() {
        return year;
    }

    // setter方法
    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 重写toString方法输出可读的时间差描述
     * 格式示例：1year2months3days
     */
    @Override
    public String toString() {
        // When the three counts sum to zero, a fixed literal is returned instead of an empty
        // string.
        if(year + month + day == 0) return "hello world";
        StringBuilder sb = new StringBuilder();
        // Only positive parts are written, with an s added for counts above one: 2, 0, 1 gives
        // 2years1day.
        if (year > 0) {
            sb.append(year).append("year").append(year > 1 ? "s" : "");
        }
        if (month > 0) {
            sb.append(month).append("month").append(month > 1 ? "s" : "");
        }
        if (day > 0) {
            sb.append(day).append("day").append(day > 1 ? "s" : "");
        }
        return sb.toString();
    }
}
