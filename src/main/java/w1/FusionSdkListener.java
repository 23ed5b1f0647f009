/*
 * Receives the FusionSDK callbacks registered by FunsionSdkUtils.doInitSDK and turns them into JS
 * callbacks, a new login, an app reboot or process exit. Login success is posted to
 * JSBridge.m_Handler and sent to JS as login JSON. Payment success defers to
 * FunsionSdkUtils.onSdkPaymentSucc, and logout success reads FunsionSdkUtils.isInTheGame to choose
 * between reboot and re-login. Init and logout failures show an error toast, while login and pay
 * failures are only logged.
 */
package w1;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSdkListener implements FsListener {
	private  Activity _activity;
	public FusionSdkListener(Activity activity){
		_activity=activity;
	}
	
	public boolean isInitSucc(){
		return FusionSDK.getInstance().isSdkInitSucc();
	}
	
	
	@Override
	public void onInitSuccess() {
		Log.e("FUSION LOG", "onInitSuccess");
	}

	@Override
	public void onInitFailed(int type, int errCode, String errMsg) {
		String strTip="调用Init函数失败";
		showErrTip(strTip, type, errCode, errMsg);		
	}

	@Override
	public void onLoginSuccess(String oldSdkName, final LoginUserInfo loginUserInfo) {		
		onLoginCallback(loginUserInfo);
	}

	@Override
	public void onLoginFailed(String oldSdkName, int type, int errCode, String errMsg) {
		final String strTip="登录失败";	
		Log.e("FUSION LOG", strTip+", type="+type+",errCode="+errCode+",errMsg="+errMsg);	
	}

	
	/**
	 * Sends the login account as both nickName and unionUserId, and the token as both refreshToken
	 * and sessionKey. It adds result 0, the current time, the card-verify flag as a string and the
	 * verified age.
	 */
	private void onLoginCallback(final LoginUserInfo loginUserInfo) {
		JSBridge.m_Handler.post(new Runnable() {
			public void run() {
				final String loginCallBack = "login";

				try {
					JSONObject objCallBack = new JSONObject();

					objCallBack.put("nickName", loginUserInfo.getLoginAccount());
					objCallBack.put ("refreshToken", loginUserInfo.getToken());
					objCallBack.put("unionUserId", loginUserInfo.getLoginAccount());
					objCallBack.put("sessionKey", loginUserInfo.getToken());
					objCallBack.put("result", 0);
					objCallBack.put("timeStamp", System.currentTimeMillis());
					
					boolean isCardVerify = FusionSDK.getInstance().getIsCardVerify();
					int cardVerifyAge = FusionSDK.getInstance().getCardVerifyAge();
					JyLog.i("----------------------cardVerifyAge = "+ cardVerifyAge);
					objCallBack.put("is_card_verify", ""+isCardVerify);
					objCallBack.put("unionage", cardVerifyAge);
					
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, loginCallBack, objCallBack.toString());					

				} catch (JSONException e) {
					e.printStackTrace();
				}				

			}
		});	

	}
	
	
	/**
	 * Inside the game a logout restarts the whole app. Before any role is submitted it opens a new
	 * login instead.
	 */
	@Override
	public void onLogoutSuccess() {		
		try {
			JyLog.i("--------------------onLogoutSuccess FunsionSdkUtils.isInTheGame = " + FunsionSdkUtils.isInTheGame);			
			if(FunsionSdkUtils.isInTheGame){
				GameUtils.rebootApp();
			}else{
				FunsionSdkUtils.login("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}

	@Override
	public void onLogoutFailed(int type, int errCode, String errMsg) {
		final String strTip="调用Logout函数失败";		
		showErrTip(strTip, type, errCode, errMsg);		
	}
	@Override
	public void onPaySuccess() {			
		FunsionSdkUtils.onSdkPaymentSucc();
	}

	@Override
	public void onPayFailed(int type, int errCode, String errMsg) {
		Log.e("FUSION LOG", "订单支付失败 "+type + errCode + errMsg);
	}

	/**
	 * Runs after the SDK's own exit flow and ends the process the same way the game's exit dialog
	 * does.
	 */
	@Override
	public void onExitSuccess() {
		_activity.finish();
		System.exit(0);
	}

	@Override
	public void onExtendResult(int extendType, String extendMsg) {
		if(extendType==FusionExtendListenerType.AGE){
			//获取年龄
			try {
				JSONObject jsonObject = new JSONObject(extendMsg);
				int age = jsonObject.optInt("age", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
	}

	/**
	 * check_privacy passes its isConfirm string on to FunsionSdkUtils.onPrivacyConfirm, and only
	 * "true" counts as consent. The two share results are forwarded to JS as callFunction JSON
	 * carrying a type field.
	 */
	@Override
	public void onCallFunctionResult(String funcName, Map<String, Object> result) {
		try {
			if(funcName.equals("check_privacy")){
				String str = (String)result.get("isConfirm");
				boolean isConfirm = str.equals("true");
				FunsionSdkUtils.onPrivacyConfirm(isConfirm);
			}else if(funcName.equals("share2qq_succ")){
				JSONObject jsonObject= new JSONObject();
				jsonObject.put("type", "share2qq_succ");
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", jsonObject.toString());
			}else if(funcName.equals("share2qzone_succ")){
				JSONObject jsonObject= new JSONObject();
				jsonObject.put("type", "share2qzone_succ");
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", jsonObject.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}       
	}  

	/**
	 * 显示提示tip
	 * @param tip	需显示的文字
	 */
	private void showTip(String tip) {
		Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示错误提示tip
	 * @param errType  错误类型
	 * @param errCode  错误代码
	 */
	private void showErrTip(String prefix, int errType, int errCode, String errMsg){
		// Example: prefix "登录失败", type 1, code 5 and message "x" give "登录失败：type=<SDK description
		// of 1>,errCode=5,errMsg=x".
		String errDesc=prefix+"：type="+FusionErrType.getErrorDesc(errType)+",errCode="+errCode+",errMsg="+errMsg;
		showErrTip(errDesc);
	}

	/**
	 * The error is always logged. The toast is skipped when the Activity is missing or finishing,
	 * and toast failures are only logged.
	 */
	private void showErrTip(String errDesc){
		JyLog.e(errDesc);
		if(_activity==null || _activity.isFinishing()){
			return;
		}
		try {
			Toast.makeText(_activity, errDesc, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void onExtendResult(String extendType, String extendMsg) {
		
	}
}
