package com.oblelio.fusionsdk.inf;

/**
 * 异步调用SDK方法(callFunction)的结果回调，由各渠道adapter按需使用
 */
public interface IFusionsdkCallFunctionCallback {
}
