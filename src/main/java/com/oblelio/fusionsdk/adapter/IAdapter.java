package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;

import org.json.JSONObject;

/**
 * SDKAdapter接口类，规定SDKAdapter类必须实现的方法
 */
public interface IAdapter extends IFusionActivitySDK {

    /**
     * 获取sdk名称
     *
     * @return sdk名称
     */
    String getSdkName();

    /**
     * 获取是否adapter自带登录对话框
     *
     * @return 是否有自带登录对话框
     */
    boolean isAdapterLoginDialog();

    /**
     * adapter初始化sdk时要做的一些事情
     */
    void initSDK(Activity activity);

    /**
     * 是否sdk初始化成功
     *
     * @return
     */
    boolean isSdkInitSucc();

    /**
     * 获取sdk请求地址
     *
     * @return
     */
    String getSdkUrl();

    /**
     * 获取sdk基础参数
     *
     * @param key
     * @return
     */
    String getSdkParam(String key);

    /**
     * 获取拓展配置数据
     *
     * @return
     */
    String getExtrasConfig(String key);

    /**
     * 获取登录账号
     */
    String getLoginAccount();

    /**
     * 获取支付token
     *
     * @return
     */
    String getPayTokens();

    /**
     * 设置Activity
     *
     * @param activity
     */
    void setAppActivity(Activity activity);

    /***
     * 获取fs应用id
     * @return
     */
    int getFsAppID();

    /**
     * 设置游戏是否是横屏
     */
    void setIsLandScape(boolean isLandScape);

    /**
     * 游戏是否是横屏
     *
     * @return
     */
    boolean isLandScape();

    /**
     * 是否进行权限检查
     *
     * @return
     */
    boolean isCheckPermission();

    /**
     * 判断用户协议与隐私政策是否被同意
     *
     * @return
     */
    boolean isCheckPrivacy();

    /**
     * 是否需要被检查真实姓名信息
     *
     * @return
     */
    boolean getIsCardVerify();

    /**
     * 被检测的真实姓名信息所需的年龄限制
     *
     * @return
     */
    int getCardVerifyAge();

    /**
     * 是否使用bugly
     *
     * @return
     */
    boolean isUseBugly();

    /**
     * 是否是Debug
     *
     * @return
     */
    boolean isDebugMode();

    /**
     * 当游戏调用activity的onRequestPermissionsResult时调用
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * after the SDK init succeeded
     */
    void afterInitSDK();

    /**
     * after the SDK init was called (failed)
     */
    void afterInitSDKFailed(int code, String reason);

    /**
     * after the SDK extend was called
     */
    void afterExtendSDK(String method, String result);

    /**
     * after the SDK extend was called (failed)
     */
    void afterExtendSDK(int errorCode, String reason);

    /**
     * after the SDK login was called
     */
    void afterLoginSDK(ApiLoginAccount data);

    /**
     * after the SDK login was called (failed)
     */
    void afterLoginSDKFailed(int code, String reason);

    /**
     * after the SDK logout was called
     */
    void afterLogoutSDK();

    /**
     * after the SDK logout was called (failed)
     */
    void afterLogoutSDKFailed(int code, String reason);

    /**
     * after the SDK pay was called
     */
    void afterPaySDK();

    /**
     * after the SDK pay was called (failed)
     */
    void afterPaySDKFailed(int code, String reason);

    /**
     * after the SDK exit was called
     */
    void afterExitSDK();

    /**
     * show the SDK user center
     */
    void showUserCenter(Activity activity, boolean isTransparent);

    /**
     * submit the game role information
     */
    void submitGameRoleInfo(Activity activity, GameRoleInfo role);

    /**
     * switch accounts
     */
    void switchLogin(Activity activity, String extra);

    /**
     * log out of the SDK
     */
    void logout(Activity activity);

    /**
     * log in to the SDK
     */
    void login(Activity activity, String extra);

    /**
     * exit the SDK and the game app
     */
    void exit(Activity activity);

    /**
     * whether to show an exit dialog
     */
    boolean isShowExitDialog();

    /**
     * show or hide the SDK float view
     */
    void showFloatView(Activity activity, boolean isDisplay);

    /**
     * whether the SDK user center is shown
     */
    boolean isShowUserCenter();


    /**
     * Query user information
     */
    SDKUserInfo queryUserInfo();


    /**
     * check whether the method is supported
     */
    boolean isSupportMethod(String param);

    /**
     * call the method of SDK。sync
     */
    String callFunction(Activity activity, String functionType, String param);

    /**
     * call the method of SDK,async
     */
    String callFunction(Activity activity, JyESupportFunctionName functionName, String jsonParam, final IFusionsdkCallFunctionCallback fusionsdkCallFunctionCallback);

    /**
     * pay
     */
    void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo role, JSONObject extras);
}
