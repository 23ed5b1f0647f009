/*
 * Drives FunsionSdkUtils, the static entry points the game script calls, through the app's
 * activities and SDK layers under Robolectric, with GameServer standing in for the remote
 * services. Before each test, setUp resets the fusion SDK, the DJ channel and the in-game flag,
 * marks privacy as confirmed and starts a fresh server. Most tests then start MainActivity and
 * wait for SDK init before calling. Results are read from what the app leaves behind:
 * LayaAir-tagged log lines parsed as JS callbacks, toasts, dialogs, Sentry state, the role and
 * order the channel recorded, and ShadowProcess kills.
 */
package w1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dj.tools.manager.DJ_GameProxyTest;
import com.oblelio.fusionsdk.FsTestSupport;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.SDKLaunchActivity;
import com.oblelio.fusionsdk.SDKSplashActivity;
import com.oblelio.fusionsdk.adapter.Game_SplashActivity;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.swgamexiaomi.Payment;
import com.swgamexiaomi.Platform;
import com.swgamexiaomi.User;

import gameserver.GameServer;

import io.sentry.Sentry;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The game's calls on FunsionSdkUtils, end to end: the app's listener, the fusion and DJ SDKs, the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Role JSON template, where %d is the role event type and %s the role name; the tests use
     * types 1 and 3.
     */
    private static final String ROLE = "{\"type\":%d,\"role_id\":\"r1\",\"role_name\":\"%s\",\"role_level\":3,"
            + "\"server_id\":1,\"server_name\":\"一区\",\"vip_level\":0,\"userRoleBalance\":\"0\"}";
    /**
     * Fixed order payload; pay_money 6 is the value the channel's recorded order amount is checked
     * against.
     */
    private static final String PAY = "{\"pay_money\":6,\"goods_name\":\"60元宝\",\"cp_order_id\":\"cp1\",\"role_id\":\"r1\"}";
    private GameServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // reset returns an activity that serves as the context for the privacy flag.
        Activity activity = FsTestSupport.reset();
        DJ_GameProxyTest.resetChannel();
        FunsionSdkUtils.isInTheGame = false;
        // Privacy is pre-confirmed so MainActivity starts the SDK at once; the privacy test clears
        // the flag again.
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(activity, true);
        server = GameServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity startGame() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Init completes asynchronously, so the helper polls until isSdkInitSucc turns true.
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FusionSDK.getInstance().isSdkInitSucc();
            }
        });
        return main;
    }

    /** The JS callbacks the LayaAir stand-in got for {@code method}. */
    private static List<JSONObject> js(String method) throws Exception {
        // The whole log is scanned on every call, so counts include callbacks from earlier in the
        // same test.
        List<JSONObject> got = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaAir")) {
            // Each callback is logged as "CallBackToJS FunsionSdkUtils.<method> <json>"; the
            // prefix is stripped and the rest parsed as JSON, so a non-JSON tail throws.
            String prefix = "CallBackToJS FunsionSdkUtils." + method + " ";
            if (item.msg.startsWith(prefix)) {
                got.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return got;
    }

    private static void waitForJs(final String method, final int count) throws Exception {
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return js(method).size() >= count;
            }
        });
    }

    private JSONObject login() throws Exception {
        // Counting before the call lets login() follow earlier logins and still return only the
        // new callback.
        int before = js("login").size();
        FunsionSdkUtils.login("");
        waitForJs("login", before + 1);
        return js("login").get(before);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashScreensOpenTheGameActivity() throws Exception {
        // Each of the three splash variants must hand over to MainActivity within three seconds of
        // looper time and finish itself.
        for (Class<? extends Activity> splash : new Class[]{Game_SplashActivity.class, SDKLaunchActivity.class, SDKSplashActivity.class}) {
            Activity activity = Robolectric.buildActivity(splash).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void gameStartsOnlyAfterPrivacyIsConfirmed() throws Exception {
        // Clearing the flag makes MainActivity start FusionPrivacyActivity and leave its content
        // empty until consent is given.
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(FsTestSupport.reset(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent privacy = nextStarted();
        assertEquals(FusionPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildCount());

        // The started intent is fed to a privacy activity so the page runs as the app would run
        // it.
        final View page = Robolectric.buildActivity(FusionPrivacyActivity.class, privacy).setup().get()
                .getWindow().getDecorView();
        // Confirm is pressed only once the content view is visible.
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewWithTag("privacy_content").getVisibility() == View.VISIBLE;
            }
        });
        page.findViewWithTag("privacy_confirm_btn").performClick();
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FusionSDK.getInstance().isSdkInitSucc();
            }
        });
        // After confirmation, the game view is added to MainActivity's content.
        assertEquals(1, ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        assertTrue(FusionSDK.getInstance().isSdkInitSucc());
        // The DJ log shows the channel manager received onResume.
        assertTrue(ShadowLog.getLogsForTag("DJ_SDK").toString().contains("ChannelManager-->onResume"));
    }

    @Test
    public void loginCallsBackJsWithTheFusionAccount() throws Exception {
        startGame();
        JSONObject cb = login();
        // The fusion account fills nickName and unionUserId with the same non-empty value.
        assertTrue(cb.getString("nickName").length() > 0);
        assertEquals(cb.getString("nickName"), cb.getString("unionUserId"));
        assertTrue(cb.getString("sessionKey").length() > 0);
        assertEquals("false", cb.getString("is_card_verify"));
        assertEquals(0, cb.getInt("unionage"));

        // With the fusion API down, a second login yields no new callback within 1.5 s of real
        // time, so the count stays at one.
        server.fusionApi.down = true;
        try {
            FunsionSdkUtils.login("");
            FsTestSupport.idleRealTime(1500);
            assertEquals(1, js("login").size());
        } finally {
            server.fusionApi.down = false;
        }
    }

    @Test
    public void roleGoesToSentryAndTheChannel() throws Exception {
        startGame();
        login();
        FunsionSdkUtils.submitGameRoleInfo(String.format(ROLE, 1, "赵云"));
        // A type-1 role sets the Sentry user id and role_name tag and reaches the channel flagged
        // as a role creation.
        assertEquals("r1", Sentry.getContext().getUser().getId());
        assertEquals("bingxue_test", Sentry.getStoredClient().getEnvironment());
        assertEquals("赵云", Sentry.getStoredClient().getTags().get("role_name"));
        assertEquals("赵云", User.getInstance().getLastRole().getGameRoleName());
        assertTrue(User.getInstance().isLastRoleCreate());
        assertTrue(FunsionSdkUtils.isInTheGame);

        // A later type-3 submission leaves the channel's last role unchanged, so it keeps the
        // first name.
        FunsionSdkUtils.submitGameRoleInfo(String.format(ROLE, 3, "主公"));
        assertEquals("赵云", User.getInstance().getLastRole().getGameRoleName());
    }

    @Test
    public void rechargeNeedsLoginThenEndsAtTheUnpaidChannel() throws Exception {
        startGame();
        FunsionSdkUtils.recharge(PAY);
        // Before login, recharge only shows a toast, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂未登录不可使用充值功能", ShadowToast.getTextOfLatestToast());

        login();
        FunsionSdkUtils.submitGameRoleInfo(String.format(ROLE, 3, "赵云"));
        // After login and a role, the order reaches the channel, where payment ends in the failure
        // toast the test waits for.
        FunsionSdkUtils.recharge(PAY);
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("支付失败");
            }
        });
        // The amount the channel recorded equals the payload's pay_money of 6.
        assertEquals(6.0, Payment.getInstance().getLastOrder().getAmount(), 0.001);
    }

    @Test
    public void logoutLogsInAgainBeforeTheGameAndRebootsInIt() throws Exception {
        startGame();
        login();
        // Logging out before any role is submitted brings a fresh login and a second callback; the
        // extra second of idling confirms that no third one arrives.
        FunsionSdkUtils.logOut("");
        waitForJs("login", 2);
        FsTestSupport.idleRealTime(1000);
        assertEquals(2, js("login").size());

        // Once a role has been submitted, logout instead kills the process and relaunches the game
        // splash.
        FunsionSdkUtils.submitGameRoleInfo(String.format(ROLE, 3, "赵云"));
        FunsionSdkUtils.logOut("");
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowProcess.wasKilled(android.os.Process.myPid());
            }
        });
        Intent relaunch = nextStarted();
        // Other activities may have been started first, so the queue is drained until
        // Game_SplashActivity turns up.
        while (relaunch != null && !relaunch.getComponent().getClassName().equals(Game_SplashActivity.class.getName())) {
            relaunch = nextStarted();
        }
        assertNotNull(relaunch);
    }

    @Test
    public void exitDialogConfirmEndsTheApp() throws Exception {
        startGame();
        // With the channel's exit dialog switched off, exitSDK returns true and the app shows its
        // own AlertDialog, whose title is checked next.
        Platform.getInstance().setShowExitDialog(false);
        assertTrue(FunsionSdkUtils.exitSDK());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle());
        final int[] status = {-1};
        // The security manager turns System.exit into an exception that records the status, so the
        // test JVM keeps running; every other permission check is allowed.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            public void checkPermission(Permission perm) {
            }

            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            // The negative button is the one that exits, with status 0.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run without the exit hook.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void otherJsCallsAnswer() throws Exception {
        startGame();
        // isSupportMethod answers as text, per method name.
        assertEquals("true", FunsionSdkUtils.isSupportMethod("isSdkInitSucc"));
        assertEquals("false", FunsionSdkUtils.isSupportMethod("share"));
        // Device ids carry an fs3_ prefix.
        assertTrue(FunsionSdkUtils.getDeviceId().startsWith("fs3_"));
        assertEquals("1.2.0", FunsionSdkUtils.getVersion());
        assertEquals("false", FunsionSdkUtils.isShowRewardVideo());

        // The ad callback echoes the ad_id back with ad_info set to "true".
        FunsionSdkUtils.showRewardVideo("{\"ad_id\":\"ad_7\"}");
        waitForJs("showRewardVideo", 1);
        assertEquals("ad_7", js("showRewardVideo").get(0).getString("ad_id"));
        assertEquals("true", js("showRewardVideo").get(0).getString("ad_info"));

        assertEquals("SentryUtils sendMsg success", SentryUtils.sendMsg("游戏内错误"));
        // The Sentry event is sent asynchronously, so the test waits until the server's Sentry
        // store holds the message.
        FsTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.sentryStore.events().toString().contains("游戏内错误");
            }
        });
    }
}
