/*
 * Connects the LayaAir JavaScript game layer to FusionSDK. The JS side calls these static methods
 * with JSON strings, which are parsed into SDK parameter objects and passed to FusionSDK, and
 * results go back to JS through ExportJavaFunction.CallBackToJS. initCreate must run first: it
 * stores the Activity that the SDK calls and dialogs use and creates the main-thread Handler. Many
 * entry points return early when no fssdk_config asset is bundled, a check computed once and
 * cached. State shared with FusionSdkListener includes isInTheGame and the last FsPayParams, which
 * the payment-success callback reads.
 */
package w1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunsionSdkUtils {
	/**
	 * Set by initCreate; SDK calls, toasts and dialogs below all go through it, so they need
	 * initCreate to have run.
	 */
	private static Activity _activity;
	/**
	 * The order most recently built by pay; onSdkPaymentSucc reads its cp order id, so a success
	 * callback reports whichever pay call came last.
	 */
	private static FsPayParams payParams;
	/**
	 * Boxed so that null means not yet checked; isUseFusionSdk fills it on first use and returns
	 * the cached value afterwards.
	 */
	private static Boolean isUseFusionSdk;
	/**
	 * Cleared by login and set by submitGameRoleInfo; FusionSdkListener.onLogoutSuccess reboots
	 * the app when it is true and starts a new login when it is false.
	 */
	public static boolean isInTheGame = false;
	private static Handler mHandler;
	/**
	 * Reached from the SDK's check_privacy result, or directly from initSDK when no SDK config
	 * exists. Confirmation continues startup through MainActivity on the UI thread, and refusal
	 * finishes the Activity and ends the process.
	 */
	public static void onPrivacyConfirm(boolean isConfirm) {
		if(isConfirm){
			MainActivity.s_oActivityInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					MainActivity.s_oActivityInstance.onPrivacyConfirm();
				} });			
		}else{
			_activity.finish();
			System.exit(0);
		}
	}

	/**
	 * The Activity must be stored before initSDK, because initSDK reads it for the asset check and
	 * the SDK init. mHandler is created only after initSDK returns.
	 */
	public static void initCreate(Activity activity) {
		_activity = activity;
		FunsionSdkUtils.initSDK();
		mHandler = new Handler(_activity.getMainLooper());
		isUseFusionSdk();
	}

	/**
	 * Looks for either config asset name in the APK assets. The first result is kept for the life
	 * of the process, and _activity must already be set.
	 */
	public static boolean isUseFusionSdk() {
		if (isUseFusionSdk == null) {
			isUseFusionSdk = GameUtils.isAssetsFileExists(_activity, "fssdk_config3")
					|| GameUtils.isAssetsFileExists(_activity, "fssdk_config"); 
			
			if(!isUseFusionSdk){
				JyLog.e("未找到fssdk_config");
			}
		}
		return isUseFusionSdk;
	}

	public static boolean isSdkInitSucc() {
		return FusionSDK.getInstance().isSdkInitSucc();
	}

	/**
	 * Without a config, startup goes straight to the privacy-confirmed path and the SDK is never
	 * initialised. Otherwise it builds the init parameters and registers a FusionSdkListener,
	 * which later reports the privacy choice. Any exception is only logged.
	 */
	public static void initSDK() {
		try {						
			if(!isUseFusionSdk()){
				onPrivacyConfirm(true);
				return;
			}
			FsInitParams initParams = new FsInitParams();

			String strChannelTag = "";
			// strChannelTag starts empty, so the platform tag is always read from the SDK config,
			// and "default" is used when that returns null.
			if(strChannelTag==null || "".equals(strChannelTag)){
				strChannelTag= FusionConfigHelper.getInstance().getPlatformTag(_activity);
				if(strChannelTag==null){
					strChannelTag="default";
				}
			}
			initParams.channel_tag = strChannelTag;
			
			initParams.isbugly = false; //是否上传崩溃日志
			initParams.bugly_id = "e179001a8f";
			
			initParams.isSendActivation = false;
			
			//是否开启隐私弹窗
			initParams.isCheckPrivacy = true;  //开启
			initParams.isCheckPhoneStatePermission = true;  //是否获取IMEI
			
			doInitSDK(initParams);
			SentryUtils.initAndroidSentry(new JSONObject().toString());

		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	private static String checkChannelTag(String strChannelTag) {
		JyLog.d(" initParams.channel_tag = " + strChannelTag);
		return strChannelTag;
	}

	/**
	 * Clears isInTheGame before the SDK login, so a logout before the next role submission leads
	 * to a fresh login rather than a reboot.
	 */
	public static void login(String str){
		try {
			isInTheGame = false;
			if(!isUseFusionSdk()){
				return;
			}			
			String sdkName = FusionConfigHelper.getInstance().getSdkName();
			doLogin(sdkName);

		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
	public static void logOut(String str){
		try {
			
			if(!isUseFusionSdk()){
				return;
			}
			
			FunsionSdkUtils.doLogout();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
	public static String adId = "0";
	/**
	 * Returns the value stored under is_show_reward_video in the SDK's saved login extras, or
	 * "false" when that key is absent.
	 */
	public static String isShowRewardVideo() {
		
		String isShow = "false";
		if (FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey(
				"is_show_reward_video")) {
			if (FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey(
					"is_show_reward_video")) {
				isShow = FsLocalSaveHelper.getInstance()
						.getFsLoginExts().get("is_show_reward_video");
			}else{
				isShow = "false";
			}			
		}
		JyLog.i("isShowRewardVideo = " + isShow);
		return isShow;
	}
	/**
	 * Simulates a rewarded ad without calling the SDK. It stores ad_id (default "0"), shows a
	 * toast, and reports success about five seconds later from a background thread. A JSON parse
	 * failure only prints the stack trace and produces no callback.
	 */
	public static void showRewardVideo(final String str) {
		try {
			JSONObject obj = new JSONObject(str);
			adId = obj.optString("ad_id", "0");					
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(_activity, "模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId, Toast.LENGTH_LONG).show();
					JyLog.i("模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId);
				}
			});
			
			// Sleeping here, off the UI thread, keeps the game responsive during the five-second
			// wait. An interrupt skips the success callback.
			Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                	try {
						Thread.sleep(5000);
						_activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(_activity, "模拟广告 返回成功", Toast.LENGTH_LONG).show();								
							}
						});
						rewardVideoCallBack(true);
					} catch (InterruptedException e) {						
						e.printStackTrace();
					}
                    
                }
            });
            thread.start();
            
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posts to JSBridge.m_Handler and sends JSON such as {"ad_id":"12","ad_info":"true"} to the JS
	 * showRewardVideo callback. adId is one static field, so the id reported is whatever was
	 * stored last.
	 */
	public static void rewardVideoCallBack(final boolean isSucc) {
		JyLog.i("rewardVideoCallBack");
		JSBridge.m_Handler.post(new Runnable() {
			public void run() {
				final String rewardVideoCallBack = "showRewardVideo";
				try {
					JSONObject objCallBack = new JSONObject();					
					objCallBack.put("ad_id", adId);
					objCallBack.put("ad_info", ""+isSucc);
					JyLog.i("rewardVideoCallBack, objCallBack = " + objCallBack.toString());
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, rewardVideoCallBack, objCallBack.toString());
					// Resets the stored id so a later callback does not report this ad again.
					adId = "0";
				} catch (JSONException e) {
					e.printStackTrace();
				}							
			}
		});	
	}
	
	public static void recharge(String str){
		if (!isUseFusionSdk()) {
			return;
		}
		FunsionSdkUtils.pay(_activity, str);		
	}
	/**
	 * Maps the JS order JSON onto FsPayParams and a GameRoleInfo, then starts SDK payment with the
	 * given Activity. Parse or SDK errors are logged and no payment starts.
	 */
	public static void pay(Activity activity, String strJsonArgs) {
		try {
			
			if(!isUseFusionSdk()){
				return;
			}
			
			JSONObject jsonObj = new JSONObject(strJsonArgs);
			Log.e("FUSION LOG", "strJsonArgs = " + strJsonArgs);
			// optDouble yields NaN when pay_money is missing, and (int) of NaN is 0, so the
			// derived goods id becomes "0".
			double money = jsonObj.optDouble("pay_money");

			FsPayParams payParams = new FsPayParams();
			FunsionSdkUtils.payParams = payParams;

			payParams.setPayCallType(jsonObj.optInt("call_type"));
			payParams.setFsBillNo(jsonObj.optString("fs_bill_no", ""));
			payParams.setJsPayArgs(jsonObj.toString());//保存原始的支付参数json
			payParams.setPayMoney(money);// 总价 ,单位: 元
			payParams.setGoodsName(jsonObj.optString("goods_name"));// 商品名称
			String goods_desc = jsonObj.optString("goods_desc", "");
			String goods_id = jsonObj.optString("goods_id", "");
			// Built when goods_desc is empty. Example: pay_money 6.5 and feename "gold" give
			// "花费6.5元获得6gold", and goods_id "6", because the cast truncates.
			if(goods_desc==null || goods_desc.equals("")){
				goods_desc = "花费" + money + "元获得" + (int)money + jsonObj.optString("feename");
			}
			if(goods_id==null || goods_id.equals("")){
				goods_id = String.valueOf((int)money);
			}

			payParams.setGoodsDesc(goods_desc);// 商品描述
			payParams.setGoodsId(goods_id);// 商品id

			payParams.setCpNotifyUrl(jsonObj.optString("cp_notify_url")); // 游戏回调地址
			payParams.setCpOrderId(jsonObj.optString("cp_order_id")); // 游戏订单号
			payParams.setExchangeGoldRate(jsonObj.optInt("exchange_gol")); //1元兑换的游戏币数目
			payParams.setCpExt(jsonObj.optString("ext"));

			GameRoleInfo roleInfo = new GameRoleInfo();
			roleInfo.setRoleID(jsonObj.optString("role_id"));
			roleInfo.setRoleName(jsonObj.optString("role_name"));
			roleInfo.setRoleLevel(jsonObj.optInt("role_level"));
			roleInfo.setServerID(jsonObj.optInt("server_id"));
			roleInfo.setServerName(jsonObj.optString("server_name"));
			roleInfo.setVipLevel(jsonObj.optInt("vip_level"));
			roleInfo.setFamilyName(jsonObj.optString("family_name"));
			roleInfo.setCoinNum(jsonObj.optString("userRoleBalance"));
			roleInfo.setCreateRoleTime(jsonObj.optLong("role_create_time"));            

			doPay(activity, payParams, roleInfo);

		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
	/**
	 * Reports the cp order id of the last pay call to JS as onPaymentConfirm. If pay never ran,
	 * payParams is null and the exception is only printed.
	 */
	public static void onSdkPaymentSucc(){
		final String strCallBack = "onPaymentConfirm";
		try {
			JSONObject objCallBack = new JSONObject();
			objCallBack.put("cp_order_id", payParams.getCpOrderId());
			JyLog.i("----------FusionSdkUtils onPaymentConfirm  , objCallBack = " + objCallBack.toString());
			ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, strCallBack, objCallBack.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 游戏注册支付回调通知
	 * @param strJsonArgs
	 */
	public static void onPaymentConfirm(String strJsonArgs){
		JyLog.i("----------FusionSdkUtils onPaymentConfirm 游戏注册支付回调通知 ");
	}


	/**
	 * Uses the SDK's own exit flow when the SDK provides an exit dialog, and the game's confirm
	 * dialog otherwise. Returns true unless an exception is thrown.
	 */
	public static boolean exitSDK() {
		try {
			boolean isShowDialog = FusionSDK.getInstance().isShowExitDialog();
			if(isShowDialog){				
				FusionSDK.getInstance().exit(_activity);
			}else{
				showGameExitDialog(_activity);
			}

			return true;
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Confirming finishes the Activity and ends the process; cancelling only closes the dialog.
	 */
	public static void showGameExitDialog(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("");
				builder.setMessage("你确定退出游戏吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						System.exit(0);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		});		
	}
	/**
	 * Also passes the raw JSON to SentryUtils as tags, then marks the player as in the game. The
	 * flag is set even when submission is skipped.
	 */
	public static void submitGameRoleInfo(String strJsonArgs) {
		try {
			
			if(!isUseFusionSdk()){
				return;
			}			

			SentryUtils.setTagsAndroid(strJsonArgs);
			JSONObject jsonObj = new JSONObject(strJsonArgs);
			GameRoleInfo roleInfo = newRoleInfo(jsonObj);			
			roleInfo.setDataType(jsonObj.optInt("type"));  //数据类型
			// A role still carrying the name "主公" is logged as a new role and not sent to the SDK.
			if(!roleInfo.getRoleName().equals("主公")){
				FunsionSdkUtils.doSubmitGameRoleInfo(roleInfo);
			}else{
				JyLog.i("new role");								
			}	

			isInTheGame = true;			
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}


	/**
	 * Unlike the role built in pay, this also fills level-up time and role category, and it leaves
	 * data type for the caller to set.
	 */
	private static GameRoleInfo newRoleInfo(final JSONObject jsonObj) {
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setCoinNum(jsonObj.optString("userRoleBalance"));
		roleInfo.setCreateRoleTime(jsonObj.optLong("role_create_time"));
		roleInfo.setFamilyName(jsonObj.optString("family_name"));
		roleInfo.setLevelupTime(jsonObj.optLong("level_up_time"));
		roleInfo.setRoleCategory(jsonObj.optString("role_category"));
		roleInfo.setRoleID(jsonObj.optString("role_id"));
		roleInfo.setRoleLevel(jsonObj.optInt("role_level"));
		roleInfo.setRoleName(jsonObj.optString("role_name"));
		roleInfo.setServerID(jsonObj.optInt("server_id"));
		roleInfo.setServerName(jsonObj.optString("server_name"));
		roleInfo.setVipLevel(jsonObj.optInt("vip_level"));		

		return roleInfo;
	}

	public static void showUserCenter(String str) {
		try {
			if(!isUseFusionSdk()){ 
				return;
			}			
			FusionSDK.getInstance().showUserCenter(_activity, true);
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	/**
	 * Runs on the main looper through mHandler, so initCreate must have run. Boolean.parseBoolean
	 * treats only "true", ignoring case, as show; a missing is_show gives "" and hides the view.
	 */
	public static void showFloatView(final String strJsonArgs) {
		if(!isUseFusionSdk()){
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObj = new JSONObject(strJsonArgs);
					String isShow = jsonObj.optString("is_show");
					FunsionSdkUtils.doShowFloatView(Boolean.parseBoolean(isShow));
				} catch (Exception e) {
					JyLog.e(e.getMessage(), e);
				}				
			}
		});	

	}
	/**
	 * Answers "true" for isSdkInitSucc without asking the SDK; any other name is passed to the
	 * SDK's own check and its boolean is returned as text.
	 */
	public static String isSupportMethod(String funcName) {
		String value = "";
		if ("isSdkInitSucc".equals(funcName)) {
			value = "true";
		} else {
			value = String.valueOf(FusionSDK.getInstance().isSupportMethod(funcName));
		}
		return value;
	}
	/**
	 * Requires a non-empty funcName in the JSON. A non-empty SDK result is both returned and
	 * pushed to JS as a callFunction callback. Parse errors return an empty string.
	 */
	public static String callFunction(String strJsonArgs) {
		JyLog.i("----------FusionSdkUtils callFunction  , strJsonArgs = " + strJsonArgs);
		String ret = "";
		try {
			JSONObject jsonObj = new JSONObject(strJsonArgs);
			String funcName = jsonObj.optString("funcName");
			if(!TextUtils.isEmpty(funcName)){
				ret = callFunction2(funcName, strJsonArgs);
				if(!TextUtils.isEmpty(ret)){
					//执行结果通知给js层
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", ret);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		

		return ret;
	}
	public static String callFunction2(String funcName, String funParams) {
		JyLog.i("----------FusionSdkUtils callFunction2 funcName = " + funcName + ", funParams = " + funParams);
		String ret = FusionSDK.getInstance().callFunction(_activity, funcName, funParams);
		JyLog.i("----------FusionSdkUtils callFunction2 ret = " + ret);
		return ret;
	}


	private static void doInitSDK(FsInitParams fsInitParams) {
		FusionSDK.getInstance().init(_activity, fsInitParams, new FusionSdkListener(_activity));
	}

	private static void doLogin(String sdkName) {
		FusionSDK.getInstance().login(_activity, sdkName);
	}
	private static void doLogout() {
		FusionSDK.getInstance().logout(_activity);
	}

	private static void doPay(Activity activity, FsPayParams fsPayParams, GameRoleInfo fsGameRoleInfo) {
		FusionSDK.getInstance().pay(activity, fsPayParams, fsGameRoleInfo);
	}

	private static void doSubmitGameRoleInfo(GameRoleInfo fsGameRoleInfo) {
		FusionSDK.getInstance().submitGameRoleInfo(_activity, fsGameRoleInfo);
	}

	private static void doShowFloatView(boolean isShow) {      
		FusionSDK.getInstance().showFloatView(_activity, isShow);
	}

	/**
	 * Any exception from the device-id lookup is swallowed, and the result is an empty string.
	 */
	public static String getPhoneIMEI(){		
		try {
			return getPhoneIMEI(_activity);
		} catch (Exception e) {
		}
		return "";
	}
	public static String getDeviceId(){
		return getPhoneIMEI();
	}
	/**
	 * Only the levels info, warning and error are logged; any other level string writes nothing.
	 */
	public static void showLog(String level, String tag, String content){
		if(level.equals("info")){
			Log.i(tag, content);
		}else if(level.equals("warning")){
			Log.w(tag, content);
		}else if(level.equals("error")){
			Log.e(tag, content);
		}
	}

	private static String getPhoneIMEI(Context context){
		return DeviceIdUtil.getInstance().getDeviceId(context);		
	}

	public static String getExtrasConfig(String key){
		String value="";
		return value;
	}
	public static String getVersion() {
		String version = "1.2.0";		
	 	return version;
	}
}
