/*
 * Receives the start, end and exception stages of a network request, each as a DJ_CallBackResult.
 */
package com.dj.tools.utils;

/**
 * 网络请求回调，都在主线程回调
 */
public interface UrlRequestCallBack {
    void urlRequestStart(DJ_CallBackResult infos);

    void urlRequestEnd(DJ_CallBackResult infos);

    void urlRequestException(DJ_CallBackResult infos);
}
