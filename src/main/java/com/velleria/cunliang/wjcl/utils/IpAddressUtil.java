/*
 * Finds a local IPv4 address by walking the network interfaces and their addresses in the order
 * Java lists them, returning the first one that is not loopback.
 */
package com.velleria.cunliang.wjcl.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * IP 地址工具类
 */
public class IpAddressUtil {

    /**
     * 本机的 IPv4 地址（非回环），没有时返回 0.0.0.0
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are not filtered by up or down state, and with several candidates the
            // first one listed wins, so the result depends on interface order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }
}
