/*
 * Builds the form parameters for login and ordering and sends them to the server as URL-encoded
 * POST bodies. post does the blocking exchange. doPost runs it on a new thread, parses the answer
 * with DJ_UserInfoParser and reports back on the main thread through UrlRequestCallBack. Both
 * builders start from baseParams, so appInit must fill the DJ_Constants ids first.
 */
package com.dj.tools.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.manager.DJ_PayParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * DJ服务器请求：表单POST在子线程进行，结果在主线程回调
 */
public class DJ_HttpUtils {

    /**
     * 登录（用渠道账号换取DJ账号）的请求参数
     */
    public static Map<String, String> getLoginInfoRequest(DJ_UserInfoVo info) {
        // Device fields are taken from DJ_SimResolve as they stand; any that are null are sent
        // empty by form.
        Map<String, String> params = baseParams();
        params.put("ChannelUserId", info.getChannelUserId());
        params.put("ChannelUserName", info.getChannelUserName());
        params.put("ChannelToken", info.getChannelToken());
        params.put("Imei", DJ_SimResolve.imei);
        params.put("Imsi", DJ_SimResolve.imsi);
        params.put("AndroidId", DJ_SimResolve.androidId);
        params.put("Mac", DJ_SimResolve.macAddress);
        params.put("Model", DJ_SimResolve.model);
        params.put("SdkVersion", DJ_SimResolve.sdk_version);
        params.put("ReleaseVersion", DJ_SimResolve.release_version);
        return params;
    }

    /**
     * 下单的请求参数，金额单位为分
     */
    public static Map<String, String> getPayInfoRequest(DJ_PayParams payParams, DJ_UserInfoVo info) {
        Map<String, String> params = baseParams();
        params.put("UserId", info.getUserId());
        params.put("Token", info.getToken());
        params.put("ChannelUserId", info.getChannelUserId());
        // Sent as plain integer text, e.g. amount 600 gives Amount=600.
        params.put("Amount", String.valueOf(payParams.getAmount()));
        params.put("ProductId", payParams.getProductId());
        params.put("ProductName", payParams.getProductName());
        params.put("Body", payParams.getBody());
        params.put("AppOrderId", payParams.getAppOrderId());
        params.put("AppExtInfo", payParams.getAppExtInfo());
        params.put("CallBackUrl", payParams.getCallBackUrl());
        return params;
    }

    /**
     * Returns a new map on each call, so a builder's added keys never reach another request.
     */
    private static Map<String, String> baseParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("AppId", DJ_Constants.APP_ID);
        params.put("ChannelId", DJ_Constants.CHANNEL_ID);
        return params;
    }

    /**
     * 子线程POST表单，主线程回调urlRequestStart/urlRequestEnd/urlRequestException
     */
    public void doPost(Activity activity, final String url, final Map<String, String> params,
                       final UrlRequestCallBack callBack, final DJ_UserInfoParser parser) {
        // Created on the calling thread but bound to the main looper, so the result callbacks
        // always run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Filled by the worker thread, then handed to the main-thread callback.
        final DJ_CallBackResult result = new DJ_CallBackResult();
        result.url = url;
        result.param = form(params);
        DJ_Log.d("请求:" + url);
        // Called synchronously on the caller's thread before the request starts.
        callBack.urlRequestStart(result);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean answered = false;
                try {
                    result.backString = post(url, params);
                    // The parser returns null for a non-JSON answer; a null parser throws here and
                    // takes the exception path too.
                    result.obj = parser.parse(result.backString);
                    // Only a parsed answer counts as success; the server's code is left for
                    // urlRequestEnd to check.
                    answered = result.obj != null;
                } catch (Exception e) {
                    DJ_Log.e("请求失败:" + url + "," + e);
                    // Replaces any raw answer with the exception text, so urlRequestException sees
                    // what went wrong.
                    result.backString = e.toString();
                }
                final boolean ok = answered;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.urlRequestEnd(result);
                        } else {
                            callBack.urlRequestException(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 同步POST表单，返回应答文本；无应答或非200时抛出IOException
     */
    public static String post(String url, Map<String, String> params) throws IOException {
        // Blocking call; callers run it off the main thread, as doPost and DJ_LoginInit do.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect waits up to 5 s and each read up to 10 s; either timeout throws an
            // IOException to the caller.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form(params).getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, 204 included, is thrown, e.g. IOException("HTTP 500").
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Loops until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                answer.write(buf, 0, n);
            }
            in.close();
            String text = answer.toString("UTF-8");
            DJ_Log.d("应答:" + url + " " + text);
            return text;
        } finally {
            // Runs even when the write, the status check or the read throws.
            conn.disconnect();
        }
    }

    /**
     * Joins the entries as key=value pairs with '&', both sides URL-encoded in UTF-8; e.g.
     * {"Name":"a b","Id":null} gives Name=a+b and Id= joined in the map's iteration order.
     */
    static String form(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // If encoding fails, the pairs built so far are still returned.
            DJ_Log.e("参数编码失败:" + e);
        }
        return sb.toString();
    }
}
