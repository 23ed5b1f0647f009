/*
 * Holds a channel account name and that channel's extra fields, serialized as JSON text.
 */
package com.oblelio.fusionsdk.entity;

import org.json.JSONObject;

import java.util.Map;

/**
 * 渠道SDK登录成功后返回的账号数据，用于向融合服务器登录
 */
public class ApiLoginAccount {
    /** 渠道账号 */
    public String accountName;
    /** 渠道返回的详细数据(JSON文本) */
    public String accountDetail;

    public ApiLoginAccount(String accountName, Map<String, String> extras) {
        this.accountName = accountName;
        // A null extras map becomes the empty JSON object "{}", so accountDetail is never null
        // after construction; for example {uid=7} becomes {"uid":"7"}.
        this.accountDetail = extras == null ? "{}" : new JSONObject(extras).toString();
    }
}
