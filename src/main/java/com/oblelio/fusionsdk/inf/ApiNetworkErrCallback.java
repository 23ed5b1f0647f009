package com.oblelio.fusionsdk.inf;

/**
 * 网络错误对话框的按钮回调
 */
public interface ApiNetworkErrCallback {
    /** 点击“确定”：重新请求 */
    void onNetworkErrOkCallback();

    /** 点击“取消” */
    void onNetworkErrCancelCallback();
}
