/*
 * Holds a config reply as a status code and a map of string values with getters only; getObj
 * returns null if the map was never filled.
 */
package com.velleria.cunliang.wjcl.entity;

import java.util.Map;

/**
 * 配置服务器返回的广告配置：obj 为 渠道 -> 配置值
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
