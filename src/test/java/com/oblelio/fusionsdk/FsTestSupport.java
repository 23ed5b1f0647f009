/*
 * Helpers shared by the fusion SDK tests. reset starts the local game server, clears SDK
 * singletons and a static counter by reflection, builds an activity, and loads the shipped config
 * through getPlatformTag, the only config call that loads. Tests can then swap the config with
 * useConfig and wait on background work with waitFor or idleRealTime, while Recorder collects
 * listener callbacks as strings.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import gameserver.GameServer;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Shared by the fusion SDK tests: fresh singletons, a recording listener, waiting for background work. */
public class FsTestSupport {

    /** Records every callback as one line, e.g. "loginFailed bingxue 2 1001 msg". */
    public static class Recorder implements FsListener {
        /**
         * A synchronized list, so adds from any thread and reads from the test thread do not
         * interleave. Iterating it still needs the lock, which has() takes.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitFailed(int t, int c, String m) { events.add("initFailed " + t + " " + c + " " + m); }
        public void onLoginSuccess(String p, LoginUserInfo u) {
            events.add("loginSuccess " + p + " " + u.getLoginAccount() + " " + u.getToken());
        }
        public void onLoginFailed(String p, int t, int c, String m) { events.add("loginFailed " + p + " " + t + " " + c + " " + m); }
        public void onLogoutSuccess() { events.add("logoutSuccess"); }
        /**
         * Only the type and code are recorded, not the message.
         */
        public void onLogoutFailed(int t, int c, String m) { events.add("logoutFailed " + t + " " + c); }
        public void onPaySuccess() { events.add("paySuccess"); }
        public void onPayFailed(int t, int c, String m) { events.add("payFailed " + t + " " + c + " " + m); }
        public void onExitSuccess() { events.add("exitSuccess"); }
        public void onExtendResult(int t, String m) { events.add("extend " + t + " " + m); }
        public void onExtendResult(String t, String m) { events.add("extend " + t + " " + m); }
        /**
         * Recorded as the function name followed by the result map's toString.
         */
        public void onCallFunctionResult(String f, Map<String, Object> r) { events.add(f + " " + r); }

        public boolean has(String prefix) {
            // Iterating a synchronizedList requires holding its lock; otherwise a concurrent add
            // can throw ConcurrentModificationException.
            synchronized (events) {
                for (String e : events) {
                    if (e.startsWith(prefix)) return true;
                }
            }
            return false;
        }
    }

    /** Fresh SDK state (Robolectric keeps statics between tests) with the shipped config loaded; hosts go to the stand-in. */
    public static Activity reset() throws Exception {
        GameServer.start();
        // Each listed class must have a static _instance field. For FusionConfigHelper, nulling it
        // means the next getInstance builds a helper with no config loaded.
        for (Class<?> c : new Class<?>[]{FusionSDK.class, FsLocalSaveHelper.class, FusionConfigHelper.class,
                DeviceIdUtil.class, ThirdSdkUtil.class, LoadingProgressDialog.class}) {
            setStatic(c, "_instance", null);
        }
        // JyApiManager's static IS_AGAIN_REQUEST is put back to 0 for each test.
        setStatic(JyApiManager.class, "IS_AGAIN_REQUEST", 0);
        // Empties the static RECORDED collection, which otherwise persists across tests.
        ThirdSdkDdyouxi.RECORDED.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called for its side effect: on the fresh helper it loads the config from assets, so
        // later getters see it.
        FusionConfigHelper.getInstance().getPlatformTag(activity);
        return activity;
    }

    /** The shipped assets/fssdk_config text. */
    public static String shippedConfig(Activity activity) throws Exception {
        InputStream in = activity.getAssets().open("fssdk_config");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Replaces the loaded config, as if the assets held {@code json}. */
    public static void useConfig(String json) throws Exception {
        // The reflective call to the private parseConfig replaces mConfig. Invalid JSON surfaces
        // as an InvocationTargetException.
        Method m = FusionConfigHelper.class.getDeclaredMethod("parseConfig", String.class);
        m.setAccessible(true);
        m.invoke(FusionConfigHelper.getInstance(), json);
    }

    /** Idles the main looper until {@code done} holds (background work posts to it), at most 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Idles before testing, so work already posted runs before the first check. The 20 ms
        // sleeps give background threads time to progress.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        // Reached only when 10 s pass without done returning true.
        fail("timed out");
    }

    /** Idles the main looper while {@code millis} of real time pass (for work that sleeps in a thread). */
    public static void idleRealTime(long millis) throws Exception {
        // Unlike waitFor there is no condition, so the full time is always spent.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        // setAccessible allows private statics to be written. Passing a null target to set works
        // only because the field is static.
        f.setAccessible(true);
        f.set(null, value);
    }
}
