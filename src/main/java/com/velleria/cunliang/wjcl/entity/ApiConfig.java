package com.velleria.cunliang.wjcl.entity;

/**
 * 接口配置
 */
public class ApiConfig {
    /** 配置服务器地址，可用系统属性 wjcl.server 设置，默认本机 */
    public static String BASE_URL = System.getProperty("wjcl.server", "http://127.0.0.1:8080/");
    /** 友盟 AppKey */
    public static final String UmengId = "5f8a1b2c3d4e5f6a7b8c9d0e";
}
