/*
 * Receives the order-placement response as a loosely typed key-value map.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * 支付请求(下单)结果回调
 */
public interface ApiPayRequestCallback {
    void onPayRequestCallback(Map<String, Object> dataMap);
}
