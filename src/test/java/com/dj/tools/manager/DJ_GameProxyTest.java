/*
 * Robolectric tests that drive DJ_GameProxy through init, login, role reporting, pay, account
 * switch, logout and exit. They check what reaches the game callbacks, the channel SDK classes and
 * a local game server. Each test starts from cleared singletons and a started server with error
 * code 0. Helpers register callbacks that append short event strings to a list, and last() waits
 * for the newest one while idling the main looper. Server errors are injected through
 * server.djApi.errorCode, channel outcomes through setters on the channel SDK singletons, and
 * network failure through offline, which points the HTTP proxy at a closed port.
 */
package com.dj.tools.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dj.game.handle.Quick_ChannelManager;
import com.dj.tools.utils.DJ_Constants;
import com.swgamexiaomi.Payment;
import com.swgamexiaomi.Platform;
import com.swgamexiaomi.Sdk;
import com.swgamexiaomi.User;
import com.swgamexiaomi.entity.GameRoleInfo;
import com.swgamexiaomi.entity.OrderInfo;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** The DJ jobs driven as SDKbingxueAdapter drives them, against the QuickSDK and game-server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DJ_GameProxyTest {
    /**
     * Every game-side callback appends a tag here. Tests read the newest one with last() and clear
     * the list between phases.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Last user received from login or a switch, kept so its ids can be checked.
     */
    private DJ_User user;
    private Activity activity;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        resetChannel();
        server = GameServer.start();
        // Reset so an error code left by an earlier test cannot leak into this one. tearDown
        // resets it again.
        server.djApi.errorCode = 0;
        // Drops recorded requests from earlier tests, so requested() sees only this test's
        // traffic.
        server.clearRequests();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs any work the activity setup posted to the main looper before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Restores normal server answers even when a test fails after setting an error code.
        server.djApi.errorCode = 0;
    }

    /** Fresh DJ and QuickSDK singletons (Robolectric keeps statics between tests). */
    public static void resetChannel() throws Exception {
        // Each listed class must declare a static field named instance. getDeclaredField throws
        // otherwise, which fails the setup.
        for (Class<?> c : new Class<?>[]{Quick_ChannelManager.class, DJ_GameProxy.class, Sdk.class, User.class, Payment.class, Platform.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // 10 s real-time budget. Each 10 ms pause is followed by idling the main looper, so
        // callbacks posted from other threads get to run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails the test instead of hanging when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean requested(String part) {
        // Substring match against each recorded request, so either a URL or a single form field
        // such as AppId=1001 can be used.
        for (String r : server.requests()) {
            if (r.contains(part)) return true;
        }
        return false;
    }

    /** {@code request}'s answer while the proxy is on a closed port: no request gets through. */
    public static String offline(Callable<String> request) throws Exception {
        // Saved so the finally block can restore the proxy port the other tests use.
        String port = System.getProperty("http.proxyPort");
        // Binding to port 0 picks a free port. Closing it leaves a port nothing listens on, so
        // proxied requests are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        try {
            // The request runs and its answer is awaited inside this window, so the failure is
            // seen before the port is restored.
            return request.call();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    private void appInit() {
        DJ_GameProxy.getInstance().appInit(activity, false, new DJ_InitCallback() {
            @Override
            public void onSuccess(String message) {
                events.add("init");
            }

            @Override
            public void onFailed(int status, String message) {
                events.add("initFailed");
            }
        });
        DJ_GameProxy.getInstance().onCreate(null);
        // Switch results are recorded with their status, and the new user is stored in the user
        // field.
        DJ_GameProxy.getInstance().setUserListener(activity, new DJ_UserListener() {
            @Override
            public void onSwitchUser(DJ_User u, int status) {
                user = u;
                events.add("switch:" + status);
            }

            @Override
            public void onLogout(int statusCode, Object data) {
                events.add("logout:" + statusCode);
            }
        });
    }

    private void login() {
        DJ_GameProxy.getInstance().login(activity, new DJ_LoginCallBack() {
            @Override
            public void onLoginSuccess(DJ_User u) {
                user = u;
                events.add("login");
            }

            @Override
            public void onLoginFailed(int status, String message) {
                events.add("loginFailed:" + status + ":" + message);
            }
        });
    }

    private String last() throws InterruptedException {
        await(() -> !events.isEmpty());
        // Removes what it returns, so repeated calls walk back through the events.
        return events.remove(events.size() - 1);
    }

    private void loggedIn() throws InterruptedException {
        // Init is allowed to finish and its event is cleared, so the next last() returns the login
        // result.
        appInit();
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        login();
        assertEquals("login", last());
    }

    /**
     * Reports role data with TypeId set to type and RoleLevel set to 10+type; for example, type 2
     * gives level "12", which roleDataReachesChannel checks.
     */
    private void role(int type, String party) {
        Map<String, Object> role = new HashMap<String, Object>();
        role.put("TypeId", "" + type);
        role.put("RoleId", "r1");
        role.put("RoleName", "赵云");
        role.put("RoleLevel", "" + (10 + type));
        role.put("ZoneId", "3");
        // A null party reaches the channel as "无", as roleDataReachesChannel asserts.
        role.put("PartyName", party);
        DJ_GameProxy.getInstance().setRoleData(activity, role);
    }

    private String pay(String productName) throws InterruptedException {
        DJ_PayParams params = new DJ_PayParams();
        // 600 goes to the server unchanged as Amount and reaches the channel order as 6.0, divided
        // by 100, as payOrderReachesChannelUnpaid asserts.
        params.setAmount(600);
        params.setProductId("p60");
        params.setProductName(productName);
        params.setAppOrderId("fs001");
        DJ_GameProxy.getInstance().startPay(activity, params, new DJ_PayCallBack() {
            @Override
            public void onPayCallback(int status, String message) {
                events.add("pay:" + status + ":" + message);
            }
        });
        // Waits for the pay callback and returns it in the form "pay:status:message".
        return last();
    }

    @Test
    public void initReadsParamsAndInitsChannel() throws Exception {
        appInit();
        assertEquals("1001", DJ_Constants.APP_ID);
        assertEquals("2001", DJ_Constants.CHANNEL_ID);
        assertEquals("http://test.api.sample-game.example/djapi/login", DJ_Constants.URL_LOGIN);
        assertEquals("init", last());
        // The init request is sent asynchronously, so the test waits for it.
        await(() -> requested("http://test.api.sample-game.example/djapi/init"));
        assertTrue(requested("AppId=1001"));
    }

    @Test
    public void channelInitFailureReinitsAndLoginWaitsForInit() throws Exception {
        // Channel init is set to fail. Login must still succeed once init has been retried.
        Sdk.getInstance().setFailingInits(2);
        appInit();
        // Steps the looper one task at a time and stops as soon as the failure is logged under the
        // DJ_SDK tag, so login starts while the retry is still pending.
        while (!ShadowLog.getLogsForTag("DJ_SDK").toString().contains("Quicksdk初始化失败")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        events.clear();
        login();
        assertEquals("login", last());
        assertEquals("qk10001", user.getChannelUserId());
    }

    @Test
    public void loginGivesDjUserOfChannelUser() throws Exception {
        loggedIn();
        // The userId starts with "dj", and the token starts with "djtoken_" followed by that
        // userId.
        assertTrue(user.getUserId().startsWith("dj"));
        assertTrue(user.getToken().startsWith("djtoken_" + user.getUserId()));
        assertEquals("qk10001", user.getChannelUserId());
        assertEquals("quick_user1", user.getChannelUserName());
        assertTrue(requested("ChannelUserId=qk10001") && requested("Ext=15"));
    }

    @Test
    public void loginFailuresReachTheGame() throws Exception {
        appInit();
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        // Cancel maps to status 2 and failure to status 1, matching DJ_LoginCallBack's status
        // codes.
        User.getInstance().setLoginAnswer(User.LOGIN_CANCEL);
        login();
        assertEquals("loginFailed:2:取消登录", last());
        User.getInstance().setLoginAnswer(User.LOGIN_FAIL);
        login();
        assertEquals("loginFailed:1:登录失败", last());

        User.getInstance().setLoginAnswer(User.LOGIN_SUCCESS);
        // When the channel login succeeds but the server returns an error code, the game gets
        // status 1 with the code and "服务器错误" appended to the message.
        server.djApi.errorCode = 1003;
        login();
        assertEquals("loginFailed:1:登录失败:1003#服务器错误", last());

        server.djApi.errorCode = 0;
        // Offline, login fails with status 1 and a message that uses an ASCII comma, while the
        // toast shows the same text with a full-width comma.
        assertEquals("loginFailed:1:网络异常,请稍后再试", offline(() -> {
            login();
            return last();
        }));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchAccountInChannelUiLogsInNewUser() throws Exception {
        loggedIn();
        String firstUserId = user.getUserId();
        // Switching in the channel UI gives switch status 0 with the next channel user and a
        // different DJ userId.
        User.getInstance().switchAccount(activity);
        assertEquals("switch:0", last());
        assertEquals("qk10002", user.getChannelUserId());
        assertNotEquals(firstUserId, user.getUserId());
    }

    @Test
    public void roleDataReachesChannel() throws Exception {
        loggedIn();
        // The channel records type 1 as a role creation; types 2 and 0 are not creations.
        role(1, null);
        GameRoleInfo sent = User.getInstance().getLastRole();
        assertTrue(User.getInstance().isLastRoleCreate());
        assertEquals("赵云", sent.getGameRoleName());
        assertEquals("3", sent.getServerID());
        assertEquals("无", sent.getPartyName());
        role(2, "青龙帮");
        assertFalse(User.getInstance().isLastRoleCreate());
        assertEquals("12", User.getInstance().getLastRole().getGameRoleLevel());
        assertEquals("青龙帮", User.getInstance().getLastRole().getPartyName());
        // Type 0 gives level "10", from 10+0.
        role(0, "");
        assertEquals("10", User.getInstance().getLastRole().getGameRoleLevel());
        assertFalse(User.getInstance().isLastRoleCreate());
    }

    @Test
    public void payOrderReachesChannelUnpaid() throws Exception {
        loggedIn();
        role(0, "");
        // With no answer set on Payment, the channel leaves the order unpaid and the game gets
        // status 1.
        assertEquals("pay:1:支付失败", pay("60元宝"));
        OrderInfo order = Payment.getInstance().getLastOrder();
        // "60元宝" reaches the channel as goods "元宝" with count 60, so a leading number in the
        // product name is split off as the count.
        assertEquals("元宝", order.getGoodsName());
        assertEquals(60, order.getCount());
        assertEquals(6.0, order.getAmount(), 0.001);
        assertEquals("http://test.api.sample-game.example/djapi/payNotify/1001/2001", order.getCallbackUrl());
        // The server's order for the channel's cpOrderID holds the raw amount and the DJ userId.
        Map<String, String> sent = server.djApi.orders.get(order.getCpOrderID());
        assertEquals("600", sent.get("Amount"));
        assertEquals(user.getUserId(), sent.get("UserId"));
    }

    @Test
    public void payOutcomes() throws Exception {
        loggedIn();
        role(0, "");
        // Each outcome maps to a status: paid is 0, cancelled is 2, and both a server error and a
        // network failure are 1 with their own messages.
        Payment.getInstance().setAnswer(Payment.PAID);
        assertEquals("pay:0:支付成功", pay("元宝"));
        Payment.getInstance().setAnswer(Payment.CANCELLED);
        assertEquals("pay:2:支付取消", pay("元宝"));
        server.djApi.errorCode = 1004;
        assertEquals("pay:1:服务器错误", pay("元宝"));
        server.djApi.errorCode = 0;
        assertEquals("pay:1:网络异常,请稍后再试", offline(() -> pay("元宝")));

        // After logout, pay fails locally with "用户已经登出" and sends no request to the server.
        DJ_GameProxy.getInstance().logout(activity, "注销");
        events.clear();
        // Cleared so the empty check below covers only the pay made after logout.
        server.clearRequests();
        assertEquals("pay:1:用户已经登出", pay("元宝"));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void loginDuringChannelInitWaitsForIt() throws Exception {
        appInit();
        events.clear();
        // The looper is not idled between appInit and login here, so login is issued while channel
        // init may still be pending.
        login();
        assertEquals("login", last());
    }

    @Test
    public void payAfterTheLoginWaitWasCancelled() throws Exception {
        appInit();
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        login();
        // Cancels the dialog that login shows while waiting. Login still completes, and a later
        // pay still reaches the channel.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("login", last());
        role(0, "");
        assertEquals("pay:1:支付失败", pay("元宝"));
    }

    @Test
    public void logoutAndExit() throws Exception {
        loggedIn();
        // logout reports status 0 synchronously, so the first event is read directly instead of
        // awaited.
        DJ_GameProxy.getInstance().logout(activity, "注销");
        assertEquals("logout:0", events.get(0));
        DJ_ExitCallback exit = new DJ_ExitCallback() {
            @Override
            public void onChannelExit() {
                events.add("channelExit");
            }

            @Override
            public void onGameExit() {
                events.add("gameExit");
            }
        };
        // With the channel's exit dialog shown, exit reports onChannelExit; once it is turned off,
        // exit reports onGameExit.
        DJ_GameProxy.getInstance().exit(activity, exit);
        assertEquals("channelExit", last());
        Platform.getInstance().setShowExitDialog(false);
        DJ_GameProxy.getInstance().exit(activity, exit);
        assertEquals("gameExit", last());
    }
}
