/*
 * Routes the game's calls to a channel adapter chosen at run time. init reads the platform config,
 * loads the adapter class named after the configured SDK by reflection and does device setup. It
 * then either opens a privacy screen or goes straight to onPrivacyConfirm, which starts the
 * channel SDK. The adapter lives in the inherited _adapter field; the listener, init params and
 * pay params live in FsLocalSaveHelper. Most later calls return early or give a default until an
 * adapter exists. pay places an order with the server first, and only its callback hands the order
 * to a payment SDK.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;
import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 融合SDK入口：游戏的调用交给配置指定的渠道adapter
 */
public class FusionSDK extends FusionActivitySDK {
    /**
     * Filled with the SDK name from config, e.g. "Demo" gives
     * com.oblelio.fusionsdk.adapter.SDKDemoAdapter.
     */
    private static final String ADAPTER_CLASS_FORMAT = "com.oblelio.fusionsdk.adapter.SDK%sAdapter";

    /**
     * Created on the first getInstance call and reused, so every caller shares one adapter.
     */
    private static FusionSDK _instance = null;
    private Activity _appActivity = null;

    public static FusionSDK getInstance() {
        if (_instance == null) {
            _instance = new FusionSDK();
        }
        return _instance;
    }

    /**
     * 初始化：加载配置，创建adapter，未同意隐私政策时先显示隐私界面
     */
    public void init(Activity activity, FsInitParams fsInitParams, FsListener fsListener) {
        JyLog.i("FusionSDK init");
        // The listener and params are stored first, so later steps and other classes can fetch
        // them from FsLocalSaveHelper.
        FsLocalSaveHelper.getInstance().setFsListener(fsListener);
        FsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);
        // From here on, the copy held by FsLocalSaveHelper is used instead of the argument.
        fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        _appActivity = activity;

        // Its result is discarded; it is called ahead of getSdkName.
        FusionConfigHelper.getInstance().getPlatformTag(activity);
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        _adapter = createAdapter(sdkName);
        // Without an adapter, init reports -1 and stops, and later calls that check _adapter then
        // do nothing.
        if (_adapter == null) {
            fsListener.onInitFailed(FusionErrType.FUSION_ERR, -1, "未找到SDK适配器：" + sdkName);
            return;
        }
        _adapter.setAppActivity(activity);
        // Permissions are checked only if the adapter asks; the phone-state flag comes from the
        // game's init params.
        if (_adapter.isCheckPermission()) {
            FusionPermissionManagement2.checkPermissions(activity, fsInitParams.isCheckPhoneStatePermission);
        }

        DeviceIdUtil.getInstance().init(activity);
        NotchUtil.getInstance().init(activity);
        // Third-party SDKs receive the adapter's orientation as "landscape" or "portrait".
        ThirdSdkUtil.getInstance().init(activity, _adapter.isLandScape() ? "landscape" : "portrait");

        // The privacy screen opens only when both the game and the adapter ask for it and consent
        // has not been saved; in that branch init returns without starting the channel SDK.
        if (fsInitParams.isCheckPrivacy && _adapter.isCheckPrivacy()
                && !FsLocalSaveHelper.getInstance().isPrivacyConfirm(activity)) {
            // checkIsPrivacySingle picks which of the two privacy screens opens.
            Class<?> privacyClass = FusionPrivacyActivity.checkIsPrivacySingle(activity)
                    ? FusionPrivacyActivitySingle.class : FusionPrivacyActivity.class;
            JyLog.i("显示隐私界面 " + privacyClass.getSimpleName());
            activity.startActivity(new Intent(activity, privacyClass));
        } else {
            onPrivacyConfirm(activity, fsInitParams, fsListener);
        }
    }

    /**
     * Any failure, such as a class that is missing, is not an IAdapter or has no usable no-arg
     * constructor, is logged and gives null.
     */
    private IAdapter createAdapter(String sdkName) {
        String className = String.format(ADAPTER_CLASS_FORMAT, sdkName);
        try {
            return (IAdapter) Class.forName(className).newInstance();
        } catch (Exception e) {
            JyLog.e("创建SDK适配器失败：" + className, e);
            return null;
        }
    }

    /**
     * 已同意隐私政策：初始化渠道SDK并通知游戏
     */
    public void onPrivacyConfirm(Activity activity, FsInitParams fsInitParams, FsListener fsListener) {
        JyLog.i("FusionSDK onPrivacyConfirm");
        // Starts the channel SDK only if an adapter exists, but reports check_privacy to the
        // listener in either case.
        if (_adapter != null) {
            _adapter.initSDK(activity);
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The flag is the string "true", not a Boolean.
        param.put("isConfirm", "true");
        fsListener.onCallFunctionResult("check_privacy", param);
    }

    /**
     * 渠道SDK初始化成功后调用：发送激活数据
     */
    public void onInitSuccess(Activity activity) {
        JyLog.i("FusionSDK onInitSuccess");
        // Unlike most methods, this one does not check _adapter. Activation is sent only when the
        // game's init params ask for it, and the reply is only logged.
        if (FsLocalSaveHelper.getInstance().getFsInitParams().isSendActivation) {
            JyApiManager.getInstance().sendActivationInfo(activity, new ApiSendActivationCallback() {
                @Override
                public void onSendActivationCallback(Map<String, Object> dataMap) {
                    JyLog.i("发送激活数据成功");
                }
            });
        }
    }

    public boolean isSdkInitSucc() {
        return _adapter != null && _adapter.isSdkInitSucc();
    }

    public Activity getAppActivity() {
        return _appActivity;
    }

    public void login(final Activity activity, final String sdkName) {
        JyLog.i("FusionSDK login " + sdkName);
        if (_adapter == null) {
            JyLog.e("FusionSDK 未初始化，无法登录");
            return;
        }
        // The platform is stored on the calling thread, before the adapter's login runs on the UI
        // thread.
        FsLocalSaveHelper.getInstance().setLoginPlatform(sdkName);
        // runOnUiThread runs at once when already on the UI thread and otherwise posts, so the
        // login may start after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _adapter.login(activity, sdkName);
            }
        });
    }

    public void logout(final Activity activity) {
        JyLog.i("FusionSDK logout");
        if (_adapter == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _adapter.logout(activity);
            }
        });
    }

    /**
     * 支付：向融合服务器下单，再由渠道SDK(或配置的第三方支付SDK)支付
     */
    public void pay(final Activity activity, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK pay");
        if (_adapter == null) {
            JyLog.e("FusionSDK 未初始化，无法支付");
            return;
        }
        // Stored in FsLocalSaveHelper before the order request is sent.
        FsLocalSaveHelper.getInstance().setFsPayParams(fsPayParams);
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        // The adapter's pay tokens travel with the order; nothing is paid until the server's
        // answer arrives in the callback.
        JyApiManager.getInstance().callPayRequest(activity, sdkName, fsPayParams, gameRoleInfo,
                _adapter.getPayTokens(), new ApiPayRequestCallback() {
                    @Override
                    public void onPayRequestCallback(Map<String, Object> dataMap) {
                        FsOrderInfo orderInfo = newOrderInfo(fsPayParams, dataMap);
                        JSONObject extras = getPayExtras(fsPayParams);
                        JyLog.i("下单成功 fs_bill_no=" + orderInfo.getFsBillNo());
                        // A configured pay_3rd_sdk entry with any non-null value routes payment
                        // away from the channel adapter.
                        if (FusionConfigHelper.getInstance().getSdkParam("pay_3rd_sdk") != null) {
                            ThirdSdkUtil.getInstance().pay3rdSdk(activity, orderInfo, gameRoleInfo, extras);
                        } else {
                            _adapter.pay(activity, orderInfo, gameRoleInfo, extras);
                        }
                    }
                });
    }

    /**
     * The bill number falls back to the game's, the notify URL to "" and the money to the game's
     * pay money.
     */
    private FsOrderInfo newOrderInfo(FsPayParams payParams, Map<String, Object> dataMap) {
        String billNo = getString(dataMap, "fs_bill_no", payParams.getFsBillNo());
        String notifyUrl = getString(dataMap, "fs_notify_url", "");
        double money = payParams.getPayMoney();
        try {
            // e.g. pay_money "6.5" gives 6.5, while "abc" is logged and the game's amount is kept;
            // a missing key parses the game's own amount back.
            money = Double.parseDouble(getString(dataMap, "pay_money", String.valueOf(money)));
        } catch (NumberFormatException e) {
            JyLog.e("pay_money 格式错误：" + dataMap.get("pay_money"));
        }
        return new FsOrderInfo(billNo, notifyUrl, payParams.getGoodsId(), payParams.getGoodsName(),
                payParams.getGoodsDesc(), money);
    }

    private static String getString(Map<String, Object> dataMap, String key, String defValue) {
        Object value = dataMap == null ? null : dataMap.get(key);
        // JSON null counts as missing, so {"fs_notify_url": null} gives the default rather than
        // the text "null".
        return value == null || JSONObject.NULL.equals(value) ? defValue : String.valueOf(value);
    }

    private static JSONObject getPayExtras(FsPayParams payParams) {
        try {
            // Empty or non-JSON args give an empty object, so the adapter always receives extras;
            // e.g. {"a":1} passes through as an object.
            if (!TextUtils.isEmpty(payParams.getJsPayArgs())) {
                return new JSONObject(payParams.getJsPayArgs());
            }
        } catch (Exception e) {
            JyLog.e("支付参数不是JSON：" + payParams.getJsPayArgs());
        }
        return new JSONObject();
    }

    /**
     * 上报角色信息；创建角色(1)、进入游戏(3)时同时统计
     */
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK submitGameRoleInfo type=" + gameRoleInfo.getDataType());
        if (_adapter == null) {
            return;
        }
        // The adapter hears every type; stats follow only for types 1 and 3, and only after the
        // adapter call.
        _adapter.submitGameRoleInfo(activity, gameRoleInfo);
        if (gameRoleInfo.getDataType() == 1) {
            ThirdSdkUtil.getInstance().statCreateRole(activity, gameRoleInfo);
        } else if (gameRoleInfo.getDataType() == 3) {
            ThirdSdkUtil.getInstance().statLoginRole(activity, gameRoleInfo);
        }
    }

    public void showFloatView(Activity activity, boolean isShow) {
        if (_adapter != null) {
            _adapter.showFloatView(activity, isShow);
        }
    }

    public void showUserCenter(final Activity activity, final boolean isTransparent) {
        if (_adapter == null) {
            return;
        }
        // Runs on the UI thread, like login, logout and exit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _adapter.showUserCenter(activity, isTransparent);
            }
        });
    }

    public boolean isSupportMethod(String funcName) {
        return _adapter != null && _adapter.isSupportMethod(funcName);
    }

    /**
     * Runs on the calling thread and returns the adapter's text directly; before an adapter exists
     * it returns "".
     */
    public String callFunction(Activity activity, String funcName, String param) {
        if (_adapter == null) {
            return "";
        }
        return _adapter.callFunction(activity, funcName, param);
    }

    public boolean isShowExitDialog() {
        return _adapter != null && _adapter.isShowExitDialog();
    }

    public void exit(final Activity activity) {
        if (_adapter == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _adapter.exit(activity);
            }
        });
    }

    /**
     * Without an adapter, card verification reads as off and the age as 0.
     */
    public boolean getIsCardVerify() {
        return _adapter != null && _adapter.getIsCardVerify();
    }

    public int getCardVerifyAge() {
        return _adapter == null ? 0 : _adapter.getCardVerifyAge();
    }
}
