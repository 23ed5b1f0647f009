/*
 * Singleton that loads layouts by resource name at runtime through getIdentifier, so a screen can
 * be looked up by a string instead of a compiled id. Each getInstance call replaces the stored
 * context, so getLayout uses whichever context was passed last.
 */
package com.oblelio.fusionsdk.resource.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.oblelio.fusionsdk.util.JyLog;

/**
 * 按名称查找并加载资源
 */
public class CustomResourceMgmt {
    private static CustomResourceMgmt _instance = null;
    private Context mContext;

    public static CustomResourceMgmt getInstance(Context context) {
        if (_instance == null) {
            _instance = new CustomResourceMgmt();
        }
        _instance.mContext = context;
        return _instance;
    }

    /** 按名称加载布局，找不到时返回null */
    public View getLayout(String name) {
        int id = mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
        // getIdentifier returns 0 when the app's package has no layout of that name; this is
        // logged and reported as null.
        if (id == 0) {
            JyLog.e("未找到布局 " + name);
            return null;
        }
        // Inflated with no parent, so the root view's layout params are not applied until the
        // caller attaches it.
        return LayoutInflater.from(mContext).inflate(id, null);
    }
}
