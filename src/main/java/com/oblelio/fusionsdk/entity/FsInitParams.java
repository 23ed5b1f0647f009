/*
 * Mutable options the game fills in before initializing. Every field has a default, so an instance
 * created with no changes is usable as it is.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 游戏初始化融合SDK的参数
 */
public class FsInitParams {
    /** 渠道标记 */
    public String channel_tag = "";
    /** 是否上传崩溃日志 */
    public boolean isbugly = false;
    /**
     * Identifier paired with isbugly; it defaults to an empty string, not null.
     */
    public String bugly_id = "";
    /** SDK初始化成功后是否发送激活数据 */
    public boolean isSendActivation = true;
    /** 是否显示用户协议与隐私政策 */
    public boolean isCheckPrivacy = true;
    /** 是否申请读取手机状态(IMEI)权限 */
    public boolean isCheckPhoneStatePermission = false;
    /** 请求时是否附带统计数据 */
    public boolean isSendStat = true;
    /** 网络错误时的重连方式：0 不处理，1 重试/取消对话框，2 只能重试的对话框 */
    public int networkErrorReconnectType = 1;
}
