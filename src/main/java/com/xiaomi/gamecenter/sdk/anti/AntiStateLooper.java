/*
 * Keeps one shared instance that tracks whether the signed-in user is under anti-addiction limits
 * and rechecks this on its own HandlerThread. setContext has to run before any check, because the
 * check reads the package name from the stored context. checkInitialState runs one check on the
 * caller's thread; when it reports a limit, it records antiState and queues the first recheck five
 * minutes later. Each MSG_CHECK_ANTI message rechecks and then either queues the next one or, if
 * the result differs from antiState, flags the change, restarts MiAntiSDK for this package and
 * lets the loop end.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiStateLooper implements Handler.Callback {
    /**
     * Each method below first hands its call to PatchProxy with this field; when the returned
     * result is marked isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialization, which also starts the looper thread through the private
     * constructor.
     */
    private static final AntiStateLooper INSTANCE = new AntiStateLooper();
    /**
     * 300000 ms is five minutes between rechecks.
     */
    public static final int LOOP_INTERVAL_MS = 300000;
    public static final int MSG_CHECK_ANTI = 1;
    /**
     * Only ever set to true in this class, by checkInitialState; while it is false, handleMessage
     * ignores MSG_CHECK_ANTI.
     */
    private boolean antiState = false;
    private Context context;
    private DeviceInfo deviceInfo;
    private GameInfo gameInfo;
    private HandlerThread looperThread = new HandlerThread(getClass().getSimpleName());
    private Handler looperHandler;
    private UserInfo userInfo;

    /**
     * Queries the game center service for the user's anti-addiction info and hands
     * the parsed user, device and game info to MiAntiSDK.
     */
    private boolean checkUserAntiState() {
        boolean limited = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 358, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            IGameCenterSDK sdk = SDKConnection.getService(true);
            // A null service, an empty string or a payload missing any of the three sections
            // leaves the result false and keeps the previously stored info objects.
            if (sdk != null) {
                String antiInfo = sdk.userAntiInfo();
                if (!TextUtils.isEmpty(antiInfo)) {
                    JSONObject json = new JSONObject(antiInfo);
                    JSONObject userJson = json.optJSONObject("userInfo");
                    JSONObject deviceJson = json.optJSONObject("deviceInfo");
                    JSONObject gameJson = json.optJSONObject("gameInfo");
                    // The info objects and MiAntiSDK are updated only when all three sections are
                    // present; optString and optBoolean turn absent keys into empty strings and
                    // false, so a missing isAdult counts as a minor and yields true.
                    if (userJson != null && deviceJson != null && gameJson != null) {
                        this.userInfo = new UserInfo(userJson.optString("fuid"), userJson.optString("openId"),
                                userJson.optString("openSession"));
                        this.userInfo.setPi(userJson.optString("pi"));
                        this.userInfo.setAdult(userJson.optBoolean("isAdult"));
                        this.userInfo.setVisitor(userJson.optBoolean("isVisitor"));
                        this.deviceInfo = new DeviceInfo(deviceJson.optString("imei"), deviceJson.optString("imsi"),
                                deviceJson.optString("oaid"), deviceJson.optString("deviceNo"), deviceJson.optString("ua"));
                        this.gameInfo = new GameInfo(gameJson.optString("appId"), this.context.getPackageName(),
                                gameJson.optBoolean("isForceRealName"), gameJson.optBoolean("isSingleSDK"));
                        MiAntiSDK.setGameInfo(this.gameInfo);
                        MiAntiSDK.setDeviceInfo(this.deviceInfo);
                        MiAntiSDK.setUserInfo(this.userInfo);
                        MiAntiSDK.setSingleSDK(this.gameInfo.isSingleSDK());
                        if (!this.userInfo.isAdult()) {
                            limited = true;
                        }
                    }
                }
            }
        } catch (RemoteException | JSONException e) {
            Logger.e("MiAntiSDK", "check user anti state failed : " + Logger.getStackTraceString(e));
            // A failed call or unparsable JSON returns the last known antiState, so handleMessage
            // sees no change and keeps looping.
            limited = this.antiState;
        }
        return limited;
    }

    private AntiStateLooper() {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        this.looperThread.start();
        this.looperHandler = new Handler(this.looperThread.getLooper(), this);
    }

    public static AntiStateLooper getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 351, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Only the application context is kept, so the long-lived singleton does not hold on
            // to an Activity.
            this.context = context.getApplicationContext();
        }
    }

    public void checkInitialState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 353, new Class[0], Void.TYPE).isSupported) {
            // Runs synchronously on the calling thread, not on the looper thread.
            boolean limited = checkUserAntiState();
            Logger.d("MiAntiSDK", "init anti state : " + limited);
            if (limited) {
                this.antiState = true;
                scheduleNextLoop();
            }
        }
    }

    public void startLoop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 354, new Class[0], Void.TYPE).isSupported) {
            // With zero delay the message is handled as soon as the looper thread is free, but it
            // does work only if antiState is already true; pending messages are not merged, so
            // each call adds another check.
            scheduleLoop(0);
        }
    }

    public void stopLoop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 355, new Class[0], Void.TYPE).isSupported) {
            Logger.d("MiAntiSDK", "stop loop anti message");
            // Removes every pending MSG_CHECK_ANTI; a check already running on the looper thread
            // still finishes and may queue the next one.
            this.looperHandler.removeMessages(MSG_CHECK_ANTI);
        }
    }

    private void scheduleNextLoop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 356, new Class[0], Void.TYPE).isSupported) {
            scheduleLoop(LOOP_INTERVAL_MS);
        }
    }

    private void scheduleLoop(int delay) {
        if (!PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 357, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.d("MiAntiSDK", "loop anti message delayed " + delay);
            this.looperHandler.sendEmptyMessageDelayed(MSG_CHECK_ANTI, delay);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 352, new Class[]{Message.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (msg.what) {
            case MSG_CHECK_ANTI:
                if (this.antiState) {
                    boolean limited = checkUserAntiState();
                    // Example: antiState is true and the service now reports an adult, so limited
                    // is false; the SDK is reset and restarted and no further check is queued. A
                    // missing service or section also yields false and takes this branch.
                    if (limited != this.antiState) {
                        Logger.e("MiAntiSDK", "service anti state changed, sdk continue");
                        MiAntiConstants.stateChanged = true;
                        HeartBeatTimeReporter.stateChanged = true;
                        MiAntiSDK.reset(this.context.getPackageName());
                        MiAntiSDK.start(this.context.getPackageName());
                        handled = true;
                        break;
                    }
                    scheduleNextLoop();
                    break;
                }
                break;
            default:
                Logger.e("MiAntiSDK", "unknown anti looper msg : " + msg);
                break;
        }
        return handled;
    }
}
