package com.dj.tools.manager;

/**
 * 支付回调，status：0 成功，1 失败，2 取消，3 处理中
 */
public interface DJ_PayCallBack {
    /**
     * A paid order gives 0 支付成功; after logout it gives 1 用户已经登出 without any server request.
     */
    void onPayCallback(int status, String message);
}
