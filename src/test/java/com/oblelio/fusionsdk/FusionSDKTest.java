package com.oblelio.fusionsdk;

import static com.oblelio.fusionsdk.FsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.oblelio.fusionsdk.FsTestSupport.Recorder;
import com.oblelio.fusionsdk.adapter.SDKtestAdapter;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import gameserver.FusionApi;
import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FusionSDKTest {
    private Activity game;
    private Recorder listener = new Recorder();
    private GameServer server;
    private FusionSDK sdk;

    @Before
    public void setUp() throws Exception {
        game = FsTestSupport.reset();
        server = GameServer.start();
        server.clearRequests();
        SDKtestAdapter.CALLS.clear();
        sdk = FusionSDK.getInstance();
    }

    /**
     * Rewrites the shipped config before every init: the channel name "bingxue" becomes sdkName
     * and "bxgame" becomes project. extraParam is spliced in just before the "is_debug" key, so a
     * non-empty value must be a complete key/value pair ending in a comma. For example,
     * "\"pay_3rd_sdk\": \"ddyouxi\"," adds one key, while "" leaves the key set as shipped.
     */
    private void init(String sdkName, String project, String extraParam) throws Exception {
        FsTestSupport.useConfig(FsTestSupport.shippedConfig(game).replace("\"bingxue\"", "\"" + sdkName + "\"")
                .replace("bxgame", project).replace("\"is_debug\"", extraParam + "\"is_debug\""));
        sdk.init(game, new FsInitParams(), listener);
    }

    /**
     * Stores the privacy confirmation before init, so init goes on to the adapter's initSDK
     * instead of stopping at a privacy screen as in the unconfirmed test below.
     */
    private void confirmedInit(String extraParam) throws Exception {
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(game, true);
        init("test", "bxgame", extraParam);
    }

    /**
     * Takes the next activity started on the game's shadow; each call consumes one, so every init
     * here is followed by exactly one read.
     */
    private String nextScreen() {
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void initShowsTheRightPrivacyScreenFirst() throws Exception {
        // An sdk name with no matching adapter fails at once with "initFailed 1 -1", and no screen
        // is started for it.
        init("nosuch", "bxgame", "");
        assertTrue(listener.has("initFailed 1 -1"));

        init("test", "bxgame", "");
        assertEquals(FusionPrivacyActivity.class.getName(), nextScreen());
        init("test", "wgame", "");
        assertEquals(FusionPrivacyActivitySingle.class.getName(), nextScreen());
        init("test", "mgame", "");
        assertEquals(FusionPrivacyActivitySingle.class.getName(), nextScreen());
        // Without the stored confirmation, none of the three inits reached the adapter, not even
        // initSDK.
        assertTrue(SDKtestAdapter.CALLS.isEmpty());
    }

    private void login() throws Exception {
        sdk.login(game, "test");
        waitFor(() -> listener.has("loginSuccess"));
    }

    private void pay() {
        FsPayParams params = new FsPayParams();
        params.setPayMoney(6.5);
        params.setJsPayArgs("{\"cp\":\"c1\"}");
        sdk.pay(game, params, new GameRoleInfo());
    }

    @Test
    public void payOrdersThenHandsTheOrderToTheAdapterOrThe3rdSdk() throws Exception {
        confirmedInit("");
        login();
        pay();
        // The three calls are initSDK, "login test" and the pay, so index 2 is the pay line.
        waitFor(() -> SDKtestAdapter.CALLS.size() == 3);
        // The payment of 6.5 reaches the adapter as 650, scaled by 100, together with the server's
        // notify URL and the "cp" value from the js pay args.
        assertEquals("pay 650 " + FusionApi.NOTIFY_URL + " c1", SDKtestAdapter.CALLS.get(2));

        // With pay_3rd_sdk set, the order goes to ThirdSdkDdyouxi instead of the adapter, which
        // answers that the order is not paid.
        confirmedInit("\"pay_3rd_sdk\": \"ddyouxi\",");
        pay();
        waitFor(() -> listener.has("payFailed"));
        assertTrue(listener.has("payFailed 2 -1 未支付"));
        assertTrue(ThirdSdkDdyouxi.RECORDED.toString().matches(".*pay FS\\d+ 650.*"));
        // Worked count: the 3 earlier calls plus the second init's initSDK make 4, so the adapter
        // got no second pay.
        assertEquals(4, SDKtestAdapter.CALLS.size());

        listener.events.clear();
        // A null order handed straight to the third-party payment path still reports payFailed to
        // the listener, with a different message.
        ThirdSdkUtil.getInstance().pay3rdSdk(game, null, new GameRoleInfo(), null);
        assertTrue(listener.has("payFailed 2 -1 支付失败"));
    }

    @Test
    public void roleReachesTheAdapterAndCreateAndEnterAreCounted() throws Exception {
        confirmedInit("");
        for (int type = 1; type <= 3; type++) {
            GameRoleInfo role = new GameRoleInfo();
            role.setRoleID("r" + type);
            role.setDataType(type);
            sdk.submitGameRoleInfo(game, role);
        }
        assertEquals("[initSDK, role 1, role 2, role 3]", SDKtestAdapter.CALLS.toString());
        // In the recorder, the entries after the first show type 1 as a created role and type 3 as
        // an entered role; type 2 adds nothing between them.
        assertEquals(Arrays.asList("createRole r1", "loginRole r3"), ThirdSdkDdyouxi.RECORDED.subList(1, 3));
    }

    @Test
    public void logoutExitAndTheOtherCallsReachTheAdapter() throws Exception {
        confirmedInit("");
        login();
        sdk.logout(game);
        waitFor(() -> listener.has("logoutSuccess"));
        // Logout clears the stored login UUID to an empty string.
        assertEquals("", FsLocalSaveHelper.getInstance().getLoginUUID());

        sdk.exit(game);
        sdk.showFloatView(game, true);
        sdk.showUserCenter(game, true);
        assertTrue(listener.has("exitSuccess"));
        // Exit, the float view and the user center are passed to the adapter in call order. The
        // last three checks only echo SDKtestAdapter's fixed answers: "share", true and 18.
        assertEquals("[initSDK, login test, logout, exit, float true, userCenter]", SDKtestAdapter.CALLS.toString());
        assertTrue(sdk.isSupportMethod("share") && !sdk.isSupportMethod("other"));
        assertEquals("share {}", sdk.callFunction(game, "share", "{}"));
        assertTrue(sdk.isShowExitDialog() && sdk.getIsCardVerify());
        assertEquals(18, sdk.getCardVerifyAge());
    }
}
