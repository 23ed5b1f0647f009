package com.oblelio.fusionsdk.util;

import org.json.JSONObject;

/**
 * 请求融合服务器时提交的JSON数据
 */
public class JyJsonObject extends JSONObject {
}
