/*
 * Connects the game's init, login, payment, role-report, exit and lifecycle calls to a channel SDK
 * and to the game's own server. appInit registers the SDK notifiers and starts SDK init; a later
 * SDK login fills mChannelUserInfo, and onGotTokenInfo posts it to the login URL through
 * DJ_HttpInfoTask, whose response goes to the login callback or the switch-user listener.
 * doStartPay first asks the server for an order and only then opens SDK payment with the returned
 * order ID and the role saved by setRoleData. One lazily created instance holds the shared state,
 * chiefly initState, mChannelUserInfo and the stored callbacks.
 */
package com.dj.game.handle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserInfoListener;
import com.dj.tools.manager.DJ_UserManagerBase;
import com.dj.tools.manager.DJ_UserVoListener;
import com.dj.tools.manager.DJ_Utils;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_DataFromAssets;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_TransType;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.DJ_UserInfoVo;
import com.dj.tools.utils.UrlRequestCallBack;
import com.dj.tools.utils.message.DJ_ProgressUtil;
import com.dj.tools.utils.message.DJ_ToastUtils;
import com.swgamexiaomi.Extend;
import com.swgamexiaomi.Payment;
import com.swgamexiaomi.Platform;
import com.swgamexiaomi.Sdk;
import com.swgamexiaomi.User;
import com.swgamexiaomi.entity.GameRoleInfo;
import com.swgamexiaomi.entity.OrderInfo;
import com.swgamexiaomi.entity.UserInfo;
import com.swgamexiaomi.notifier.ExitNotifier;
import com.swgamexiaomi.notifier.InitNotifier;
import com.swgamexiaomi.notifier.LoginNotifier;
import com.swgamexiaomi.notifier.LogoutNotifier;
import com.swgamexiaomi.notifier.PayNotifier;
import com.swgamexiaomi.notifier.SwitchAccountNotifier;

import java.util.Map;

/**
 * 渠道相关操作代码移植入此文件
 */
public class Quick_ChannelManager extends DJ_UserManagerBase implements DJ_UserVoListener, DJ_UserInfoListener {

    /**
     * Static so the anonymous SDK notifiers and the inner task can reach the latest activity;
     * appInit, doLogin, doStartPay, doExitQuit and onGotTokenInfo each overwrite it with the
     * activity they are given.
     */
    public static Activity mActivity;

    private static Quick_ChannelManager instance;
    /**
     * Game-facing user built from mChannelUserInfo when the channel switches accounts and again
     * once the login server has answered with a valid record.
     */
    private DJ_User localXMUser;
    private DJ_DataFromAssets dataFromAssets;
    protected boolean mIsLandscape;
    protected static boolean isAccessTokenValid = true;
    private String productCode;
    private String productKey;
    /**
     * Set by doLogout and cleared when the SDK reports a login or account switch; while true,
     * doStartPay refuses to pay.
     */
    private boolean isLogout = false;
    /**
     * 0 before appInit, 1 while SDK init is pending, 2 after the SDK reported init success, 3
     * after it reported failure; doLogin branches on this value.
     */
    private int initState = 0;
    private DJ_InitCallback mInitCallback;
    private DJ_LoginCallBack mLoginCallBack;
    private DJ_PayParams mPayParams;
    private DJ_PayCallBack mPayCallBack;
    private DJ_ExitCallback mExitCallback;
    private DJ_HttpInfoTask mUserInfoTask;
    private ProgressDialog mProgress;
    /**
     * Server callback address read from assets in initChannelData and attached to every order in
     * startPayAfter.
     */
    private String callbackUrl = "";
    /**
     * Combined identity: the channel UID, name and token from the SDK plus the game-server userId
     * and token from the login response; becomes null after onGotError or after a null result in
     * onGotUserInfo.
     */
    private DJ_UserInfoVo mChannelUserInfo = new DJ_UserInfoVo();
    /**
     * Channel type reported by the SDK after init, sent as the "Ext" parameter of each login
     * request.
     */
    private int quickChannelType;
    /**
     * Last role reported through setRoleData; startPayAfter copies its fields into every payment,
     * so a role must be set before paying.
     */
    private GameRoleInfo upDateRoleInfo;


    private Quick_ChannelManager() {
    }

    /**
     * Creates the single instance on the first call; later calls return that same object, so every
     * callback works on one set of fields.
     */
    public static Quick_ChannelManager getInstance() {
        if (instance == null) {
            instance = new Quick_ChannelManager();
        }
        return instance;
    }


    /**
     * Drops the whole user record; doStartPay then treats the account as unreachable and fails
     * with the server-connection message.
     */
    private void clearLoginResult() {

        mChannelUserInfo = null;
    }


    /**
     * 应用初始化
     */
    @Override
    public void appInit(Activity activity, boolean isLandscape, DJ_InitCallback iCallback) {
        // Orientation and callback are stored before initChannelData runs, because it passes the
        // orientation to the platform and answers the callback at its end.
        mIsLandscape = isLandscape;
        mInitCallback = iCallback;
        DJ_Log.d("ChannelManager-->appInit");
        mActivity = activity;
        initChannelData(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DJ_Log.d("ChannelManager-->onCreate");
    }

    /**
     * 读取渠道配置并初始化QuickSDK
     *
     * @param activity
     */
    private void initChannelData(Activity activity) {
        // The callback URL comes from the bundled assets and the product code and key from
        // manifest metadata; the key is masked in the log below.
        dataFromAssets = new DJ_DataFromAssets(activity);
        callbackUrl = dataFromAssets.getChannelCallbackUrl();

        DJ_Log.d("-----------渠道回调地址：" + callbackUrl);
        productCode = DJ_Utils.getManifestMeta(activity, "QuickProductCode").trim();
        productKey = DJ_Utils.getManifestMeta(activity, "QuickProductKey").trim();

        DJ_Log.d("----------------------------------------productCode:" + productCode);
        DJ_Log.d("----------------------------------------productKey:" + (TextUtils.isEmpty(productKey) ? "" : "***"));

        try {
            DJ_Log.d("mIsLandscape:" + mIsLandscape);
            DJ_Log.d(dataFromAssets.toString());
        } catch (Exception ex) {
            DJ_Log.d("初始化参数不能为空");
        }

        DJ_Log.d("初始化完成:init");

        Platform.getInstance().setIsLandScape(mIsLandscape);

        // Notifiers are registered before Sdk init so they receive its result; with isLogin false
        // an init success only records state 2, and a failure starts another init.
        initState = 1;
        initQkNotifiers(false);//初始化其他监听器，错误时有时也需要重新登陆
        Sdk.getInstance().init(mActivity, productCode, productKey);
        Sdk.getInstance().onCreate(mActivity);
        quickChannelType = Extend.getInstance().getChannelType();
        DJ_Log.d("quickChannelType = " + quickChannelType);

        // The game is told init succeeded as soon as init has been requested, without waiting for
        // the SDK's InitNotifier; a later SDK failure is handled by the retry and by doLogin.
        if (mInitCallback != null) mInitCallback.onSuccess("Success");
    }

    /**
     * Registers one notifier of each kind on the platform, replacing those set earlier. isLogin
     * decides how an init result is used: true makes a success start the SDK login at once
     * (doLogin uses this while init is pending or after a failure), false makes each failure
     * re-register and re-init.
     */
    private void initQkNotifiers(final boolean isLogin) {
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                DJ_Log.d("Quicksdk初始化成功");
                initState = 2;
                if (isLogin) {
                    User.getInstance().login(mActivity);
                }

            }

            @Override
            public void onFailed(String message, String trace) {
                DJ_Log.d("Quicksdk初始化失败,message:" + message + ",trace:" + trace);
                initState = 3;
                DJ_Log.d("Quicksdk初始化失败");
                // Only the start-up registration retries; after doLogin has re-registered with
                // isLogin true, a failure just leaves state 3 so the next doLogin re-initializes.
                if (!isLogin) {
                    initQkNotifiers(isLogin);
                    Sdk.getInstance().init(mActivity, productCode, productKey);
                }
            }
        })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null user is ignored, so the game receives no login result in that
                        // case.
                        if (userInfo != null) {
                            isLogout = false;
                            mChannelUserInfo.setChannelUserId(userInfo.getUID());
                            mChannelUserInfo.setChannelUserName(userInfo.getUserName());
                            mChannelUserInfo.setChannelToken(userInfo.getToken());
                            DJ_Log.d("ChannelUserName:" + mChannelUserInfo.getChannelUserName() + ",ChannelUserId:" + mChannelUserInfo.getChannelUserId());
                            // Type 0 marks a first login: the server response is later routed to
                            // the login callback rather than the switch-user listener.
                            onGotTokenInfo(mActivity, 0);//开始进行账号登录
                        }

                    }

                    @Override
                    public void onCancel() {
                        DJ_Log.d("QuickSdk登录取消");
                        // Login result codes given to the game: 2 for cancel, 1 for failure.
                        mLoginCallBack.onLoginFailed(2, "取消登录");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DJ_Log.e("QuickSdk登录失败，message：" + message + ",trace:" + trace);
                        mLoginCallBack.onLoginFailed(1, "登录失败");

                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        DJ_Log.d("QuickSdk注销成功");
                        getUserListener().onLogout(0, "注销成功");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DJ_Log.e("QuickSdk注销失败，message：" + message + ",trace:");
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            isLogout = false;
                            mChannelUserInfo.setChannelUserId(userInfo.getUID());
                            mChannelUserInfo.setChannelUserName(userInfo.getUserName());
                            mChannelUserInfo.setChannelToken(userInfo.getToken());
                            // Built while mChannelUserInfo still holds the previous game-server
                            // userId and token; updateUserInfoUi rebuilds it once the server
                            // answers for the new account.
                            localXMUser = new DJ_User(mChannelUserInfo.getUserId(),
                                    mChannelUserInfo.getToken(), mChannelUserInfo.getChannelUserId(),
                                    mChannelUserInfo.getChannelUserName(), mChannelUserInfo.getChannelToken()
                            );
                            // Type 1 sends the server result to the switch-user listener instead
                            // of the login callback.
                            onGotTokenInfo(mActivity, 1);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DJ_Log.d("QuickSdk切换账号失败:" + message);
                    }

                    @Override
                    public void onCancel() {
                        DJ_Log.d("QuickSdk取消切换账号");
                    }
                })
                .setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        DJ_Log.d("QuickSdk支付成功");
                        // Pay result codes follow the login ones: 0 success, 1 failure, 2 cancel.
                        mPayCallBack.onPayCallback(0, "支付成功");
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        DJ_Log.d("QuickSdk支付取消");
                        mPayCallBack.onPayCallback(2, "支付取消");
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        DJ_Log.d("QuickSdk支付失败");
                        mPayCallBack.onPayCallback(1, "支付失败");
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        DJ_Log.d("QuickSdk退出成功");
                        // When the channel owns the exit dialog, the game is told the channel
                        // handled the exit; otherwise nothing is forwarded, because doExitQuit
                        // already called onGameExit.
                        if (Platform.getInstance().isShowExitDialog()) {
                            DJ_Log.d("QuickSdk由渠道退出");
                            mExitCallback.onChannelExit();
                        } else {
                            DJ_Log.d("QuickSdk由游戏退出");

                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        DJ_Log.d("QuickSdk退出失败：" + message);
                    }
                });
    }

    @Override
    public void onGotAuthorizationCode(DJ_User mUser) {
        // Forwards a ready user straight to the login callback; a null user is only logged.
        if (mUser == null) {
            DJ_Log.i("localXMUser:" + "null");
            return;
        }
        DJ_Log.i("localXMUser=" + mUser);
        mLoginCallBack.onLoginSuccess(mUser);//调用游戏登录成功
    }

    @Override
    public void doLogin(Activity activity, DJ_LoginCallBack loginListener) {
        mActivity = activity;
        mLoginCallBack = loginListener;
        DJ_Log.i("doLogin-->mIsLandscape=" + mIsLandscape);
        DJ_Log.i("doLogin-->initState=" + initState);
        // State 2 logs in now. State 3 re-registers with isLogin true and re-inits, so a success
        // logs in automatically. State 1 only re-registers, so the pending init logs in on
        // success. State 0, before appInit, matches no branch and does nothing.
        if (initState == 2) {//开始进行登陆操作
            User.getInstance().login(mActivity);
        } else if (initState == 3) {
            //初始化QK的监听器
            initQkNotifiers(true);
            initState = 1;
            Sdk.getInstance().init(mActivity, productCode, productKey);
        } else if (initState == 1) {
            //初始化进行中，初始化成功后登录
            initQkNotifiers(true);
        }
    }

    @Override
    public void doLogout(Activity activity, Object extsionParams) {
        // The game listener is told at once with code 0, before the SDK logout is requested, and
        // isLogout blocks payments until the next SDK login or switch.
        isLogout = true;
        getUserListener().onLogout(0, "注销成功");
        DJ_Log.d("执行logout");
        User.getInstance().logout(activity);

    }

    @Override
    public void doStartPay(Activity activity, DJ_PayParams params,
                           DJ_PayCallBack callBack) {
        mActivity = activity;
        mPayParams = params;
        mPayCallBack = callBack;
        if (isLogout) {
            DJ_Log.d("用户已经登出");
            mPayCallBack.onPayCallback(1, "用户已经登出");
            return;
        }
        DJ_Log.d(".....请求应用服务器，开始pay支付");
        // Three outcomes: no user record (cleared by onGotError), a record with a game-server
        // userId (logged in, so an order is created), or one without it (server login never
        // succeeded).
        if (mChannelUserInfo == null) {
            DJ_Log.d("服务器连接失败。。。  ");
            DJ_ToastUtils.show(mActivity, "服务器连接失败。。。");
            mPayCallBack.onPayCallback(1, "服务器连接失败");
        } else if (!TextUtils.isEmpty(mChannelUserInfo.getUserId())) {
            // 只有该参数存在时，才表明该账号处于登陆状态
            if (mUserInfoTask == null) {//登录进度框取消时已置空
                // An existing task is reused; state 2 makes it post a pay request, and the SDK
                // payment opens only after the server returns an order ID.
                mUserInfoTask = new DJ_HttpInfoTask();
            }
            mUserInfoTask.startWork(activity, 2, "", this);
        } else {
            DJ_Log.d("dj账号登录失败。。。  ");
            DJ_ToastUtils.show(mActivity, "dj账号登录失败。。。  ");
            mPayCallBack.onPayCallback(1, "dj账号登录失败");
        }
    }

    private void startPayAfter(Activity activity) {

        DJ_Log.d("-----------渠道回调地址：" + callbackUrl);
        // The product name is split into non-digits and digits: "60钻石" gives the name "钻石" and the
        // count 60. With no digits, or a number too large for int, parseInt throws and the count
        // stays 1.
        String productName = mPayParams.getProductName().replaceAll("\\d", "");
        int productCount = 1;
        try {
            productCount = Integer.parseInt(mPayParams.getProductName().replaceAll("\\D", ""));
        } catch (Exception ex) {
            DJ_Log.d("productCount err:" + ex.getMessage());
        }
        DJ_Log.d("------------productName:" + productName);
        DJ_Log.d("------------productCount:" + productCount);
        // An empty body falls back to the digit-free product name.
        String productBody = TextUtils.isEmpty(mPayParams.getBody()) ? productName : mPayParams.getBody();
        // 调用渠道支付
        DJ_Log.d("调用支付，已经获取到参数。。。。。。。。。");

        // Role fields are read from upDateRoleInfo without a null check, so setRoleData must have
        // run before a payment reaches this point.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();//设置角色信息
        gameRoleInfo.setRoleCreateTime(upDateRoleInfo.getRoleCreateTime());
        gameRoleInfo.setServerID(upDateRoleInfo.getServerID());
        gameRoleInfo.setServerName(upDateRoleInfo.getServerName());

        gameRoleInfo.setGameRoleName(upDateRoleInfo.getGameRoleName());
        gameRoleInfo.setGameRoleID(upDateRoleInfo.getGameRoleID());
        gameRoleInfo.setGameUserLevel(upDateRoleInfo.getGameRoleLevel());

        gameRoleInfo.setVipLevel(upDateRoleInfo.getVipLevel());
        gameRoleInfo.setGameBalance(upDateRoleInfo.getGameBalance());
        gameRoleInfo.setPartyName(upDateRoleInfo.getPartyName());

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(mPayParams.getOrderId());
        orderInfo.setGoodsName(productName);
        orderInfo.setCount(productCount);//个数
        // The amount is held in cents: 600 becomes 6.0.
        orderInfo.setAmount((double) mPayParams.getAmount() / 100);//分转换为元
        orderInfo.setGoodsID(mPayParams.getProductId());
        orderInfo.setGoodsDesc(productBody);
        // The server's order ID, written into mPayParams by the order response, is sent both as
        // the CP order ID and as the extras.
        orderInfo.setExtrasParams(mPayParams.getOrderId());
        orderInfo.setCallbackUrl(callbackUrl);
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);//带角色信息
    }

    @Override
    public void doExitQuit(Activity activity, DJ_ExitCallback callBack) {
        mActivity = activity;
        mExitCallback = callBack;
        DJ_Log.d("已经执行doExitQuit。。。。");
        // If the channel shows its own exit dialog, the SDK exit runs and its ExitNotifier later
        // calls onChannelExit; otherwise the game is told to exit by itself at once.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(mActivity);
        } else {
            mExitCallback.onGameExit();//如果渠道不要退出交互，则由游戏退出
        }
    }

    /**
     * http请求拿用户信息
     *
     * @param info
     */
    @Override
    public void onGotUserInfo(DJ_UserInfoVo info, boolean isLogined) {
        // 只有经过网络返回才能取消progressDialog
        DJ_ProgressUtil.dismiss(mProgress);

        // The stored record is replaced by whatever arrived, even null or invalid;
        // updateUserInfoUi reports only a valid record, so in the other cases the game gets no
        // callback from here.
        mChannelUserInfo = info;
        if (info != null) {
            if (!info.isValid()) {
                DJ_Log.e("用户信息获取失败");
            }
        } else {
            DJ_Log.d("未获取到渠道 UserInfo");
        }
        updateUserInfoUi(isLogined);
    }

    /**
     * isLogined picks the recipient: true for the login callback on a first login, false for the
     * user listener's onSwitchUser with code 0.
     */
    private void updateUserInfoUi(boolean isLogined) {
        DJ_Log.d("updateUserInfoUi.....");
        if (mChannelUserInfo != null) {
            if (mChannelUserInfo.isValid()) {
                localXMUser = new DJ_User(mChannelUserInfo.getUserId(),
                        mChannelUserInfo.getToken(), mChannelUserInfo.getChannelUserId(),
                        mChannelUserInfo.getChannelUserName(), mChannelUserInfo.getChannelToken()
                );
                if (isLogined) {
                    mLoginCallBack.onLoginSuccess(localXMUser);//调用游戏登录成功
                } else {
                    //使用游戏监听,切换账号成功监听
                    getUserListener().onSwitchUser(localXMUser, 0);
                }
            }
        }

    }

    /**
     * Starts a server login with the channel identity now in mChannelUserInfo: a new task is
     * created, a cancellable progress dialog is shown, and the task posts for type 0 (login) or 1
     * (switch). Cancelling the dialog only drops the task reference; a request already sent still
     * completes and calls back.
     */
    public void onGotTokenInfo(Activity activity, int type) {
        mActivity = activity;
        mUserInfoTask = new DJ_HttpInfoTask();//请求应用服务器
        mProgress = DJ_ProgressUtil.showByString(mActivity,
                "正在请求服务器，请稍候……", new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mUserInfoTask != null) {
                            mUserInfoTask = null;
                        }
                    }

                });
        if (mUserInfoTask != null) {
            DJ_Log.d(".....请求应用服务器，用AccessToken换取UserInfo");
            mUserInfoTask.startWork(activity, type, mChannelUserInfo.getToken(),
                    this);
        }
    }

    @Override
    public void onGotError(int error) {
        // 处理登录返回的错误提示
        DJ_Log.d("onGotError,..... ");
        // Errors are only logged and discard the user record through clearLoginResult; no callback
        // reaches the game from here.
        clearLoginResult();
    }

    /**
     * Runs one server request at a time, either a login (states 0 and 1) or an order creation (any
     * other state), and routes the parsed response back. isRunning is set by the HTTP layer's
     * start callback and cleared on end or exception, and startWork ignores calls while it is set.
     */
    class DJ_HttpInfoTask implements UrlRequestCallBack {
        public boolean isRunning = false;
        private DJ_HttpUtils mHttpUtils;
        private int state;
        private DJ_UserInfoListener userInfo_listener;
        private Activity mContext;

        public DJ_HttpInfoTask() {
            mHttpUtils = new DJ_HttpUtils();
        }

        /**
         * Context, state and listener are saved so the response callbacks know which flow and
         * recipient they serve; the request body is built from the outer mChannelUserInfo and
         * mPayParams.
         */
        public void startWork(Activity context, int state, String channelToken, DJ_UserInfoListener userInfo_listener) {
            if (!isRunning) {
                this.mContext = context;
                this.state = state;
                this.userInfo_listener = userInfo_listener;
                Map<String, String> params = null;
                DJ_UserInfoParser mParser = new DJ_UserInfoParser();
                // 0:登录 1:切换账号 其他:支付
                if (state == 0 || 1 == state) {
                    params = DJ_HttpUtils.getLoginInfoRequest(mChannelUserInfo);
                    // Login requests also carry the SDK channel type as "Ext".
                    params.put("Ext", "" + quickChannelType);
                    mHttpUtils.doPost(mContext, DJ_Constants.URL_LOGIN, params, this, mParser);
                } else {
                    params = DJ_HttpUtils.getPayInfoRequest(mPayParams, mChannelUserInfo);
                    mHttpUtils.doPost(mContext, DJ_Constants.URL_PAY, params, this, mParser);
                }
            } else {
                DJ_Log.e("登录重新获取工作正在进行");
            }
        }

        @Override
        public void urlRequestStart(DJ_CallBackResult infos) {
            isRunning = true;
        }

        @Override
        public void urlRequestEnd(DJ_CallBackResult infos) {
            // The progress dialog is closed on every response; a null result or payload ends here
            // without telling the game anything.
            isRunning = false;
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }
            if (infos == null || infos.obj == null) {
                return;
            }

            DJ_ResponseResultVO response = (DJ_ResponseResultVO) infos.obj;
            // The response's transType, not the task's state, picks the branch: CREATE_USER
            // handles login, CREATE_ORDER handles payment.
            if (response.transType.equals(DJ_TransType.CREATE_USER.toString())) {
                if (response.code == 0) {
                    DJ_Log.d("登录接口返回success：" + response.msg);

                    // The server userId and token are stored in the shared record; a non-empty
                    // userId is what doStartPay takes as logged in.
                    mChannelUserInfo.setUserId(response.userId);
                    mChannelUserInfo.setToken(response.token);
                    if (state == 0) {
                        userInfo_listener.onGotUserInfo(mChannelUserInfo, true);
                    } else {
                        userInfo_listener.onGotUserInfo(mChannelUserInfo, false);
                    }
                } else {
                    DJ_Log.d("登录接口返回fail：" + response.msg);
                    if (mProgress != null) {
                        DJ_ProgressUtil.dismiss(mProgress);
                        mProgress = null;
                    }
                    // The failure text carries the server code and message: code 5 with message
                    // "x" gives "登录失败:5#x". Failures of both first login and account switch go to
                    // the login callback.
                    mLoginCallBack.onLoginFailed(1, "登录失败:" + response.code + "#" + response.msg);
                }
            } else if (response.transType.equals(DJ_TransType.CREATE_ORDER.toString())) {
                if (response.code == 0) {
                    DJ_Log.d("支付接口返回success：" + response.msg);
                    DJ_Log.d("订单号:-->" + response.orderId);
                    // The server-issued order ID replaces the game's, and startPayAfter then opens
                    // the SDK payment.
                    mPayParams.setOrderId(response.orderId);
                    startPayAfter(mContext);
                } else {
                    DJ_Log.d("支付接口返回fail：" + response.msg);
                    if (mProgress != null) {
                        DJ_ProgressUtil.dismiss(mProgress);
                        mProgress = null;
                    }
                    mPayCallBack.onPayCallback(1, response.msg);
                }
            } else {
                DJ_Log.d("接口传输不对，既不是登录也不是支付：" + response.msg);
            }
        }


        @Override
        public void urlRequestException(DJ_CallBackResult infos) {
            // Network failure is reported to the flow that started the task, judged by state: 0 or
            // 1 to the login callback, anything else to the pay callback, each with code 1.
            isRunning = false;
            DJ_Log.e("urlRequestException" + infos.url + "," + infos.param + "," + infos.backString);
            DJ_ToastUtils.show(mActivity, "网络异常，请稍后再试");
            if (state == 0 || 1 == state) {
                mLoginCallBack.onLoginFailed(1, "网络异常,请稍后再试");
            } else {
                mPayCallBack.onPayCallback(1, "网络异常,请稍后再试");
            }
            if (mProgress != null) {
                DJ_ProgressUtil.dismiss(mProgress);
                mProgress = null;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        DJ_Log.d("ChannelManager-->onSaveInstanceState");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        DJ_Log.d("ChannelManager-->onRestoreInstanceState");
    }

    @Override
    public void onStart(Activity activity) {
        DJ_Log.d("ChannelManager-->onStart");
        // Lifecycle hooks from here on forward to the SDK's matching method; the state-saving,
        // permission and configuration hooks only log.
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        DJ_Log.d("ChannelManager-->onResume");
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        DJ_Log.d("ChannelManager-->onPause");
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        DJ_Log.d("ChannelManager-->onRestart");
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        DJ_Log.d("ChannelManager-->onStop");
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        DJ_Log.d("ChannelManager-->onDestroy");
        Sdk.getInstance().onDestroy(activity);
        // When the channel has no exit dialog, SDK exit is called here at destruction, using the
        // last stored activity rather than the one passed in.
        if (!Platform.getInstance().isShowExitDialog()){
            Sdk.getInstance().exit(mActivity);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        DJ_Log.d("ChannelManager-->onNewIntent");
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DJ_Log.d("ChannelManager-->onActivityResult");
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DJ_Log.d("ChannelManager-->onRequestPermissionsResult");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DJ_Log.d("ChannelManager-->onConfigurationChanged");

    }


    @Override
    public void setRoleData(Activity activity, DJ_GameRoleInfo gameRoleInfo) {

        // Builds the role both reported to the SDK and kept for payments. Fields the game does not
        // supply get fixed placeholders ("无" or "0"), and an empty party name becomes "无".
        String partyName = TextUtils.isEmpty(gameRoleInfo.getPartyName()) ? "无" : gameRoleInfo.getPartyName();//帮派
        upDateRoleInfo = new GameRoleInfo();//角色信息，用户升级替换
        upDateRoleInfo.setServerID(gameRoleInfo.getZoneId());//---------区服id
        upDateRoleInfo.setServerName(gameRoleInfo.getZoneName());//---------区服名称
        upDateRoleInfo.setGameRoleName(gameRoleInfo.getRoleName());//----------角色名称
        upDateRoleInfo.setGameRoleGender("无");//---------角色
        upDateRoleInfo.setGameRoleID(gameRoleInfo.getRoleId());//-----------游戏角色id
        upDateRoleInfo.setGameBalance(gameRoleInfo.getBalance() + "");//--------账号金额
        upDateRoleInfo.setVipLevel(gameRoleInfo.getVip());//--------vip
        upDateRoleInfo.setGameUserLevel(gameRoleInfo.getRoleLevel());//---------等级
        upDateRoleInfo.setPartyName(partyName);//--------帮派
        upDateRoleInfo.setRoleCreateTime(gameRoleInfo.getCreateTime());//--------创建时间
        upDateRoleInfo.setGameRolePower("0");//----------战斗力
        upDateRoleInfo.setPartyId(gameRoleInfo.getPartyId());//----------角色在帮派id
        upDateRoleInfo.setPartyRoleName("无");//-----------个人权利中文名
        upDateRoleInfo.setPartyRoleId("0");//-----------个人权力id
        upDateRoleInfo.setProfessionId("0");//-----------角色职业
        upDateRoleInfo.setProfession("无");//-----------角色职业名称
        upDateRoleInfo.setFriendlist("无");//------------好友关系列表


        // The static DJ_GameRoleInfo.typeId picks the report: 1 flags role creation, 0 and 2
        // report without that flag, and other values report nothing, though the role is still
        // stored for payments.
        switch (DJ_GameRoleInfo.typeId) {
            case 0://--上报信息
                User.getInstance().setGameRoleInfo(activity, upDateRoleInfo, false);
                break;
            case 1://---上报角色创建
                User.getInstance().setGameRoleInfo(activity, upDateRoleInfo, true);
                break;
            case 2://----上报角色升级
                User.getInstance().setGameRoleInfo(activity, upDateRoleInfo, false);
                break;
            default:
                break;
        }
        DJ_Log.d("ChannelManager-->setExtData:" + gameRoleInfo.toString());
    }

}
