/*
 * Integer kinds for the extend-result callback. getDesc turns each kind into a lowercase string
 * key.
 */
package com.oblelio.fusionsdk.define;

/**
 * onExtendResult 的拓展类型
 */
public class FusionExtendListenerType {
    /** 实名认证 */
    public static final int REAL_NAME = 1;
    /** 游戏额外信息(融合服务器配置) */
    public static final int FS_EXT_INFO = 2;
    /** 年龄 */
    public static final int AGE = 3;

    /**
     * An unknown type maps to an empty string rather than null, so the result can be concatenated
     * or compared without a null check.
     */
    public static String getDesc(int type) {
        switch (type) {
            case REAL_NAME:
                return "real_name";
            case FS_EXT_INFO:
                return "fs_ext_info";
            case AGE:
                return "age";
            default:
                return "";
        }
    }
}
