package com.velleria.cunliang.wjcl.utils;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.b.b;
import l.f.i.p;

import okhttp3.OkHttpClient;

/**
 * 网络请求初始化
 */

public class HttpManager {

    static {
        new OkHttpClient.Builder().build();
    }

    /**
     * cookie缓存目录:ExternalCacheDir根目录下的RxHttpCookie文件内
     * 网络缓存目录:ExternalCacheDir根目录下的RxHttpCache文件内
     */
    public static void init(Application context) {
        //cookie目录
        File cookieFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(cookieFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        p.m(builder.build());
        p.p(true, true);
        //网络缓存目录
        File httpCacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCache");
        //缓存配置
        e_2.h(httpCacheDirectory, 100000, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
