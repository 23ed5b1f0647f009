/*
 * Contract for a plug-in analytics SDK. It is initialized with an activity and app credentials,
 * then told about account logins, role creation and role logins.
 */
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;

/**
 * 第三方统计SDK
 */
public interface IStat3rdSdk {
    void initStat(Activity activity, String appId, String appKey, String orientation, String sdkName);

    void statLoginAccount(Activity activity, String userId, String userName);

    void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo);

    void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo);
}
