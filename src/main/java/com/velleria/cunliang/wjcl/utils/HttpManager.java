/*
 * Configures the shared RxHttp client from an OkHttp builder, with a cookie jar and a response
 * cache stored under the app's external cache directory. Call it once, with the Application,
 * before requests are sent through RxHttp so they use this client.
 */
package com.velleria.cunliang.wjcl.utils;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;


import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

/**
 * 网络请求初始化
 */

public class HttpManager {

    /**
     * cookie缓存目录:ExternalCacheDir根目录下的RxHttpCookie文件内
     * 网络缓存目录:ExternalCacheDir根目录下的RxHttpCache文件内
     */
    public static void init(Application context) {
        //cookie目录
        File cookieFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
        // Cookies persist in the RxHttpCookie file; connect, read and write each time out after 10
        // seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        RxHttp.init(builder.build());
        RxHttp.setDebug(true, true);
        //网络缓存目录
        File httpCacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCache");
        //缓存配置
        RxHttpPlugins.setCache(httpCacheDirectory, 100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The cache holds 100000 bytes and is read only when the network request fails. The time
        // parameter is left out of cache keys, so requests that differ only in it share one entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
