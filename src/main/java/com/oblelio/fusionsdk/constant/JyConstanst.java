/*
 * Holds the endpoint URLs of the fusion server. Each is built by appending an /fsapi path to one
 * shared host, so changing the host moves every endpoint.
 */
package com.oblelio.fusionsdk.constant;

/**
 * 融合服务器接口地址
 */
public class JyConstanst {
    /**
     * Scheme and host only, with no trailing slash. Each path below starts with its own slash.
     */
    private static final String FS_HOST = "https://fs.sample-game.example";

    /** 登录账号 */
    public static final String LOGIN_ACCOUNT_URL = FS_HOST + "/fsapi/login_account";
    /** SDK检测 */
    public static final String CHECK_SDK_URL = FS_HOST + "/fsapi/check_sdk";
    /** 支付请求(下单) */
    public static final String PAY_REQUEST_URL = FS_HOST + "/fsapi/pay_request";
    /** 支付结果通知 */
    public static final String PAY_NOTIFY_URL = FS_HOST + "/fsapi/pay_notify";
    /** 激活 */
    public static final String ACTIVATE_URL = FS_HOST + "/fsapi/activate";
    /** 游戏额外信息 */
    public static final String REQUEST_FS_EXT_INFO = FS_HOST + "/fsapi/ext_info";
}
