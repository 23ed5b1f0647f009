/*
 * Parsed server answer; fields keep empty strings and code -1 when a key is absent.
 */
package com.dj.tools.utils;

/**
 * DJ服务器应答
 */
public class DJ_ResponseResultVO {
    public String transType = "";
    public int code = -1;
    public String msg = "";
    public String userId = "";
    public String token = "";
    public String orderId = "";
}
