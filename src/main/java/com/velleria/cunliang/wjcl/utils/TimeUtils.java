/*
 * Formats the current time as yyyyMMdd_HHmmss, an underscore between date and time, building a new
 * formatter each call.
 */
package com.velleria.cunliang.wjcl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static  String getTimestamp(){
        return  new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE)
                .format(new Date());
    }
}
