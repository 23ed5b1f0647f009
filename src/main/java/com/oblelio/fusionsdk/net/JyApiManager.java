/*
 * Builds and sends the SDK's server requests (SDK check, account login, payment order, payment
 * result notification, activation and extra-info lookup) through JyNetWorker, each with an
 * anonymous ApiRequestCallback that supplies the request JSON and handles the reply. Each call
 * method fills a JyJsonObject from its arguments, FusionConfigHelper and FsStatUtil device data,
 * and passes it to JyNetWorker.requestData. On reply it either hands the data to the caller's
 * callback or reports failure to the FsListener held by FsLocalSaveHelper. State is shared through
 * FsLocalSaveHelper: a successful login stores the login UUID and account, and the payment request
 * refuses to run until that UUID is set. Network-error retries re-invoke the same method with the
 * same arguments, while payment notification retries on a timer up to a fixed limit.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.constant.JyConstanst;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：API请求的统一接口
 * 说明：统一调用API请求，抽离主方法中的调用实现、调用迭代、调用的结果接口回调等到此类
 */

public class JyApiManager {
    /**
     * Single shared instance created at class load; payNotifyTimes lives on it, so all
     * notification retry counting goes through this one object.
     */
    private static JyApiManager instance = new JyApiManager();
    /**
     * Text for the network-cancel failure reported to FsListener; the TIP_ strings below are
     * passed to ApiRequestCallback as the message for each request type, and TIP_PAY_NOTIFY is
     * also shown by the progress dialog while notification retries wait.
     */
    private static String TIP_NETWORK_ERR_CANCEL = "调用SDK的API函数发生网络错误";
    private static String TIP_CHECK_SDK = "正在初始化SDK，请稍候....";
    private static String TIP_LOGIN = "正在请求登录数据，请稍候....";
    private static String TIP_PAY = "正在请求充值数据，请稍候....";
    private static String TIP_PAY_NOTIFY = "正在请求充值结果，请稍候....";
    /**
     * 调用间隔 5秒
     */
    private static final int CALL_PAY_NOTIFY_INTERVAL = 5000;
    /**
     * Retry limit for payment notification: the counter is checked after incrementing, so with 3
     * the first request plus three retries are sent, four requests in all, before giving up.
     */
    private static final int CALL_PAY_NOTIFY_TIMES = 3;
    /**
     * Failure count for the current notification sequence; reset by callPayNotify and again once
     * the limit is passed.
     */
    private int payNotifyTimes = 0;

    // 是否重新请求数据,防止网络不稳定造成的请求多次情况
    private static int IS_AGAIN_REQUEST = 0;

    /**
     * Returns the shared instance, creating one if the field is null.
     */
    public static JyApiManager getInstance() {
        if (instance == null) {
            instance = new JyApiManager();
        }
        return instance;
    }

    /**
     * 调用登录数据API
     *
     * @param context           主界面实例
     * @param sdkName           sdk名称
     * @param platformName      登录的控制台渠道名称
     * @param loginAccountInfo  包含控制台登录后返回的登录账号数据
     * @param apiLoginAccountCallback  想要获取登录结果的实例对象
     *
     */
    public void callLoginAccount(final Activity context,
                                 final String sdkName,
                                 final String platformName,
                                 final ApiLoginAccount loginAccountInfo,
                                 final ApiLoginAccountCallback apiLoginAccountCallback) {

        // The listener is read once here and captured by the callbacks, so failures go to the
        // listener set at call time; it may be null, hence the checks before each use.
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        // The anonymous callback supplies the request body through getDataJson and handles three
        // outcomes: a server reply, a network-error retry and a network-error cancel.
        ApiRequestCallback requestCallback = new ApiRequestCallback(context,
                TIP_LOGIN, JyConstanst.LOGIN_ACCOUNT_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                // Request body carries the app and SDK identifiers, the channel login result, and
                // device identifiers that are sent regardless of isSendStat.
                JyJsonObject dataJson = new JyJsonObject();
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                dataJson.put("sdk_name", sdkName);
                dataJson.put("platform_name", platformName);
                dataJson.put("account_name", loginAccountInfo.accountName);
                dataJson.put("account_detail", loginAccountInfo.accountDetail);

                dataJson.put("channel_tag",fsInitParams.channel_tag);
                dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));
                dataJson.put("android_id", FsStatUtil.getAndroidId(context));
                dataJson.put("fac_no", FsStatUtil.getFacNo(context));
                dataJson.put("devc_info", FsStatUtil.getDeviceInfo());
                // Network and package details are added only when the init params enable
                // statistics.
                if (fsInitParams.isSendStat) {
                    dataJson.put("client_ip", FsStatUtil.getIpAddress(context));
                    dataJson.put("app_name", FsStatUtil.getAppName(context));
                    dataJson.put("pkg_name", FsStatUtil.getPackageName(context));
                    dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }

                return dataJson;
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Retries by re-running the whole call with the same arguments, which builds a
                // fresh callback and a new request body with a new req_time.
                callLoginAccount(context, sdkName, platformName, loginAccountInfo, apiLoginAccountCallback);
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Cancelling after a network error ends the login with a failure report to the
                // listener; apiLoginAccountCallback is not invoked on this path.
                if (fsListener != null) {
                    fsListener.onLoginFailed(platformName, 3, 3, TIP_NETWORK_ERR_CANCEL);
                }
            }

            @Override
            public void onApiRequestCallback(int errCode, String errMsg, Map<String, Object> dataMap) {

                if (errCode == 0) {
                    // login_account is read without a presence check, so if the key is absent
                    // String.valueOf(null) yields the text "null"; the optional fields below
                    // default to empty strings when absent.
                    String loginAccount = String.valueOf(dataMap.get("login_account"));

                    String loginUUID = "";
                    if (dataMap.containsKey("login_uuid")) {
                        loginUUID = String.valueOf(dataMap.get("login_uuid"));
                    }

                    String loginExt = "";
                    if (dataMap.containsKey("fs_login_exts")) {
                        loginExt = String.valueOf(dataMap.get("fs_login_exts"));
                    }

                    String token = "";
                    if (dataMap.containsKey("token")) {
                        token = String.valueOf(dataMap.get("token"));
                    }

                    String platformUid = "";
                    if (dataMap.containsKey("platform_uid")) {
                        platformUid = String.valueOf(dataMap.get("platform_uid"));
                    }

                    String platformToken = "";
                    if (dataMap.containsKey("platform_token")) {
                        platformToken = String.valueOf(dataMap.get("platform_token"));
                    }


                    String platformTime = "";
                    if (dataMap.containsKey("platform_time")) {
                        platformTime = String.valueOf(dataMap.get("platform_time"));
                    }

                    // The UUID and account are stored before the caller is notified;
                    // callPayRequest refuses to run while the stored UUID is empty, so a login
                    // reply without login_uuid leaves payment blocked.
                    FsLocalSaveHelper.getInstance().setLoginUUID(loginUUID);
                    FsLocalSaveHelper.getInstance().setLoginAccount(loginAccount);

                    // Parses the login extension JSON into FsLocalSaveHelper; an empty or
                    // malformed value leaves the stored extensions as they were.
                    setFsLoginExts(loginExt);

                    // The caller receives account, token, platform uid and platform time; the
                    // login UUID reaches later requests only through FsLocalSaveHelper.
                    LoginUserInfo loginUserInfo = new LoginUserInfo(loginAccount, token, platformUid, platformTime);

                    apiLoginAccountCallback.onLoginAccountCallback(loginUserInfo);
                } else {
                    if (fsListener != null) {
                        // A server-side rejection is reported with the server's own errCode and
                        // errMsg.
                        fsListener.onLoginFailed(platformName, 2, errCode, errMsg);
                    }
                }
            }
        };
        // The trailing integer given to JyNetWorker differs for each request type in this class;
        // this one is used for login.
        JyNetWorker.requestData(JyConstanst.LOGIN_ACCOUNT_URL, requestCallback, 107);
    }

    /**
     * 调用SDK检测API
     *
     * @param context         主界面实例
     * @param sdkParams       SDK的信息
     * @param apiCheckSdkCallback 想要获取SDK检测结果接口回调的实例对象
     */

    public void callCheckSdk(final Activity context, final Map<String, String> sdkParams,
                             final ApiCheckSdkCallback apiCheckSdkCallback) {
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
        ApiRequestCallback requestCallback = new ApiRequestCallback(context,
                TIP_CHECK_SDK, JyConstanst.CHECK_SDK_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject dataJson = new JyJsonObject();
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                // Every entry of sdkParams is copied as a top-level field after req_time and
                // fs_app_id, so a key with one of those names is written after the fixed value.
                for (String key : sdkParams.keySet()) {
                    dataJson.put(key, sdkParams.get(key));
                }
                dataJson.put("channel_tag",fsInitParams.channel_tag);
                if (fsInitParams.isSendStat) {
                    dataJson.put("client_ip", FsStatUtil.getIpAddress(context));
                    dataJson.put("app_name", FsStatUtil.getAppName(context));
                    dataJson.put("pkg_name", FsStatUtil.getPackageName(context));
                    dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
                return dataJson;
            }

            @Override
            public void onNetworkErrCancelCallback() {
                if (fsListener != null) {
                    fsListener.onInitFailed(3, 3, TIP_NETWORK_ERR_CANCEL);
                }
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Network-error retry repeats the check with the same parameters and callback.
                callCheckSdk(context, sdkParams, apiCheckSdkCallback);
            }

            @Override
            public void onApiRequestCallback(int errCode, String errMsg,
                                             Map<String, Object> dataMap) {

                if (errCode == 0) {
                    // On success the raw data map goes to the caller unchanged; no fields are
                    // extracted or stored here.
                    apiCheckSdkCallback.onCheckSdkCallback(dataMap);
                } else {
                    if (fsListener != null) {
                        fsListener.onInitFailed(2, errCode, errMsg);
                    }
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.CHECK_SDK_URL, requestCallback, 118);
    }


    /**
     * 调用请求支付API
     *
     * @param context              主界面实例
     * @param sdkName              sdk的名字
     * @param fsPayParams          充值需要的数据
     * @param gameRoleInfo         角色信息
     * @param payTokens            与支付渠道交互的参数
     * @param apiPayRequestCallback 想要获取支付请求结果接口回调的实例对象
     */
    public void callPayRequest(final Activity context, final String sdkName,
                               final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo,
                               final String payTokens, final ApiPayRequestCallback apiPayRequestCallback) {

        // Duplicate guard: the first call flips the flag to 1 and proceeds; any call arriving
        // while it is 1 returns silently, with no callback or listener report.
        if (IS_AGAIN_REQUEST == 0) {
            IS_AGAIN_REQUEST = 1;
        } else {
            return;
        }

        // Each validation failure clears the flag before returning; otherwise every later payment
        // call would be dropped by the guard.
        if (fsPayParams == null) {
            IS_AGAIN_REQUEST = 0;
            JyLog.e("未设置获取支付参数所需数据，请检查所传递的参数");
            return;
        }
        // Only negative amounts are rejected; a pay money of 0 passes this check.
        if (fsPayParams.getPayMoney() < 0) {
            IS_AGAIN_REQUEST = 0;
            JyUtil.showTip(context, "充值金额不能小于0");
            return;
        }

        // Login must have completed first: the UUID stored by callLoginAccount's success path is
        // required here.
        if (TextUtils.isEmpty(FsLocalSaveHelper.getInstance().getLoginUUID())) {
            IS_AGAIN_REQUEST = 0;
            JyUtil.showTip(context, "暂未登录不可使用充值功能");
            JyLog.e("未获取登录数据，请确认是否已经登录");
            return;
        }
        // Platform, listener and pay extensions are read once at call time and captured by the
        // callback, so changes after this point do not reach this request.
        final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();


        final Map<String, String> fsPayExtArgs = FsLocalSaveHelper.getInstance().getFsPayExts();

        ApiRequestCallback requestCallback = new ApiRequestCallback(context,
                TIP_PAY, JyConstanst.PAY_REQUEST_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject dataJson = new JyJsonObject();
                String accountName = FsLocalSaveHelper.getInstance().getLoginAccount();
                dataJson.put("login_uuid", FsLocalSaveHelper.getInstance().getLoginUUID());
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                dataJson.put("sdk_name", sdkName);
                dataJson.put("account_name", accountName);
                dataJson.put("role_id", gameRoleInfo.getRoleID());
                dataJson.put("role_name", gameRoleInfo.getRoleName());
                dataJson.put("role_level", gameRoleInfo.getRoleLevel());
                dataJson.put("vip_level", gameRoleInfo.getVipLevel());
                dataJson.put("family_name", gameRoleInfo.getFamilyName());
                dataJson.put("coin_num", gameRoleInfo.getCoinNum());
                dataJson.put("server_id", gameRoleInfo.getServerID());
                dataJson.put("server_name", gameRoleInfo.getServerName());
                dataJson.put("platform_name", loginPlatform);
                dataJson.put("pay_tokens", payTokens);

                // Pay extensions are sent as a JSON string nested under fs_pay_exts, and only when
                // at least one is set.
                if(fsPayExtArgs != null && fsPayExtArgs.size() > 0) {
                    dataJson.put("fs_pay_exts", getFsPayExtsJson(fsPayExtArgs));
                }


                dataJson.put("pay_money", fsPayParams.getPayMoney());
                dataJson.put("goods_id", fsPayParams.getGoodsId());
                dataJson.put("goods_name", fsPayParams.getGoodsName());
                dataJson.put("goods_desc", fsPayParams.getGoodsDesc());
                dataJson.put("goods_count", fsPayParams.getGoodsCount());
                dataJson.put("pay_type", fsPayParams.getPayType());
                dataJson.put("exchange_gold_rate", fsPayParams.getExchangeGoldRate());
                dataJson.put("cp_order_id", fsPayParams.getCpOrderId());
                dataJson.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
                dataJson.put("cp_ext", fsPayParams.getCpExt());
                dataJson.put("cp_3rd_pay_sdk", fsPayParams.getCp3rdPaySdk());
                dataJson.put("is_sandbox", fsPayParams.getIsSandbox());
                // enc_type is fixed to AES in every payment request body.
                dataJson.put("enc_type", "AES");


                dataJson.put("channel_tag",fsInitParams.channel_tag);
                dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));
                dataJson.put("android_id", FsStatUtil.getAndroidId(context));
                dataJson.put("fac_no", FsStatUtil.getFacNo(context));
                dataJson.put("devc_info", FsStatUtil.getDeviceInfo());
                if (fsInitParams.isSendStat) {
                    dataJson.put("client_ip", FsStatUtil.getIpAddress(context));
                    dataJson.put("app_name", FsStatUtil.getAppName(context));
                    dataJson.put("pkg_name", FsStatUtil.getPackageName(context));
                    dataJson.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }

                return dataJson;
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Clears the guard so a later payment call can run.
                IS_AGAIN_REQUEST = 0;
                if (fsListener != null) {
                    fsListener.onPayFailed(3, 3, TIP_NETWORK_ERR_CANCEL);
                }

            }

            @Override
            public void onNetworkErrOkCallback() {
                // The flag must be cleared before re-calling callPayRequest, otherwise the guard
                // at the top would return at once and the retry would do nothing.
                IS_AGAIN_REQUEST = 0;
                callPayRequest(context, sdkName, fsPayParams, gameRoleInfo, payTokens, apiPayRequestCallback);

            }

            @Override
            public void onApiRequestCallback(int errCode, String errMsg,
                                             Map<String, Object> dataMap) {
                // Any server reply ends the in-flight request and releases the guard.
                IS_AGAIN_REQUEST = 0;
                if (errCode == 0) {
                    apiPayRequestCallback.onPayRequestCallback(dataMap);
                } else if (errCode == 1018) {
                    apiPayRequestCallback.onPayRequestCallback(dataMap);
                } else {
                    if (fsListener != null) {
                        fsListener.onPayFailed(3, errCode, errMsg);
                    }
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.PAY_REQUEST_URL, requestCallback, 108);
    }


    /**
     * 获取付费扩展数据的json字符串
     * 格式 {"k1":"v1", "k2":"v2"}
     */
    private String getFsPayExtsJson(Map<String, String> fsPayExtArgs) {
        // Builds {"k1":"v1"} style text from the map; if a put throws, the error is logged and the
        // keys added so far are still returned.
        JyJsonObject jsonObject = new JyJsonObject();
        try {
            for (String key : fsPayExtArgs.keySet()) {
                jsonObject.put(key, fsPayExtArgs.get(key));
            }
        } catch (JSONException e) {
            JyLog.e("getFsPayExtArgsJson," + e.getMessage(), e);
        }
        return jsonObject.toString();
    }

    /**
     * 通知游戏服务器充值结果，失败时每隔CALL_PAY_NOTIFY_INTERVAL毫秒重试，最多重试CALL_PAY_NOTIFY_TIMES次
     */
    private void doCallPayNotify(final Activity context, final String sdkName,
                                 final FsOrderInfo fsOrderInfo, final String payTokens) {
        // Read again on every attempt, including timed retries, so each retry uses the platform
        // and listener current at that moment.
        final String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
        final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

        JyNetWorker.requestData(JyConstanst.PAY_NOTIFY_URL, new ApiRequestCallback(
                context, TIP_PAY_NOTIFY, JyConstanst.PAY_NOTIFY_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                // The notification body identifies the order by fs_bill_no and repeats the pay
                // money with the login platform and payTokens.
                JyJsonObject dataJson = new JyJsonObject();
                dataJson.put("fs_bill_no", fsOrderInfo.getFsBillNo());
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance()
                        .getFsAppID());
                dataJson.put("sdk_name", sdkName);
                dataJson.put("pay_money", fsOrderInfo.getPayMoney());
                dataJson.put("platform_name", loginPlatform);
                dataJson.put("pay_tokens", payTokens);
                return dataJson;
            }

            @Override
            public void onNetworkErrCancelCallback() {
                if (fsListener != null) {
                    fsListener.onPayFailed(3, 3, TIP_NETWORK_ERR_CANCEL);
                }
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Network-error retry goes straight to doCallPayNotify, so it neither resets nor
                // advances payNotifyTimes.
                doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
            }

            @Override
            public void onApiRequestCallback(int errCode, String errMsg,
                                             Map<String, Object> dataMap) {
                JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + errCode + ",msg=" + errMsg);
                // Trace with limit 3: failures 1, 2 and 3 each schedule a retry; the fourth raises
                // the count to 4, which exceeds 3, so the count resets, an error toast shows and
                // the dialog closes.
                if (errCode != 0) {
                    // The progress dialog stays up across the wait between retries and is
                    // dismissed on success or when retries are exhausted.
                    LoadingProgressDialog.getInstance().showProgressDialog(context, TIP_PAY_NOTIFY);
                    payNotifyTimes += 1;
                    if(payNotifyTimes > CALL_PAY_NOTIFY_TIMES) {
                        payNotifyTimes = 0;

                        JyApiManager.this.showErrorTip(context, "充值成功后，通知游戏服务器发生错误，code="+errCode+",msg="+errMsg);
                        LoadingProgressDialog.getInstance().disProgressDialog();
                    } else {
                        callPayNotifyAgain(context, sdkName, fsOrderInfo, payTokens);
                    }
                } else {
                    LoadingProgressDialog.getInstance().disProgressDialog();
                }

            }
        }, 109);
    }

    /**
     * Entry point for a new notification: resets the shared counter so the sequence starts with a
     * full retry budget, while retries enter through doCallPayNotify and keep the count.
     */
    public void callPayNotify(final Activity context, final String sdkName,
                              final FsOrderInfo fsOrderInfo, final String payTokens) {
        payNotifyTimes = 0;
        doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
    }

    private void callPayNotifyAgain(final Activity context, final String sdkName,
                                    final FsOrderInfo fsOrderInfo, final String payTokens) {

        // Waits on a new background thread so the UI thread is not blocked, then posts the request
        // back to the activity's UI thread, where doCallPayNotify runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doCallPayNotify(context, sdkName, fsOrderInfo, payTokens);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted the stack trace is printed and no retry is sent
                    // for this attempt.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void sendCreateRoleInfo(Activity context, GameRoleInfo gameRoleInfo) {
    }

    public void sendLoginRoleInfo(Activity context, GameRoleInfo gameRoleInfo) {
    }

    /**
     * 页面上展示Toast
     *
     * @param errMsg 展示的提示信息
     */
    private void showErrorTip(Context context, String errMsg) {
        // Shows errMsg as a short-duration Toast on the given context.
        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 1."fs_login_exts" 扩展数据
     * 2.JSONObject的方式解析
     * 3.存储在本地变量中
     */
    private void setFsLoginExts(String fsLoginExtArgs) {
        // Null, empty or whitespace-only text is ignored, leaving stored extensions untouched.
        if (fsLoginExtArgs != null && fsLoginExtArgs.trim().length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(fsLoginExtArgs);
                Map<String, String> fsLoginExts = new HashMap<String, String>();
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String name = iterator.next();
                    // optString turns each value into text, so numbers and nested objects are
                    // stored as their string forms.
                    String value = jsonObject.optString(name);
                    fsLoginExts.put(name, value);
                }
                // The parsed map is handed to FsLocalSaveHelper as a whole; a parse error skips
                // this, keeping the previous extensions.
                FsLocalSaveHelper.getInstance().setFsLoginExts(fsLoginExts);
            } catch (JSONException e) {
                JyLog.e("setFsLoginExts," + e.getMessage(), e);
            }
        }

    }

    /**
     * 发送激活信息
     */
    public void sendActivationInfo(final Activity context, final ApiSendActivationCallback activationCallback) {
        // Uses the constructor without a tip text, unlike the login, check and payment requests.
        ApiRequestCallback requestCallback = new ApiRequestCallback(context,
                JyConstanst.ACTIVATE_URL) {

            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject dataJson = new JyJsonObject();
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance()
                        .getFsAppID());
                dataJson.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
                dataJson.put("fac_no", FsStatUtil.getFacNo(context));
                dataJson.put("pkg_name", FsStatUtil.getPackageName(context));
                dataJson.put("channel_tag",fsInitParams.channel_tag);
                dataJson.put("devc_info", FsStatUtil.getDeviceInfo());
                dataJson.put("imei", FsStatUtil.getPhoneIMEI(context));
                dataJson.put("os_ver", FsStatUtil.getSysVersion());
                return dataJson;
            }

            @Override
            public void onNetworkErrCancelCallback() {
                // Activation failures are only logged; the caller's callback is invoked only on
                // success.
                JyLog.e("发送激活数据 网络异常");
            }

            @Override
            public void onNetworkErrOkCallback() {
                sendActivationInfo(context, activationCallback);
            }

            @Override
            public void onApiRequestCallback(int errCode, String errMsg,
                                             Map<String, Object> dataMap) {
                if (errCode == 0) {
                    JyLog.d("activate" + dataMap.toString());
                    // activationCallback may be null, in which case a success is only logged.
                    if (activationCallback != null) {
                        activationCallback.onSendActivationCallback(dataMap);
                    }
                } else {
                    JyLog.e("发送激活数据 网络异常");
                }
            }
        };
        JyNetWorker.requestData(JyConstanst.ACTIVATE_URL, requestCallback, 111);
    }


    /**
     * 请求游戏额外信息
     *
     * @param context              主界面实例
     */
    public void callFsExtInfoRequest(final Activity context,
                                     final JyRequestCallback jyRequestCallback) {

        // The body carries only the request time, app id and SDK name from FusionConfigHelper.
        ApiRequestCallback requestCallback = new ApiRequestCallback(context, JyConstanst.REQUEST_FS_EXT_INFO) {
            @Override
            public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject dataJson = new JyJsonObject();
                dataJson.put("req_time", JyUtil.now());
                dataJson.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                dataJson.put("sdk_name",  FusionConfigHelper.getInstance().getSdkName());
                return dataJson;
            }

            @Override
            public void onNetworkErrCancelCallback() {
                JyLog.e("游戏获取额外信息  网络异常");
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Network-error retry repeats the request with the same callback.
                callFsExtInfoRequest(context, jyRequestCallback);
            }

            // Results for this request are handled in onApiRequestJsonCallback below, which
            // receives the whole reply object.
            @Override
            public void onApiRequestCallback(int errCode, String errMsg,
                                             Map<String, Object> dataMap) {


            }

            @Override
            public void onApiRequestJsonCallback(int errCode, String errMsg, JSONObject jsonObject) {
                // The caller gets the reply as JSON text with true on success, or errMsg with
                // false on failure; a null callback means the result is only logged.
                if (errCode == 0) {
                    JyLog.i("游戏获取额外信息" + jsonObject.toString());
                    if (jyRequestCallback != null) {
                        jyRequestCallback.onRequestCallback(errCode, true, jsonObject.toString());
                    }
                } else {
                    JyLog.e("游戏获取额外信息  网络异常");
                    if (jyRequestCallback != null) {
                        jyRequestCallback.onRequestCallback(errCode, false, errMsg);
                    }
                }
            }
        };

        JyNetWorker.requestData(JyConstanst.REQUEST_FS_EXT_INFO, requestCallback, 119);
    }

}
