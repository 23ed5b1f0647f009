/*
 * Reads string settings from either the app's manifest meta-data or the JSON config file in
 * assets. Both readers turn every failure into an empty string, so callers cannot tell a missing
 * key from an unreadable source.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DJ_Utils {

    /**
     * 读取AndroidManifest中的meta-data，没有时返回""
     */
    public static String getManifestMeta(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the app declares none; numbers and booleans come back as their
            // text, e.g. 100 gives "100".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            DJ_Log.e("读取meta-data失败:" + key + "," + e);
            return "";
        }
    }

    /**
     * 读取assets中dj_params.json的配置，没有时返回""
     */
    public static String getConfig(Activity activity, String key) {
        InputStream in = null;
        try {
            in = activity.getAssets().open(DJ_Constants.DJ_GAME_CONFIG);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // optString gives "" for a missing key, matching the catch below.
            return new JSONObject(out.toString("UTF-8")).optString(key, "");
        } catch (Exception e) {
            DJ_Log.e("读取" + DJ_Constants.DJ_GAME_CONFIG + "失败:" + key + "," + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
