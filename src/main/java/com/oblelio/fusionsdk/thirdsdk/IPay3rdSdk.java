/*
 * Contract for a plug-in payment SDK. It is initialized with app credentials, screen orientation
 * and a name, then starts a payment from a server-issued order, the current role and extra JSON.
 */
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;

import org.json.JSONObject;

/**
 * 第三方支付SDK
 */
public interface IPay3rdSdk {
    void initPay(String appId, String appKey, String orientation, String sdkName);

    void doPay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject extras);
}
