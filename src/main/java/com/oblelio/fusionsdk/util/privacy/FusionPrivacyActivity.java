/*
 * Shows a privacy-consent screen whose text is downloaded from a URL built from the project name
 * and platform tag. onCreate finds views by tag, hides the consent panel, then starts a background
 * fetch and a 5-second timer. The fetched text is loaded into the web view and checked by
 * refreshHtmlContent, which either shows the Confirm/Refuse panel or records consent and closes.
 * The shared _isPageLoaded flag decides whether the timer, when it fires, records consent and
 * finishes. Every outcome goes through setIsPrivacyConfirm, which saves the choice and then either
 * continues SDK start-up or reports refusal to the saved listener.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class FusionPrivacyActivity extends Activity implements View.OnClickListener {
    /**
     * The host app's activity from FusionSDK; saving, callbacks and the URL lookup use it, not
     * this screen.
     */
    protected Activity _appActivity;
    protected RelativeLayout layout;
    protected Button btnConfirm, btnRefuse, btnFirstLoading;
    protected RelativeLayout layoutTitle;
    protected TextView tvTitle, tvContent;
    protected FusionPrivacyWebView wvContent;
    /**
     * Set on the UI thread by refreshHtmlContent and read by the timer thread to skip
     * auto-consent.
     */
    protected boolean _isPageLoaded = false;

    /**
     * True when the project name's first character, lowercased, is w or m; for example "Mygame"
     * gives "m" and returns true. An empty project name makes substring throw.
     */
    public static boolean checkIsPrivacySingle(Activity activity) {
        FusionConfigHelper.getInstance().getPlatformTag(activity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String firstStr = projectName.substring(0, 1).toLowerCase();

        if (firstStr.startsWith("w") || firstStr.startsWith("m")) {
            return true;
        }
        return false;

    }

    /**
     * Saves the choice first. True passes the saved init params and listener to onPrivacyConfirm.
     * False sends "check_privacy" to the saved listener with isConfirm set to the string "false".
     */
    protected void setIsPrivacyConfirm(boolean isPrivacyConfirm) {
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(_appActivity, isPrivacyConfirm);

        if (isPrivacyConfirm) {
            FusionSDK.getInstance().onPrivacyConfirm(_appActivity, FsLocalSaveHelper.getInstance().getFsInitParams(), FsLocalSaveHelper.getInstance().getFsListener());
        } else {
            FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("isConfirm", "false");
            fsListener.onCallFunctionResult("check_privacy", param);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before any step below that can reach setIsPrivacyConfirm, which uses it.
        _appActivity = FusionSDK.getInstance().getAppActivity();
        _isPageLoaded = false;


        try {
            // Views are found by tag; a missing tag yields null, and the first use of that view
            // throws into the catch below.
            View privacyLayout = CustomResourceMgmt.getInstance(this).getLayout("jy_privacy_confirm_webview_layout");
            setContentView(privacyLayout);
            layout = (RelativeLayout) privacyLayout.findViewWithTag("privacy_content");
            btnConfirm = (Button) privacyLayout.findViewWithTag("privacy_confirm_btn");
            btnRefuse = (Button) privacyLayout.findViewWithTag("privacy_refuse_btn");
            btnFirstLoading = (Button) privacyLayout.findViewWithTag("privacy_first_loading_btn");
            layoutTitle = (RelativeLayout) privacyLayout.findViewWithTag("privacy_title_layout");


            tvTitle = (TextView) privacyLayout.findViewWithTag("privacy_title_tv");


            btnConfirm.setOnClickListener(this);
            btnRefuse.setOnClickListener(this);
            // The consent panel stays hidden until refreshHtmlContent decides the fetched text is
            // real content.
            layout.setVisibility(View.GONE);


            wvContent = (FusionPrivacyWebView) privacyLayout.findViewWithTag("privacy_webview");
            initWebView();
            // The timer starts right after the fetch, and the two run at the same time.
            setTimeOut();

        } catch (Exception e) {
            e.printStackTrace();
            setIsPrivacyConfirm(true);
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Confirm closes the screen before recording consent. Refuse records the refusal, closes
        // the screen, then ends the whole process.
        if (v == btnConfirm) {
            finish();
            setIsPrivacyConfirm(true);
        } else if (btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            System.exit(0);
        }
    }

    @SuppressLint("NewApi")
    protected String getHttpsContent(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                try {
                    Scanner s = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.toString());
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole stream as one token; an empty body leaves content null.
                    s.useDelimiter("\\A");
                    content = s.hasNext() ? s.next() : null;
                    s.close();
                    // A null content throws inside this try, so nothing is shown and only the
                    // timer can close the screen.
                    loadHtmlContent(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (content != null) Log.i(getClass().toString() + "//getHttpsContent()", content);
            }
        }).start();
        return "";
    }

    protected void loadHtmlContent(final String content) {
        // Newlines become <br> so plain text keeps its line breaks when rendered as HTML.
        final String html = content.replaceAll("\n", "<br>");
        // WebView must be used on the UI thread, so the load is posted to the host activity's
        // thread.
        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wvContent.loadData(html, "text/html", "utf-8");
                refreshHtmlContent(html);
            }
        });
    }

    @SuppressWarnings("deprecation")
    protected void initWebView() {
        // A default WebViewClient keeps link clicks inside this view instead of opening another
        // app.
        WebViewClient webViewClient = new WebViewClient();
        wvContent.setWebViewClient(webViewClient);
        getHttpsContent(getUrl());
    }

    protected void refreshHtmlContent(final String html) {
        Log.i("网页内容", html);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Examples: Chinese text with none of the markers shows the panel and waits for a
                // button. Chinese text containing "404 " records consent and closes. Text with no
                // Chinese characters also records consent and closes.
                boolean isCanConfirm = true;
                // 含有中文字符且不是 403/404 页面时视为已加载；内容不是“无内容”时显示确认界面
                if (isContainChinese(html)) {
                    if (!(html.contains("403 ") || html.contains("404 "))) {
                        _isPageLoaded = true;
                        if (!html.contains("无内容")) {
                            isCanConfirm = false;
                            layout.setVisibility(View.VISIBLE);
                            btnFirstLoading.setVisibility(View.GONE);
                        }
                    }
                }

                if (isCanConfirm) {
                    _isPageLoaded = true;//已确认，超时不再确认
                    setIsPrivacyConfirm(isCanConfirm);
                    FusionPrivacyActivity.this.finish();
                }
            }
        });
    }

    public boolean isContainChinese(String str) {
        // Matches any character from U+4E00 to U+9FA5, and find stops at the first match.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    protected String getUrl() {
        // The lowercased project name becomes the host's first label, for example "Demo" gives
        // "demo". The platform tag goes into the platform query parameter.
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();

        String url = "https://" + projectName.toLowerCase() + ".content-host.example/gather/?platform=" + platformTag + "&type=android";
        JyLog.i("------------------------------FusionPrivacyActivity url = " + url);
        return url;
    }

    protected void setTimeOut() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 5000 ms off the UI thread.
                    Thread.sleep(5000);
                    // Acts only if refreshHtmlContent has not yet set the flag, meaning the text
                    // has not arrived or the fetch failed.
                    if (!_isPageLoaded) {
                        FusionPrivacyActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setIsPrivacyConfirm(true);
                                FusionPrivacyActivity.this.finish();
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }
}
