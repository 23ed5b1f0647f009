/*
 * Holds process-wide mutable settings: fixed host roots, the config file name, app and channel
 * identifiers, and endpoint URLs. The endpoint fields start empty until initURL builds them from
 * URL_HOST. So URL_HOST, and APP_ID for the login check, must be set before initURL runs, and
 * initURL must run again after any host change. URL_POLICY_AUTH is built once when the class loads
 * and is not rebuilt.
 */
package com.dj.tools.utils;

public class DJ_Constants {
    public static String DJ_GAME_CONFIG = "dj_params.json";
    public static String DJ_SDK_VERSION = "1.0.0";

    // 外网接口地址
    public static String URL_HOST_BX = "https://api.sample-game.example";
    public static String URL_HOST_NS_BX = "http://api.sample-game.example";


    // 测试接口地址
    public static String URL_HOST_TEST_BX = "http://test.api.sample-game.example";

    public static String URL_HOST = "";
    public static String URL_INIT = "";
    public static String URL_LOGIN = "";
    public static String URL_LOGIN_CHECK = "";
    public static String URL_PAY = "";
    public static String URL_PAY_CALLBACK = "";
    public static String URL_PAY_CHECK = "";
    public static String URL_GET_TYPE = "";
    public static final String SPLASH_PIC_ASSETS = "dj_photo";

    //游戏上报相关配置//
    public static String URL_ROLE_REPORT = "";
    //游戏上报相关配置//

    //隐私协议授权接口
    public static String URL_POLICY_AUTH = DJ_Constants.URL_HOST_BX + "/djapi/auth";

    public static String APP_ID = "";
    public static String CHANNEL_ID = "";
    public static String CHANNEL_CODE = "";
    public static String PLAN_ID = "0";
    public static Boolean mIsLandscape = true;

    /**
     * Prefixes each path with the current URL_HOST, except the login check, which always uses the
     * fixed public root plus APP_ID; URL_GET_TYPE is the bare host.
     */
    public static void initURL() {
        URL_INIT = URL_HOST + "/djapi/init";
        URL_LOGIN = URL_HOST + "/djapi/login";
        URL_LOGIN_CHECK = URL_HOST_BX + "/djapi/validateLogin/" + APP_ID;
        DJ_Log.d("URL_LOGIN_CHECK:" + URL_LOGIN_CHECK);

        URL_PAY = URL_HOST + "/djapi/payRequest";
        URL_PAY_CALLBACK = URL_HOST + "/djapi/payNotify";
        URL_PAY_CHECK = URL_HOST + "/djapi/checkOrder";
        URL_GET_TYPE = "" + URL_HOST;

        //游戏上报相关配置//
        URL_ROLE_REPORT = URL_HOST + "/djapi/updateRoleInfo";
        //游戏上报相关配置//
    }

}
