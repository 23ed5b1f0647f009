/*
 * Replaces the end-of-splash step of DJ_SplashActivity with a launch of the game activity named by
 * manifest meta-data FS_GAME_ACTIVITY_NAME, falling back to w1.MainActivity. It also answers false
 * from getIsLandscape.
 */
package com.oblelio.fusionsdk.adapter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dj.tools.manager.DJ_SplashActivity;
import com.oblelio.fusionsdk.util.JyLog;

public class Game_SplashActivity extends DJ_SplashActivity {
    @Override
    public void onSplashStop() {
        String className = "w1.MainActivity";
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            String activityName = appInfo.metaData.getString("FS_GAME_ACTIVITY_NAME");
            if (activityName!=null)
                className = activityName;
            Intent intent = new Intent();
            intent.setClassName(getApplicationContext(), className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从Application上下文启动Activity需要新任务标志
            // The launch goes through the application context rather than this activity, and the
            // finally block finishes this activity whether or not the lookup succeeded.
            getApplicationContext().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            JyLog.e("未找到对应游戏Activity类:"+className,e);
        } finally {
            finish();
        }
    }

    @Override
    public boolean getIsLandscape() {
        return false;
    }
}
