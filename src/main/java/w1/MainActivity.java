/*
 * Hosts the game in one activity that publishes itself through a static field for other classes
 * and passes its lifecycle, activity-result, intent, configuration, permission and focus events on
 * to the FusionSDK singleton, mostly after the superclass method runs. The game view is built
 * lazily, only when onPrivacyConfirm is called, so until then the activity sets no content view of
 * its own.
 */
package w1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.util.JyLog;

/**
 * 游戏主Activity：承载LayaAir游戏视图，并把Activity生命周期转发给融合SDK
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate and never cleared here, so after onDestroy it still points at the last
	 * created instance.
	 */
	public static MainActivity s_oActivityInstance = null;
	/**
	 * Null until onPrivacyConfirm runs; it also serves as the flag that the view was already
	 * built.
	 */
	private View mGameView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the SDK calls, so any code they reach through s_oActivityInstance
		// already sees this activity.
		s_oActivityInstance = this;
		FunsionSdkUtils.initCreate(this);
		FusionSDK.getInstance().onCreate(this);
	}

	/**
	 * 隐私协议确认后才启动游戏视图
	 */
	public void onPrivacyConfirm() {
		// A repeated confirmation returns here, so the content view is set only once.
		if (mGameView != null) {
			return;
		}
		// An empty FrameLayout is the container used as the game view.
		mGameView = new FrameLayout(this);
		setContentView(mGameView);
		JyLog.i("----------MainActivity onPrivacyConfirm, 启动游戏视图");
	}

	@Override
	protected void onStart() {
		super.onStart();
		FusionSDK.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		FusionSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FusionSDK.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		FusionSDK.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FusionSDK.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FusionSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FusionSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		FusionSDK.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FusionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the framework's default finish-on-back does not run; what
		// happens on back is left entirely to the SDK.
		FusionSDK.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FusionSDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FusionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FusionSDK.getInstance().onWindowFocusChanged(hasFocus);
	}
}
