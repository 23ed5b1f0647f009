/*
 * Reports a request's outcome: a success message, a failure code with its message, or a
 * cancellation.
 */
package com.dj.tools.manager;

/**
 * 通用回调，code为-2时表示服务器无应答
 */
public interface DJ_Callback {
    void onSuccess(String message);

    void onFailed(int code, String message);

    void onCancel();
}
