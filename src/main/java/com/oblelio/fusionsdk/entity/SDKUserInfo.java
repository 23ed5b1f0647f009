package com.oblelio.fusionsdk.entity;

/**
 * 渠道SDK的用户信息(adapter.queryUserInfo 的返回类型)，由各渠道adapter按需填充
 */
public class SDKUserInfo {
}
