package com.oblelio.fusionsdk.inf;

/**
 * 网络请求结果回调
 */
public interface JyRequestCallback {
    /**
     * @param requestType 请求类型
     * @param isSuccess   网络请求是否成功
     * @param result      成功时为服务器返回内容，失败时为错误信息
     */
    boolean onRequestCallback(int requestType, boolean isSuccess, String result);
}
