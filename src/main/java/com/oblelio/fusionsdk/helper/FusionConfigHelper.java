/*
 * Lazily loads the fusion SDK's JSON configuration from assets and answers typed lookups on it.
 * getPlatformTag is the only call that triggers loading, since it has the Context needed for
 * assets. Until it has run, the other getters see an empty JSONObject and return their defaults.
 * Loading tries the file names in order and keeps the first one that reads and parses.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;

import com.oblelio.fusionsdk.util.JyLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 融合SDK配置：assets中的 fssdk_config3(优先) 或 fssdk_config，首次使用时加载
 */
public class FusionConfigHelper {
    /**
     * Order matters: the first entry wins when both files exist. A file that fails to read or
     * parse falls through to the next.
     */
    private static final String[] CONFIG_FILES = {"fssdk_config3", "fssdk_config"};

    private static FusionConfigHelper _instance = null;
    /**
     * Null until a load succeeds. If no file parses it stays null, so every later getPlatformTag
     * call tries loading again.
     */
    private JSONObject mConfig = null;

    public static FusionConfigHelper getInstance() {
        if (_instance == null) {
            _instance = new FusionConfigHelper();
        }
        return _instance;
    }

    public String getPlatformTag(Context context) {
        if (mConfig == null) {
            loadConfig(context);
        }
        // Returns null, not "", when the key is missing or no config is loaded.
        return getConfig().optString("platform_tag", null);
    }

    public String getSdkName() {
        return getConfig().optString("sdk_name", "");
    }

    public int getFsAppID() {
        // optInt also accepts a numeric string. Any other value, or a missing key, gives 0.
        return getConfig().optInt("fs_app_id", 0);
    }

    public String getProjectName() {
        return getConfig().optString("project_name", "");
    }

    /** sdk_params 中的参数，没有时返回null */
    public String getSdkParam(String key) {
        JSONObject params = getConfig().optJSONObject("sdk_params");
        // has() is checked first because optString alone would turn a missing key into "" instead
        // of null.
        if (params == null || !params.has(key)) {
            return null;
        }
        return params.optString(key);
    }

    private JSONObject getConfig() {
        // Builds a fresh empty object on each call when nothing is loaded, so getters fall back to
        // their defaults instead of hitting null.
        return mConfig == null ? new JSONObject() : mConfig;
    }

    private void loadConfig(Context context) {
        for (String fileName : CONFIG_FILES) {
            // The stream is closed after each attempt. A missing file throws here and moves the
            // loop on to the next name.
            try (InputStream in = context.getAssets().open(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Copies the whole stream in 4096-byte chunks until read reports end of stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // Decoded as UTF-8. A JSON syntax error throws inside parseConfig before mConfig
                // is assigned, so the next file is tried.
                parseConfig(new String(out.toByteArray(), StandardCharsets.UTF_8));
                JyLog.i("加载融合SDK配置 " + fileName);
                // Returns on the first success, so a later file in the list cannot override it.
                return;
            } catch (Exception e) {
                JyLog.d("未读取到融合SDK配置 " + fileName + ": " + e.getMessage());
            }
        }
        // Reached only when every candidate failed; mConfig stays null.
        JyLog.e("未找到融合SDK配置文件 fssdk_config");
    }

    private void parseConfig(String text) throws Exception {
        // Replaces any earlier config. FsTestSupport.useConfig calls this by reflection to swap
        // the config.
        mConfig = new JSONObject(text);
    }
}
