/*
 * Sends one JSON POST per call on a new background thread. The callback first builds the body from
 * the current init params, then receives either the response text or the exception message. After
 * success or a caught exception, onRequestCallback runs once with the request type, a success flag
 * and that text, on the background thread. The receiver therefore has to post any UI work to the
 * main thread.
 */
package com.oblelio.fusionsdk.net;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 向融合服务器POST请求数据(子线程)，结果交给回调
 */
public class JyNetWorker {
    /**
     * Ten seconds, applied separately to connecting and to each read, so the total wait can exceed
     * ten seconds.
     */
    private static final int TIMEOUT = 10000;

    public static void requestData(final String url, final ApiRequestCallback callback, final int requestType) {
        // A new thread per request, with no pooling, cancellation or ordering between concurrent
        // requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                String result;
                try {
                    FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
                    // The body is built inside the try, so a failure there reaches the callback as
                    // a failed request instead of ending the thread silently.
                    String body = callback.getDataJson(initParams).toString();
                    JyLog.d("requestData url=" + url + ", requestType=" + requestType + ", body=" + body);
                    result = post(url, body);
                    isSuccess = true;
                } catch (Exception e) {
                    JyLog.e("requestData 网络请求失败 url=" + url + ", " + e);
                    // String.valueOf turns a null message into the text "null", so result is never
                    // null.
                    result = String.valueOf(e.getMessage());
                }
                JyLog.d("requestData requestType=" + requestType + ", result=" + result);
                callback.onRequestCallback(requestType, isSuccess, result);
            }
        }).start();
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes such as 201, is thrown as "HTTP
            // <status>" and reaches the callback as the failure text.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Loops until read returns -1. The > 0 test also ends on zero, but a read into a
            // non-empty buffer blocks rather than returning zero.
            while ((n = in.read(buf)) > 0) {
                data.write(buf, 0, n);
            }
            in.close();
            // Decodes as UTF-8 whatever charset the server declares.
            return new String(data.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs even when an exception or a non-200 status escapes, so the connection is always
            // released.
            conn.disconnect();
        }
    }
}
