/*
 * Forwards statistics and payment calls to an optional third-party SDK that is chosen by
 * configuration. init reads the stat_3rd_sdk and pay_3rd_sdk params, and for each one equal to
 * "ddyouxi" it creates a ThirdSdkDdyouxi and initialises it. The stat and pay methods forward only
 * when the matching field was set, so init must run first; until then they do nothing. Exceptions
 * from the third-party code are logged and not rethrown, and a failed payment is also reported to
 * the saved FsListener.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.thirdsdk.IPay3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.IStat3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;

import org.json.JSONObject;

public class ThirdSdkUtil {

    /**
     * Shared instance that getInstance creates on its first call and returns on every later call.
     */
    private static ThirdSdkUtil _instance = null;

    /**
     * A null value means the feature is off; only init assigns these two fields.
     */
    private IPay3rdSdk pay3rdSdk = null;
    private IStat3rdSdk stat3rdSdk = null;

    private ThirdSdkUtil() {

    }

    public static ThirdSdkUtil getInstance() {
        if (ThirdSdkUtil._instance == null) {
            ThirdSdkUtil._instance = new ThirdSdkUtil();
        }
        return ThirdSdkUtil._instance;
    }

    public void init(Activity activity, String orientation)
    {
        JyLog.i("ThirdSdkUtil, init");
        String sdkName = FusionConfigHelper.getInstance().getSdkName();

        String stat_3rd_sdk = FusionConfigHelper.getInstance().getSdkParam("stat_3rd_sdk");
        String pay_3rd_sdk = FusionConfigHelper.getInstance().getSdkParam("pay_3rd_sdk");
        // When neither param is configured, init returns here and leaves both fields as they were.
        if(null == stat_3rd_sdk && null == pay_3rd_sdk){
            return;
        }

        // The stat and pay initialisations both receive these same stat_ credentials.
        String appId = FusionConfigHelper.getInstance().getSdkParam("stat_app_id");
        String appKey = FusionConfigHelper.getInstance().getSdkParam("stat_app_key");

        try {
            // Calling equals on the constant also covers a null param, and any other value leaves
            // the field null.
            if("ddyouxi".equals(stat_3rd_sdk)){
                stat3rdSdk = new ThirdSdkDdyouxi();
                stat3rdSdk.initStat(activity, appId, appKey, orientation, sdkName);
            }
        } catch (Exception e) {
            // Cleared so that the stat methods skip an SDK whose initStat threw.
            stat3rdSdk = null;
            JyLog.e("ThirdSdkUtil init exception=" + e.getMessage(), e);
        }
        try {
            if("ddyouxi".equals(pay_3rd_sdk)){
                // The pay SDK is a separate ThirdSdkDdyouxi instance, even when the stat SDK is
                // also "ddyouxi".
                pay3rdSdk = new ThirdSdkDdyouxi();
                pay3rdSdk.initPay(appId, appKey, orientation, sdkName);
            }
        } catch (Exception e) {
            JyLog.e("ThirdSdkUtil init exception=" + e.getMessage(), e);
        }
    }

    public void statCreateRole(Activity activity, GameRoleInfo gameRoleinfo){
        if(null != stat3rdSdk){
            JyLog.i("ThirdSdkUtil, statCreateRole");
            try {
                stat3rdSdk.statCreateRole(activity, gameRoleinfo);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statCreateRole exception=" + e.getMessage(), e);
            }
        }
    }

    public void statLoginRole(Activity activity, GameRoleInfo gameRoleinfo){
        if(null != stat3rdSdk){
            JyLog.i("ThirdSdkUtil, statLoginRole");
            try {
                stat3rdSdk.statLoginRole(activity, gameRoleinfo);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statLoginRole exception=" + e.getMessage(), e);
            }
        }
    }

    public void statLoginAccount(Activity activity, String userId, String userName){
        if(null != stat3rdSdk){
            JyLog.i("ThirdSdkUtil, statLoginAccount");
            try {
                stat3rdSdk.statLoginAccount(activity, userId, userName);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil statLoginAccount exception=" + e.getMessage(), e);
            }
        }
    }

    /**
     * Starts a third-party payment only when init set up a pay SDK; otherwise the call returns
     * without any callback.
     */
    public void pay3rdSdk(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleinfo, JSONObject paramsExtJsonObj){
        if(null != pay3rdSdk){
            JyLog.i("ThirdSdkUtil, pay3rdSdk");
            try {
                pay3rdSdk.doPay(activity, fsOrderInfo, gameRoleinfo, paramsExtJsonObj);
            } catch (Exception e) {
                JyLog.e("ThirdSdkUtil pay3rdSdk exception=" + e.getMessage(), e);
                // If no listener is saved, the failure is only logged; otherwise onPayFailed gets
                // 2, -1 and a message that ends with the exception text.
                FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
                if (fsListener != null) {
                    fsListener.onPayFailed(2, -1, "支付失败:" + e.getMessage());
                }
            }
        }
    }
}
