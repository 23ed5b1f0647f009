/*
 * Static game helpers: an assets existence check, and a restart that relaunches the app's launch
 * activity and then kills this process.
 */
package w1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.oblelio.fusionsdk.util.JyLog;

import java.io.IOException;
import java.io.InputStream;

public class GameUtils {

	/**
	 * assets目录下是否存在该文件
	 */
	public static boolean isAssetsFileExists(Context context, String fileName) {
		try {
			// Opening the file is the test; the stream is closed at once and any IOException
			// counts as absent.
			InputStream in = context.getAssets().open(fileName);
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 重启游戏：重新打开应用的启动页，并结束当前进程
	 */
	public static void rebootApp() {
		// Needs MainActivity.onCreate to have run first, since the static instance is used without
		// a null check.
		Activity activity = MainActivity.s_oActivityInstance;
		JyLog.i("----------GameUtils rebootApp");
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
		activity.finish();
		Process.killProcess(Process.myPid());
	}
}
