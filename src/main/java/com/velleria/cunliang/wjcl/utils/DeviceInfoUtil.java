/*
 * Reads device facts for display: maker and model and the release string from Build, the current
 * time as text, and a coarse network type code from ConnectivityManager. All methods are static
 * and keep no state; only getNetworkType needs a Context.
 */
package com.velleria.cunliang.wjcl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备信息工具类
 */
public class DeviceInfoUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    /**
     * The codes are not contiguous, so callers should compare against these constants rather than
     * assume a range from 0 to 3.
     */
    public static final int NETWORK_ETHERNET = 7;

    /**
     * 手机型号，如 Xiaomi MI 9
     */
    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 系统版本号，如 10
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 当前时间
     */
    public static String getTime() {
        // A fresh SimpleDateFormat is built on each call because that class is not thread-safe;
        // the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 网络类型：0 无网络，1 WIFI，7 有线，其他为移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reading the active network needs the ACCESS_NETWORK_STATE permission, otherwise Android
        // throws a SecurityException.
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_ETHERNET;
            // Every other connected type, such as mobile data, VPN or Bluetooth, is reported as
            // NETWORK_MOBILE.
            default:
                return NETWORK_MOBILE;
        }
    }
}
