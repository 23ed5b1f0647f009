/*
 * Carries one request's url, encoded form, raw answer and parsed object to the callbacks.
 */
package com.dj.tools.utils;

/**
 * 网络请求结果：obj为解析后的应答，backString为原始应答或异常信息
 */
public class DJ_CallBackResult {
    public Object obj;
    public String url;
    public String param;
    public String backString;
}
