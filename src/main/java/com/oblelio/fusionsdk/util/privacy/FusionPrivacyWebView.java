/*
 * A WebView that checks after every scroll whether the visible bottom has reached the end of the
 * content, and keeps the answer in the public isScrollBottom flag.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyWebView extends WebView {
    /**
     * False until a scroll reaches the bottom, and reset to false on scrolling away.
     */
    public boolean isScrollBottom = false;

    public FusionPrivacyWebView(Context context) {
        super(context);
        // Only this constructor sets the cache mode; the other two keep WebView's defaults.
        this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public FusionPrivacyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FusionPrivacyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 滚动到底事件
    @SuppressLint("NewApi")
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // getContentHeight is unscaled, so multiplying by the scale gives screen pixels. For
        // example, content 1000 at scale 2.0 is 2000; height 800 plus scrollY 1200 is also 2000,
        // and the gap of 0 is under 1, which counts as the bottom.
        float webViewContentSize = this.getContentHeight() * this.getScale();// 内容的高度
        float webViewCurrentHeight = this.getHeight() + this.getScrollY(); // 当前可见区域底部位置
        if (Math.abs(webViewContentSize - webViewCurrentHeight) < 1) {
            JyLog.i("----------------FusionPrivacyWebView bottom");
            this.isScrollBottom = true;
        } else {
            this.isScrollBottom = false;
        }
        // The flag is updated before the superclass handles the scroll.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
