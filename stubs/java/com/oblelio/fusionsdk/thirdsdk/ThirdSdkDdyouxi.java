// Stand-in for the ddyouxi stats/pay SDK (a third-party SDK that can't be had here).
// Records every stat it is given; its pay answers unpaid through the fusion SDK's pay-failed
// path (FsListener.onPayFailed, type 2, as BaseAdapter.afterPaySDKFailed reports it).
package com.oblelio.fusionsdk.thirdsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdSdkDdyouxi implements IPay3rdSdk, IStat3rdSdk {
    /** Every call received, e.g. "loginAccount bingxue u1", in order. */
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void initStat(Activity activity, String appId, String appKey, String orientation, String sdkName) {
        RECORDED.add("initStat " + appId + " " + sdkName);
    }

    @Override
    public void statLoginAccount(Activity activity, String userId, String userName) {
        RECORDED.add("loginAccount " + userId + " " + userName);
    }

    @Override
    public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo) {
        RECORDED.add("createRole " + gameRoleInfo.getRoleID());
    }

    @Override
    public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo) {
        RECORDED.add("loginRole " + gameRoleInfo.getRoleID());
    }

    @Override
    public void initPay(String appId, String appKey, String orientation, String sdkName) {
        RECORDED.add("initPay " + appId + " " + sdkName);
    }

    @Override
    public void doPay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject extras) {
        RECORDED.add("pay " + orderInfo.getFsBillNo() + " " + orderInfo.getPayMoneyLong());
        final FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
        if (listener != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onPayFailed(2, -1, "未支付");
                }
            });
        }
    }
}
