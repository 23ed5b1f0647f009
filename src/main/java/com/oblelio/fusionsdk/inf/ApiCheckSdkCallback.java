/*
 * Receives the result of an SDK check as a loosely typed key-value map.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * SDK检测结果回调
 */
public interface ApiCheckSdkCallback {
    void onCheckSdkCallback(Map<String, Object> dataMap);
}
