package com.oblelio.fusionsdk.constant;

/**
 * 可通过 callFunction 异步调用的SDK方法名，由各渠道adapter按需定义
 */
public enum JyESupportFunctionName {
}
