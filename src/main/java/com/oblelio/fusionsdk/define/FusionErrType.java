/*
 * Integer error categories passed to the game's failure callbacks. getErrorDesc maps each category
 * to a short Chinese label for display or logging.
 */
package com.oblelio.fusionsdk.define;

/**
 * 回调给游戏的错误类型
 */
public class FusionErrType {
    /** 融合SDK错误(配置、适配器) */
    public static final int FUSION_ERR = 1;
    /** 渠道SDK或融合服务器返回的错误 */
    public static final int SDK_ERR = 2;
    /** 网络请求错误 */
    public static final int NETWORK_ERR = 3;

    /**
     * Any value other than 1, 2 or 3, including 0 or a negative number, falls through to the
     * unknown-error label.
     */
    public static String getErrorDesc(int errType) {
        switch (errType) {
            case FUSION_ERR:
                return "融合SDK错误";
            case SDK_ERR:
                return "SDK错误";
            case NETWORK_ERR:
                return "网络请求错误";
            default:
                return "未知错误";
        }
    }
}
