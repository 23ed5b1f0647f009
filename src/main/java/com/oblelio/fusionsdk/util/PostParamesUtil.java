/*
 * Parses fusion-server response text into a map for the request callbacks to read.
 */
package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解析融合服务器的返回数据
 */
public class PostParamesUtil {

    /**
     * JSON文本转Map：code 为 Integer，msg 为 String；不是JSON或没有code时返回null
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (!json.has("code")) {
                JyLog.e("getMapForJson 返回数据没有code: " + jsonStr);
                return null;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // Copies every top-level key with its raw JSON value, so nested objects stay
            // JSONObject or JSONArray instances rather than maps.
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.get(key));
            }
            // Then normalizes code and msg: a string code like "0" becomes 0, an unparseable code
            // becomes -1, and a non-string msg becomes text.
            map.put("code", json.optInt("code", -1));
            map.put("msg", json.optString("msg", ""));
            return map;
        } catch (Exception e) {
            JyLog.e("getMapForJson 解析失败: " + jsonStr, e);
            // Text that is not a JSON object, such as an array or an HTML error page, also ends
            // here and yields null.
            return null;
        }
    }
}
