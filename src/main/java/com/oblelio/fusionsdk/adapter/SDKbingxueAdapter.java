/*
 * Bridges the fusion adapter contract to the DJ channel SDK through the DJ_GameProxy singleton.
 * onCreate starts DJ initialization and registers a listener for account switch and logout, and
 * login, switch and logout results are turned into the base class's afterLoginSDK,
 * afterLoginSDKFailed and afterLogoutSDK calls. The mIsInGame flag is cleared by login and set by
 * submitGameRoleInfo, and it decides whether a switched account counts as a new login or as a
 * logout. Payment maps the order onto DJ_PayParams, and the Activity lifecycle calls are forwarded
 * to the proxy.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.utils.DJ_Log;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 基于DJ SDK的渠道adapter，SDK在onCreate时初始化
 */
public class SDKbingxueAdapter extends BaseAdapter {
    /**
     * Latest DJ user from a successful login or switch, read when building the login extras; set
     * to null after a successful logout.
     */
    private DJ_User mUser;
    /**
     * False after login() starts and true after any submitGameRoleInfo call, whatever its data
     * type; onSwitchUser branches on it.
     */
    private boolean mIsInGame;

    @Override
    public boolean isCheckPermission() {
        // Passes null as the required permission set before the base class decides whether
        // permissions are checked.
        FusionPermissionManagement2.setMustPermissions(null);
        return super.isCheckPermission();
    }

    /**
     * Left empty because DJ initialization runs in onCreate, not here.
     */
    @Override
    public void initSDK(final Activity activity) {

    }

    // 创建后调用初始化方法
    @Override
    public void onCreate(final Activity activity) {
        // The base onCreate runs before DJ appInit and the listener registration.
        super.onCreate(activity);

        // On success the result goes through onInitSucc to afterInitSDK; on failure DJ's status
        // and message are handed unchanged to afterInitSDKFailed.
        DJ_GameProxy.getInstance().appInit(activity, false, new DJ_InitCallback() {
            @Override
            public void onSuccess(String channelOrderId) {
                // 初始化成功
                DJ_Log.d("11初始化成功");
                onInitSucc(activity);
            }

            @Override
            public void onFailed(int status, String message) {
                // 初始化失败
                DJ_Log.d("初始化失败");
                afterInitSDKFailed(status, message);
            }
        });
        // The DJ proxy's onCreate is given null, not a saved-state Bundle.
        DJ_GameProxy.getInstance().onCreate(null);


        // 注册切换账号，以及注销后的回调监听
        DJ_GameProxy.getInstance().setUserListener(activity, new DJ_UserListener() {
            @Override
            public void onSwitchUser(DJ_User user, int status) {
                // Status 0 is success, 2 is cancel, and every other value is treated as failure.
                if (status == 0) {//成功
                    mUser = user;
                    DJ_Log.d("切换账号成功");
                    // Example: login, then a role submit (mIsInGame true), then a switch is
                    // reported as a logout; a switch made before any role submit is reported as a
                    // login with the new account.
                    if (mIsInGame) {
                        // 如果已经进入游戏了--切换账号退出SDK
                        afterLogoutSDK();
                    } else {
                        // 还没进游戏，按登录成功处理
                        HashMap<String, String> extrasParams = new HashMap<String, String>();
                        // These are the same four extras keys that login() builds, so both paths
                        // give the base class the same ApiLoginAccount shape.
                        extrasParams.put("uid", mUser.getUserId());
                        extrasParams.put("token", mUser.getToken());
                        extrasParams.put("channel_id", mUser.getChannelUserId());
                        extrasParams.put("channel_name", mUser.getChannelUserName());

                        afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), extrasParams));
                        JyLog.i("-------------------uid1 = " + mUser.getUserId());
                    }
                } else if (status == 2) {//取消
                    DJ_Log.d("切换账号取消");
                    // A cancel is reported with code 2; any other failure is reported as -1,
                    // whatever DJ's own status was.
                    afterLoginSDKFailed(2, "切换账号取消");
                } else {//失败
                    DJ_Log.d("切换账号失败");
                    afterLoginSDKFailed(-1, "切换账号失败");
                }
            }

            @Override
            public void onLogout(int statusCode, Object data) {
                // A failed logout is only logged: afterLogoutSDKFailed is not called and mUser
                // keeps its value.
                if (statusCode == 0) {//成功
                    mUser = null;
                    DJ_Log.d("注销成功");
                    afterLogoutSDK();
                } else {//失败
                    DJ_Log.d("注销失败");
                }
            }
        });

    }

    /**
     * The activity is not used; this only forwards to afterInitSDK.
     */
    private void onInitSucc(final Activity activity) {
        afterInitSDK();
    }


    @Override
    public void login(Activity activity, String extra) {
        // Reset here so that a switch made after this login but before a role submit counts as a
        // login.
        mIsInGame = false;
        DJ_GameProxy.getInstance().login(activity, new DJ_LoginCallBack() {
            @Override
            public void onLoginSuccess(DJ_User user) {
                mUser = user;
                HashMap<String, String> extrasParams = new HashMap<String, String>();
                extrasParams.put("uid", mUser.getUserId());
                extrasParams.put("token", mUser.getToken());
                extrasParams.put("channel_id", mUser.getChannelUserId());
                extrasParams.put("channel_name", mUser.getChannelUserName());
                // The DJ user id is both the account id and the "uid" extra.
                afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), extrasParams));
                JyLog.i("-------------------uid2 = " + mUser.getUserId());
            }

            @Override
            public void onLoginFailed(int status, String message) {
                // Cancel and failure differ only in the log line; both pass DJ's status and
                // message unchanged to afterLoginSDKFailed.
                if (status == 2) {//取消
                    DJ_Log.d("取消登录");
                } else {//失败
                    DJ_Log.d("登录失败:" + message);
                }
                afterLoginSDKFailed(status, message);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // The result comes back asynchronously through the onLogout listener registered in
        // onCreate.
        DJ_GameProxy.getInstance().logout(activity, "注销");
    }


    @Override
    public void pay(final Activity activity, FsOrderInfo orderInfo, GameRoleInfo role, JSONObject extras) {
        DJ_PayParams dj_payParams = new DJ_PayParams();

        // A narrowing cast from long to int; the amount must fit in an int to be passed unchanged,
        // for example 600 stays 600.
        dj_payParams.setAmount((int) orderInfo.getPayMoneyLong());
        dj_payParams.setProductId(orderInfo.getGoodsId());//商品ID
        dj_payParams.setProductName(orderInfo.getGoodsName());//商品名
        dj_payParams.setBody(orderInfo.getGoodsDesc());//描述
        dj_payParams.setCallBackUrl(orderInfo.getFsNotifyUrl());//回调地址
        // The fusion bill number is sent both as the app order id and as the pass-through field.
        dj_payParams.setAppOrderId(orderInfo.getFsBillNo());//自己的订单号
        dj_payParams.setAppExtInfo(orderInfo.getFsBillNo());//透传字段


        DJ_GameProxy.getInstance().startPay(activity, dj_payParams, new DJ_PayCallBack() {
            @Override
            public void onPayCallback(int status, String message) {
                // Pay results only show a toast; afterPaySDK and afterPaySDKFailed are not called
                // here. Status 3 means processing and shows nothing.
                switch (status) {
                    case 0:
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
                        break;
                    case 2:
                        Toast.makeText(activity, "支付取消", Toast.LENGTH_LONG).show();
                        break;
                    case 3://处理中，不提示
                        break;
                    default://其他情况，支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }


    /**
     * SDK退出
     *
     * @param activity
     */
    @Override
    public void exit(Activity activity) {
        // If the channel handles exit, afterExitSDK runs at once; otherwise onGameExit shows a
        // confirmation dialog.
        DJ_GameProxy.getInstance().exit(activity, new DJ_ExitCallback() {
            @Override
            public void onChannelExit() {
                //渠道退出
                afterExitSDK();
            }

            @Override
            public void onGameExit() {
                //游戏退出

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");
                // The negative button, labelled confirm, calls afterExitSDK; the positive button,
                // labelled cancel, only closes the dialog.
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        afterExitSDK();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });
    }

    private void doSetRoleData(GameRoleInfo gameRoleInfo, int type) {
        // Raw map in which every value is a string; numeric fields are turned into text by
        // concatenation with "".
        Map roleParamMap = new HashMap();
        roleParamMap.put("TypeId", "" + type);
        roleParamMap.put("RoleId", gameRoleInfo.getRoleID());
        roleParamMap.put("RoleName", gameRoleInfo.getRoleName());
        roleParamMap.put("RoleLevel", "" + gameRoleInfo.getRoleLevel());
        roleParamMap.put("ZoneId", "" + gameRoleInfo.getServerID());
        roleParamMap.put("ZoneName", gameRoleInfo.getServerName());
        roleParamMap.put("Balance", gameRoleInfo.getCoinNum());
        roleParamMap.put("Vip", "" + gameRoleInfo.getVipLevel());
        roleParamMap.put("PartyId", gameRoleInfo.getFamilyId());
        roleParamMap.put("PartyName", gameRoleInfo.getFamilyName());
        roleParamMap.put("CreateTime", "" + gameRoleInfo.getCreateRoleTime());

        // Reports with the stored app activity, not the activity passed to submitGameRoleInfo.
        DJ_GameProxy.getInstance().setRoleData(getAppActivity(), roleParamMap);
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // Data types 1 and 2 keep their values and 3 maps to 0; any other type stays -1 and is not
        // reported.
        int type = -1;
        switch (gameRoleInfo.getDataType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 0;
                break;
        }
        if (type >= 0) {
            doSetRoleData(gameRoleInfo, type);
        }
        // Set even when the data type was not reported, so any submit makes a later switch count
        // as a logout.
        mIsInGame = true;
    }

    @Override
    public boolean isShowExitDialog() {
        // Always true for this channel.
        return true;
    }

    /**
     * Left empty, so show and hide requests have no effect here.
     */
    @Override
    public void showFloatView(Activity activity, boolean isDisplay) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The state Bundle is forwarded to DJ without a call to the base class.
        DJ_GameProxy.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DJ_GameProxy.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        DJ_GameProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        // DJ is told first and the base class last; in onStop the order is the same, while the
        // other lifecycle calls run super first.
        DJ_GameProxy.getInstance().onDestroy(activity);
        super.onDestroy(activity);

    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        DJ_GameProxy.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        DJ_GameProxy.getInstance().onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        DJ_GameProxy.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        DJ_GameProxy.getInstance().onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        // As in onDestroy, the DJ proxy is notified before the base class.
        DJ_GameProxy.getInstance().onStop(activity);
        super.onStop(activity);
    }


}
