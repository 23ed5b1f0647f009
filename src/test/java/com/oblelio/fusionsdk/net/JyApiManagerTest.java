package com.oblelio.fusionsdk.net;

import static com.oblelio.fusionsdk.FsTestSupport.idleRealTime;
import static com.oblelio.fusionsdk.FsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.oblelio.fusionsdk.FsTestSupport;
import com.oblelio.fusionsdk.FsTestSupport.Recorder;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;

import gameserver.FusionApi;
import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JyApiManagerTest {
    private Activity activity;
    private Recorder listener = new Recorder();
    private FsInitParams params = new FsInitParams();
    private GameServer server;
    private FusionApi api;
    /**
     * Filled from pay callbacks that may run off the test thread, so the list is synchronized.
     */
    private final List<Map<String, Object>> answers = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    @Before
    public void setUp() throws Exception {
        activity = FsTestSupport.reset();
        FsLocalSaveHelper.getInstance().setFsListener(listener);
        FsLocalSaveHelper.getInstance().setFsInitParams(params);
        FsLocalSaveHelper.getInstance().setLoginPlatform("bingxue");
        server = GameServer.start();
        api = server.fusionApi;
        server.clearRequests();
    }

    @After
    public void tearDown() {
        // Puts back the down flag and sets code 0 on every path an error test changes.
        api.down = false;
        for (String path : new String[]{"login_account", "pay_request", "check_sdk"}) {
            api.answerError("/fsapi/" + path, 0);
        }
    }

    private LoginUserInfo[] callLogin(String user) {
        // One-element holder written by the callback; it is returned at once and may still be null
        // when the caller reads it.
        final LoginUserInfo[] got = new LoginUserInfo[1];
        JyApiManager.getInstance().callLoginAccount(activity, "bingxue", "bingxue",
                new ApiLoginAccount(user, Collections.singletonMap("uid", user)), new ApiLoginAccountCallback() {
                    public void onLoginAccountCallback(LoginUserInfo info) { got[0] = info; }
                });
        return got;
    }

    private LoginUserInfo login(String user) throws Exception {
        final LoginUserInfo[] got = callLogin(user);
        // Waits for success through the callback or failure through any listener event; returns
        // null on failure.
        waitFor(() -> got[0] != null || !listener.events.isEmpty());
        return got[0];
    }

    private AlertDialog failedLoginDialog(String user) throws Exception {
        api.down = true;
        // Cleared first, so the latest dialog is one from this call. The wait then skips the
        // progress dialog until a non-progress dialog, the failure prompt, appears.
        ShadowAlertDialog.reset();
        callLogin(user);
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        // The server is up again before a button is pressed, so a retry succeeds.
        api.down = false;
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Counts logged requests whose text contains path, so "login_account" also matches
     * "/fsapi/login_account".
     */
    private int requests(String path) {
        int n = 0;
        for (String r : server.requests()) {
            if (r.contains(path)) n++;
        }
        return n;
    }

    @Test
    public void loginAccountKeepsTheAccountAndItsExts() throws Exception {
        LoginUserInfo info = login("u1");
        assertTrue(info.getLoginAccount().startsWith("fs"));
        assertFalse(info.getToken().isEmpty());
        assertEquals(info.getLoginAccount(), FsLocalSaveHelper.getInstance().getLoginAccount());
        assertFalse(FsLocalSaveHelper.getInstance().getLoginUUID().isEmpty());
        assertEquals("true", FsLocalSaveHelper.getInstance().getFsLoginExts().get("is_show_reward_video"));
        // The extras map is sent as a JSON string nested in the JSON body, hence the escaped
        // quotes.
        assertTrue(server.requests().get(0).contains("\"account_detail\":\"{\\\"uid\\\":\\\"u1\\\"}\""));
        // A second login for the same user returns the same fusion account.
        assertEquals(info.getLoginAccount(), login("u1").getLoginAccount());
    }

    @Test
    public void loginServerErrorReportsTheCode() throws Exception {
        // An error code from the server is passed to the game with type 2 and that code.
        api.answerError("/fsapi/login_account", 1007);
        assertNull(login("u1"));
        assertEquals("loginFailed bingxue 2 1007 服务器错误(测试)", listener.events.get(0));
    }

    @Test
    public void loginNetworkFailureAsksToRetryOrCancel() throws Exception {
        // Retry sends the request again, so 2 login_account requests: the failed one and the
        // retry.
        failedLoginDialog("u1").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !FsLocalSaveHelper.getInstance().getLoginUUID().isEmpty());
        assertEquals(2, requests("login_account"));

        // Cancel reports a network error with codes 3 3, and no other event.
        failedLoginDialog("u2").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> listener.has("loginFailed"));
        assertEquals("[loginFailed bingxue 3 3 调用SDK的API函数发生网络错误]", listener.events.toString());

        // Reconnect type 2 hides the cancel button, leaving only retry.
        params.networkErrorReconnectType = 2;
        assertFalse(failedLoginDialog("u3").getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    private void pay(double money) {
        FsPayParams payParams = new FsPayParams();
        payParams.setPayMoney(money);
        payParams.setGoodsId("g6");
        JyApiManager.getInstance().callPayRequest(activity, "bingxue", payParams, new GameRoleInfo(), "",
                new ApiPayRequestCallback() {
                    public void onPayRequestCallback(Map<String, Object> data) { answers.add(data); }
                });
    }

    @Test
    public void payRequestIsRefusedWithoutLoginOrWithNegativeMoney() throws Exception {
        // Before any login, pay is refused with a toast.
        pay(6);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂未登录不可使用充值功能", ShadowToast.getTextOfLatestToast());
        login("u1");
        pay(-1);
        waitFor(() -> "充值金额不能小于0".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals happen before any pay_request is sent.
        assertEquals(0, requests("pay_request"));
    }

    @Test
    public void payRequestAnswersAnOrderOnceAtATime() throws Exception {
        login("u1");
        // Two pays back to back give one request even after 200 ms more, and the one answer
        // carries an "FS" bill number and the server's notify URL.
        pay(6);
        pay(6);
        waitFor(() -> !answers.isEmpty());
        idleRealTime(200);
        assertEquals(1, requests("pay_request"));
        assertTrue(String.valueOf(answers.get(0).get("fs_bill_no")).startsWith("FS"));
        assertEquals(FusionApi.NOTIFY_URL, answers.get(0).get("fs_notify_url"));
    }

    @Test
    public void payRequestErrorFailsExcept1018() throws Exception {
        login("u1");
        api.answerError("/fsapi/pay_request", 1010);
        pay(6);
        waitFor(() -> listener.has("payFailed"));
        assertEquals("payFailed 3 1010 服务器错误(测试)", listener.events.get(0));
        // Code 1018 is not a failure: the data with code 1018 goes to the callback.
        api.answerError("/fsapi/pay_request", 1018);
        pay(6);
        waitFor(() -> !answers.isEmpty());
        assertEquals(1018, answers.get(0).get("code"));
    }

    @Test
    public void payNotifyRetriesEveryFiveSecondsThenTells() throws Exception {
        login("u1");
        String bill = new JSONObject(api.answer("/fsapi/pay_request", "{\"login_uuid\":\""
                + FsLocalSaveHelper.getInstance().getLoginUUID() + "\",\"pay_money\":6}")).getString("fs_bill_no");
        JyApiManager.getInstance().callPayNotify(activity, "bingxue", new FsOrderInfo(bill, "", "g", "", "", 6), "");
        idleRealTime(1000);
        // A known bill is notified once and not retried within the next second.
        assertEquals(1, requests("pay_notify"));

        // An unknown bill fails. Worked count: 1 attempt at once (total 2), 1 more after 5 s (3),
        // and 2 more over the next 10 s (5). By then a toast reports code 1005.
        JyApiManager.getInstance().callPayNotify(activity, "bingxue", new FsOrderInfo("FS-none", "", "g", "", "", 6), "");
        idleRealTime(1000);
        assertEquals(2, requests("pay_notify"));
        idleRealTime(5000);
        assertEquals(3, requests("pay_notify"));
        idleRealTime(10000);
        assertEquals(5, requests("pay_notify"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("充值成功后，通知游戏服务器发生错误，code=1005"));
    }

    @Test
    public void checkSdkActivationAndExtInfo() throws Exception {
        final List<Object> got = Collections.synchronizedList(new ArrayList<Object>());
        JyApiManager.getInstance().callCheckSdk(activity, Collections.singletonMap("sdk_ver", "1.0"), new ApiCheckSdkCallback() {
            public void onCheckSdkCallback(Map<String, Object> data) { got.add(data.get("sdk_ver")); }
        });
        JyApiManager.getInstance().sendActivationInfo(activity, new ApiSendActivationCallback() {
            public void onSendActivationCallback(Map<String, Object> data) { got.add(data.get("is_new")); }
        });
        // Both calls answer asynchronously in either order, so only membership is checked.
        waitFor(() -> got.size() == 2);
        assertTrue(got.contains("1.0") && got.contains("1"));

        api.answerError("/fsapi/check_sdk", 1004);
        // With a null callback, the injected 1004 reaches the game as initFailed 2 1004.
        JyApiManager.getInstance().callCheckSdk(activity, Collections.<String, String>emptyMap(), null);
        waitFor(() -> listener.has("initFailed"));
        assertEquals("initFailed 2 1004 服务器错误(测试)", listener.events.get(0));
    }
}
