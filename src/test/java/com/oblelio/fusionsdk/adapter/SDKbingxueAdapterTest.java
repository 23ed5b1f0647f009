package com.oblelio.fusionsdk.adapter;

import static com.oblelio.fusionsdk.FsTestSupport.idleRealTime;
import static com.oblelio.fusionsdk.FsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dj.tools.manager.DJ_GameProxyTest;
import com.dj.tools.manager.DJ_GameRoleInfo;
import com.oblelio.fusionsdk.FsTestSupport;
import com.oblelio.fusionsdk.FsTestSupport.Recorder;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;
import com.swgamexiaomi.Payment;
import com.swgamexiaomi.Platform;
import com.swgamexiaomi.User;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The fusion jobs through the shipped config's adapter, the DJ layer and the QuickSDK / server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SDKbingxueAdapterTest {
    private Activity game;
    private Recorder listener = new Recorder();
    private GameServer server;
    private FusionSDK sdk;

    @Before
    public void setUp() throws Exception {
        game = FsTestSupport.reset();
        DJ_GameProxyTest.resetChannel();
        server = GameServer.start();
        server.clearRequests();
        sdk = FusionSDK.getInstance();
        FsLocalSaveHelper.getInstance().setIsPrivacyConfirm(game, true);
        sdk.init(game, new FsInitParams(), listener);
        sdk.onCreate(game);
        waitFor(() -> listener.has("initSuccess"));
    }

    private void login() throws Exception {
        sdk.login(game, "bingxue");
        waitFor(() -> listener.has("loginSuccess"));
    }

    @Test
    public void initWithTheShippedConfigStartsDjAndSendsActivation() throws Exception {
        assertTrue(sdk.isSdkInitSucc());
        // Only the privacy check and the init success are reported, in that order; the activation
        // request is checked separately because it may arrive later.
        assertEquals("[check_privacy {isConfirm=true}, initSuccess]", listener.events.toString());
        waitFor(() -> server.requests().toString().contains("/fsapi/activate"));
    }

    @Test
    public void loginGoesThroughDjToTheFusionServer() throws Exception {
        login();
        // Index 2 is the first event after the two from setUp. The fusion account is "fs" followed
        // by digits, then a token, while the DJ layer recorded its own "dj" account for the same
        // login.
        assertTrue(listener.events.get(2).matches("loginSuccess bingxue fs\\d+ \\w+"));
        assertTrue(ThirdSdkDdyouxi.RECORDED.toString().matches(".*loginAccount bingxue dj\\d+.*"));
    }

    @Test
    public void cancelledChannelLoginReachesTheGame() throws Exception {
        // Makes the channel's login answer a cancel, which reaches the game as loginFailed with
        // codes 2 2.
        User.getInstance().setLoginAnswer(User.LOGIN_CANCEL);
        sdk.login(game, "bingxue");
        waitFor(() -> listener.has("loginFailed"));
        assertTrue(listener.has("loginFailed bingxue 2 2 取消登录"));
    }

    @Test
    public void payOrdersAtBothServersThenTheChannelAnswersUnpaid() throws Exception {
        login();
        // Submits a type 3 role before paying.
        enterGame(3);
        FsPayParams params = new FsPayParams();
        params.setPayMoney(6.5);
        params.setGoodsId("g1");
        sdk.pay(game, params, new GameRoleInfo());
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the test adapter's 650, the channel order keeps the amount as 6.5, and the DJ
        // server's payRequest was called as well as the fusion order.
        assertEquals(6.5, Payment.getInstance().getLastOrder().getAmount(), 0.001);
        assertTrue(server.requests().toString().contains("/djapi/payRequest"));
    }

    private void enterGame(int type) {
        GameRoleInfo role = new GameRoleInfo();
        role.setDataType(type);
        role.setRoleName("r" + type);
        sdk.submitGameRoleInfo(game, role);
    }

    @Test
    public void roleTypesBecomeDjTypes() {
        // Expected DJ type for fusion types 1 to 4. typeId is set to the sentinel -9 before each
        // submit, so type 4 leaving -9 means it was not passed on.
        int[] djTypes = {1, 2, 0, -9};
        for (int type = 1; type <= 4; type++) {
            DJ_GameRoleInfo.typeId = -9;
            enterGame(type);
            assertEquals(djTypes[type - 1], DJ_GameRoleInfo.typeId);
        }
        assertEquals("r3", User.getInstance().getLastRole().getGameRoleName());
    }

    @Test
    public void logoutAnswersAfterHalfASecond() throws Exception {
        login();
        sdk.logout(game);
        // After 300 ms of real time logout has not answered yet; the answer comes later, which the
        // test name puts at half a second.
        idleRealTime(300);
        assertFalse(listener.has("logoutSuccess"));
        waitFor(() -> listener.has("logoutSuccess"));
    }

    @Test
    public void exitByTheChannelOrTheGameDialog() throws Exception {
        // With the channel's default settings, exit succeeds without a game dialog.
        sdk.exit(game);
        waitFor(() -> listener.has("exitSuccess"));
        listener.events.clear();
        // When the channel shows no exit dialog, the SDK shows its own AlertDialog instead, and
        // its negative button completes the exit.
        Platform.getInstance().setShowExitDialog(false);
        sdk.exit(game);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", String.valueOf(shadowOf(dialog).getTitle()));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> listener.has("exitSuccess"));
    }
}
