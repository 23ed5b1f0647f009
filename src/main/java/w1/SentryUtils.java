/*
 * Wraps the Sentry error-reporting client for an Android app. A JSON config may replace the
 * default DSN before a one-time init. Role data from JSON becomes the Sentry user, environment and
 * tags, and plain strings are captured as events. The static isSentryInit flag is shared by the
 * entry points, so init runs only once and later DSN changes are ignored. Initialization reads
 * MainActivity.s_oActivityInstance, so that activity must already exist.
 */
package w1;

import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.User;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SentryUtils {
    static String sentryDsn = "http://YOUR_SENTRY_PUBLIC_KEY@sentry.example/18";
    /**
     * Set only by init; once true, initAndroidSentry does nothing and the DSN is fixed.
     */
    static boolean isSentryInit = false;

    /**
     * 初始化Sentry日志记录SDK，捕获app相关日志到服务端
     */
    private static void init() {
        if (!isSentryInit) {
            Sentry.init(sentryDsn, new AndroidSentryClientFactory(MainActivity.s_oActivityInstance.getApplicationContext()));
            isSentryInit = true;
            JyLog.i("-------------------------SentryUtils init, sentryDsn = " + sentryDsn);

        }
    }

    /**
     * 设置Sentry初始化配置（当前配置为上报日志的DSN）
     *
     * @param json "androidSentryDsn"上报日志的路径
     */
    public static void initAndroidSentry(String json) {
        if (!isSentryInit) {
            try {
                JSONObject contentObject = new JSONObject(json);
                // getString throws JSONException if the key is missing, but the finally block
                // still calls init, so an input of {} initializes with the default DSN.
                String senDsn = contentObject.getString("androidSentryDsn");
                // An empty value keeps whatever DSN is already set.
                if (!TextUtils.isEmpty(senDsn)) {
                    sentryDsn = senDsn;
                    JyLog.i("-------------------------SentryUtils init, androidSentryDsn = " + senDsn);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                init();
            }
        }
    }

    /**
     * 上报角色数据，交给 setTagsAndroid 处理
     *
     * @param json 服务端上报所要跟进的角色数据
     */
    public static void setTagsToNative(String json) {
        setTagsAndroid(json);
    }

    /**
     * 上报用户角色信息，设置Sentry的用户、环境和标签
     *
     * @param json 上报用户角色信息
     */
    public static void setTagsAndroid(String json) {
        if (!isSentryInit) {
            init();
        }
        try {
            JSONObject contentObject = new JSONObject(json);
            // getString throws if role_id or role_name is missing, which skips the user,
            // environment and tags entirely.
            String roleId = contentObject.getString("role_id");
            String roleName = contentObject.getString("role_name");

            Sentry.setUser(new User(roleId, roleName, null, null));
            SentryClient client = Sentry.getStoredClient();
            String environment = FusionConfigHelper.getInstance().getPlatformTag(MainActivity.s_oActivityInstance);
            // A null platform tag falls back to a fixed label so the environment is never null.
            if (environment == null) {
                environment = "qudaoceshi";
            }
            client.setEnvironment(environment);

            // Every key becomes a tag, role_id and role_name included; getString turns non-string
            // values into text, so {"level":5} adds tag level=5.
            Iterator<String> it = contentObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = contentObject.getString(key);
                client.addTag(key, value);
            }
            JyLog.i("-------------------------SentryUtils setTagsToNative");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报自定义错误信息到Sentry
     */
    public static void sendSentryExcepiton(String excepiton) {
        // Unlike setTagsAndroid, neither capture method calls init first.
        Sentry.capture(excepiton);
    }


    public static String sendMsg(String excepiton) {
        JyLog.i("-------------------------SentryUtils sendMsg");
        Sentry.capture(excepiton);
        // Returns the same confirmation text for any input.
        return "SentryUtils sendMsg success";
    }
}
