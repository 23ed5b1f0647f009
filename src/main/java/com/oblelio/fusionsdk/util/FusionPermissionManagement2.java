/*
 * Keeps the adapter's required runtime permissions in static state. On request, it asks in one
 * batch, under a fixed request code, for whichever of them (plus phone state, if chosen) are not
 * yet granted. setMustPermissions must run before checkPermissions for its list to be included.
 * The outcome arrives through the activity's onRequestPermissionsResult, which this class does not
 * handle.
 */
package com.oblelio.fusionsdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：adapter 设置必须的权限，初始化时申请未授予的
 */
public class FusionPermissionManagement2 {
    /**
     * Results of the batch arrive in onRequestPermissionsResult tagged with 1001.
     */
    private static final int REQUEST_CODE = 1001;
    private static String[] sMustPermissions = null;

    /** adapter 必须的权限，null 表示没有 */
    public static void setMustPermissions(String[] permissions) {
        sMustPermissions = permissions;
    }

    /** 申请未授予的必须权限(及读取手机状态权限) */
    public static void checkPermissions(Activity activity, boolean isCheckPhoneState) {
        // Below API 23, permissions are granted at install, so there is nothing to request at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        // The entries are copied into a new list, so the phone-state entry can be appended without
        // changing the stored array. Duplicates are not removed, so a permission listed twice
        // appears twice in the request.
        List<String> wanted = new ArrayList<String>();
        if (sMustPermissions != null) {
            for (String p : sMustPermissions) {
                wanted.add(p);
            }
        }
        if (isCheckPhoneState) {
            wanted.add(Manifest.permission.READ_PHONE_STATE);
        }
        for (String p : wanted) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        // When everything is already granted, nothing is requested, so no dialog appears and no
        // result callback fires.
        if (!missing.isEmpty()) {
            JyLog.i("申请权限 " + missing);
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
