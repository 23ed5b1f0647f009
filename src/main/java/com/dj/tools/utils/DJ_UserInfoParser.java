/*
 * Maps a JSON answer onto DJ_ResponseResultVO; DJ_HttpUtils.doPost treats a null result as
 * failure.
 */
package com.dj.tools.utils;

import org.json.JSONObject;

/**
 * 把服务器的JSON应答解析为DJ_ResponseResultVO，不是JSON时返回null
 */
public class DJ_UserInfoParser {

    public DJ_ResponseResultVO parse(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            DJ_ResponseResultVO vo = new DJ_ResponseResultVO();
            vo.transType = json.optString("transType", "");
            // A missing or non-numeric code gives -1, e.g. {"msg":"ok"} yields code -1 and msg
            // "ok".
            vo.code = json.optInt("code", -1);
            vo.msg = json.optString("msg", "");
            vo.userId = json.optString("userId", "");
            vo.token = json.optString("token", "");
            vo.orderId = json.optString("orderId", "");
            return vo;
        } catch (Exception e) {
            // A null answer also ends up here and returns null.
            DJ_Log.e("应答解析失败:" + answer);
            return null;
        }
    }
}
