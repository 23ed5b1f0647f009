/*
 * Reports the outcome of SDK initialisation to the game: a success message, or a failure status
 * with a message.
 */
package com.dj.tools.manager;

/**
 * 初始化回调
 */
public interface DJ_InitCallback {
    void onSuccess(String message);

    void onFailed(int status, String message);
}
