/*
 * Receives the activation-report response as a loosely typed key-value map.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * 激活数据发送结果回调
 */
public interface ApiSendActivationCallback {
    void onSendActivationCallback(Map<String, Object> dataMap);
}
