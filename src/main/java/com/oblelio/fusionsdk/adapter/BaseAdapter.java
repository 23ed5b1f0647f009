/*
 * Serves as the abstract base for adapters that connect one channel SDK to the fusion layer. It
 * holds per-adapter flags and the host activity, and reads its configuration through
 * FusionConfigHelper. Its after* methods pass channel results for init, login, logout, pay, exit
 * and extend to the FsListener kept in FsLocalSaveHelper, and each of them drops the result when
 * no listener is set. A successful login goes through JyApiManager first, and the listener hears
 * of it only from that call's callback. Lifecycle hooks are either empty or forward to
 * ThirdComponentsUtil, and setAppActivity must be called before the relays that use _appActivity.
 */
package com.oblelio.fusionsdk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;

import java.util.Map;

/**
 * SDK适配基类
 */
@SuppressLint("DefaultLocale")
public abstract class BaseAdapter implements IAdapter {

	/**
	 * Host activity set through setAppActivity. It is used by the one-argument afterLoginSDK, by
	 * the logout relay's hop to the UI thread, by the pay-success notice to third-party components
	 * and by the FS_EXT_INFO request.
	 */
	protected Activity _appActivity = null;
	protected boolean _isLandScape = true;
	protected boolean _isAdapterLoginDialog = false;
	/**
	 * Written only by the private afterInitSDK, true on success and false on failure; it stays
	 * false if no listener was registered when the result arrived.
	 */
	protected boolean _isSdkInitSucc = false;
	protected boolean _isUseBugly = true;
	protected boolean _isCheckPermission = false;
	protected boolean _isCheckPrivacy = true;

	/**
	 * 获取应用程序名称
	 */
	public String getAppName(Activity activity) {
		return JyUtil.getAppName(activity, activity.getPackageName());

	}
	public boolean isSdkInitSucc(){
		return _isSdkInitSucc;
	}
	public boolean isUseBugly(){
		return _isUseBugly;
	}
	public void setIsUserBugly(boolean isUseBugly){
		_isUseBugly = isUseBugly;
	}
	public boolean isCheckPermission(){
		return _isCheckPermission;
	}
	public void setIsCheckPermission(boolean isCheckPermission){
		_isCheckPermission = isCheckPermission;
	}
	public boolean isCheckPrivacy(){
		return _isCheckPrivacy;
	}
	public String getSdkName(){
		return FusionConfigHelper.getInstance().getSdkName();
	}
	public int getFsAppID(){
		return FusionConfigHelper.getInstance().getFsAppID();
	}
	public String getSdkParam(String key){
		return FusionConfigHelper.getInstance().getSdkParam(key);
	}
	/**
	 * The check ignores case, so "TRUE" or "True" enables debug mode, while null or any other
	 * value gives false.
	 */
	public boolean isDebugMode(){
		String dString = getSdkParam("is_debug");
		if(dString!=null&&dString.toLowerCase().equals("true"))
			return true;
		return false;
	}
	public void setIsLandScape(boolean isLand) { _isLandScape = isLand; }
	public boolean isLandScape() { return _isLandScape; }
	public boolean isAdapterLoginDialog(){return _isAdapterLoginDialog;}
	public void setIsAdapterLoginDialog(boolean is){_isAdapterLoginDialog=is;}
	public void setAppActivity(Activity activity) {
		_appActivity = activity;
	}
	public Activity getAppActivity() {
		return _appActivity;
	}
	public String getLoginAccount(){
		return FsLocalSaveHelper.getInstance().getLoginAccount();
	}
	public void callCheckSdk(Activity activity,Map<String,String> params,ApiCheckSdkCallback callback) {
		JyApiManager.getInstance().callCheckSdk(activity, params, callback);
	}

	/**
	 * @Description: 获取登录拓展参数
	 */
	public Map<String, String> getFsLoginExts() {
		return FsLocalSaveHelper.getInstance().getFsLoginExts();
	}

	/**
	 * @Description: 设置支付拓展参数
	 */
	public void setFsPayExts(Map<String, String> fsPayExts) {
		FsLocalSaveHelper.getInstance().setFsPayExts(fsPayExts);
	}
	/**
	 * @Description: 切换账号
	 */
	public void switchLogin(Activity activity,String loginType){
		login(activity,loginType);
	}

	/**
	 * @Description: 初始化成功
	 */
	public void afterInitSDK() {
		afterInitSDK(true, 0, "");
	}

	/**
	 * 初始化SDK失败
	 */
	public void afterInitSDKFailed(final int stateCode,final String stateMessage) {
		afterInitSDK(false, stateCode, stateMessage);
	}

	/**
	 * @Description: 初始化SDK
	 */
	private void afterInitSDK(final boolean isInitSuccess, final int stateCode,final String stateMessage) {
		JyLog.i("afterInitSDK,isInitSuccess=" + isInitSuccess);
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener != null) {
			if(isInitSuccess) {
				_isSdkInitSucc = true;
				fsListener.onInitSuccess();
				FusionSDK.getInstance().onInitSuccess(_appActivity);
			}else {
				_isSdkInitSucc = false;
				fsListener.onInitFailed(2,stateCode,stateMessage);
			}
		}
	}
	public void afterLogoutSDK() {
		afterLogoutSDK(true, 0, "");
	}
	/**
	 * @Description: 退出登录失败
	 */
	public void afterLogoutSDKFailed(final int stateCode,final String stateMessage) {
		afterLogoutSDK(false, stateCode, stateMessage);
	}

	/**
	 * @Description: 退出登录
	 */
	private void afterLogoutSDK(final boolean isSuccess, final int stateCode,final String stateMessage) {
		JyLog.i("afterLogoutSDK,isSuccess=" + isSuccess);
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener != null) {
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(500);
						_appActivity.runOnUiThread(new Runnable() {
							public void run() {
								if (isSuccess) {
									FsLocalSaveHelper.getInstance().setLogoutState(true);
									fsListener.onLogoutSuccess();
								} else {
									fsListener.onLogoutFailed(2,stateCode,stateMessage);
								}
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}
	public void afterExitSDK() {
		JyLog.i("afterExitSDK");
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener != null) {
			fsListener.onExitSuccess();
		}
	}
	/**
	 * @Description: 登录失败
	 */
	public void afterLoginSDKFailed(final int stateCode,final String stateMessage) {
		JyLog.i("afterLoginSDKFailed");
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
		if (fsListener != null) {
			fsListener.onLoginFailed(loginPlatform,2,stateCode,stateMessage);
		}
	}

	/**
	 * Uses the configured SDK name as the platform name and passes no completion callback.
	 */
	public void afterLoginSDK(ApiLoginAccount account) {
		String sdkName = FusionConfigHelper.getInstance().getSdkName();
		afterLoginSDK(_appActivity,account,sdkName,null);
	}
	/**
	 * @Description: 登录成功
	 */
	public void afterLoginSDK(final Activity activity,final ApiLoginAccount accountInfo,final String platformName,final IAdapterCallback callback) {
		JyLog.i("afterLoginSDK");
		FsLocalSaveHelper.getInstance().setSdkUserLoginRet(accountInfo);
		FsLocalSaveHelper.getInstance().setLogoutState(false);
		final String sdkName = getSdkName();
		JyApiManager.getInstance().callLoginAccount(activity, sdkName,platformName, accountInfo, new ApiLoginAccountCallback() {
			@Override
			public void onLoginAccountCallback(LoginUserInfo info) {
				FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
				if (fsListener != null) {
					JyLog.i("loginUser = " + info.toString());
					fsListener.onLoginSuccess(platformName,info);
					if(callback!=null){
						callback.onCallback();
					}
				}
				ThirdSdkUtil.getInstance().statLoginAccount(activity,platformName,accountInfo.accountName);
			}
		});
	}
	/**
	 * The listener hears of the payment first, and only then do third-party components receive the
	 * saved pay parameters.
	 */
	public void afterPaySDK() {
		afterPaySDK(true,0,"");
		ThirdComponentsUtil.getInstance().onPaySuccess(_appActivity,FsLocalSaveHelper.getInstance().getFsPayParams());
	}
	/**
	 * @Description: 支付失败
	 */
	public void afterPaySDKFailed(int stateCode,String stateMessage) {
		afterPaySDK(false,stateCode,stateMessage);
	}

	/**
	 * @Description: 支付
	 */
	private void afterPaySDK(final boolean isPaySuccess,final int stateCode,final String stateMessage) {
		JyLog.i("afterPaySDK,isPaySuccess=" + isPaySuccess);
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener != null) {
			if (isPaySuccess)
				fsListener.onPaySuccess();
			else
				fsListener.onPayFailed(2,stateCode,stateMessage);
		} else {
			JyLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
		}
	}

	/**
	 * Forwards the order and the extra parameter to the server under the configured SDK name;
	 * nothing here reports back to the listener.
	 */
	public void afterPayNotify(Activity activity, FsOrderInfo orderInfo, final String param) {
		JyLog.i("afterPayNotify");
		String sdkName = FusionConfigHelper.getInstance().getSdkName();
		JyApiManager.getInstance().callPayNotify(activity, sdkName, orderInfo, param);
	}

	/**
	 * Empty default; adapters whose SDK needs role data override it.
	 */
	public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {};
	public void afterExtendSDK(int code,String extras) {
		JyLog.i("afterExtendSDK");
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener!=null){
			fsListener.onExtendResult(code,extras);
		}
	}
	public void afterExtendSDK(String key,String value){
		JyLog.i("afterExtendSDK");
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener!=null){
			fsListener.onExtendResult(key,value);
		}
	}

	/**
	 * Only the FS_EXT_INFO key starts a request, and its result comes later through afterExtendSDK
	 * with errorMsg as the payload. The return value is null for every key.
	 */
	public String getExtrasConfig(String key){
		String result = null;
		if (key.equals(FusionExtendListenerType.getDesc(FusionExtendListenerType.FS_EXT_INFO))){
			JyApiManager.getInstance().callFsExtInfoRequest(_appActivity, new JyRequestCallback() {
				@Override
				public boolean onRequestCallback(int code, boolean isSuccess, String errorMsg) {
					afterExtendSDK(FusionExtendListenerType.FS_EXT_INFO,errorMsg);
					return false;
				}
			});
		}
		return result;
	}
	// ====================================================
	// DESCRIPTION：Activity fun
	// ===================================================
	public void onWindowFocusChanged(boolean hasFocus) {}
	public void onCreate(Activity activity) {}
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {}
	public void onConfigurationChanged(Configuration newConfig) {}
	/**
	 * Start, resume, pause, stop and destroy forward to ThirdComponentsUtil, so a subclass that
	 * overrides them should call super to keep that forwarding; the other hooks are empty.
	 */
	public void onStart(Activity activity) { ThirdComponentsUtil.getInstance().onStart(activity); }
	public void onRestart(Activity activity) {}
	public void onResume(Activity activity) { ThirdComponentsUtil.getInstance().onResume(activity); }
	public void onPause(Activity activity) { ThirdComponentsUtil.getInstance().onPause(activity); }
	public void onStop(Activity activity) { ThirdComponentsUtil.getInstance().onStop(activity); }
	public void onDestroy(Activity activity) { ThirdComponentsUtil.getInstance().onDestroy(activity); }
	public void onSaveInstanceState(Bundle outState) {}
	public void onRestoreInstanceState(Bundle savedInstanceState) {}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){}
	/**
	 * By default the adapter supports no extra functions: callFunction returns null,
	 * isSupportMethod returns false, and the query methods return null, empty strings, 0 or false.
	 */
	public String callFunction(Activity activity, JyESupportFunctionName functionType, String param, IFusionsdkCallFunctionCallback callback) { return null;}
	public String callFunction(Activity activity, String functionType, String param) { return null; }
	public boolean isSupportMethod(String functionType) {return false; }
	public void onNewIntent(Intent intent) { }
	public void onBackPressed() { }
	public void showUserCenter(Activity activity, boolean isSupportCustomView){ }
	public void showFloatView(Activity activity, boolean isDot){ }
	public boolean isShowUserCenter(){ return false; }
	public SDKUserInfo queryUserInfo() { return null; }
	public String getSdkUrl() {return "";}
	public String getPayTokens() {return "";}
	public int getCardVerifyAge() {return 0;}
	public boolean getIsCardVerify() {return false; }
}
