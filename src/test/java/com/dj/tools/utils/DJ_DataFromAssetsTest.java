/*
 * Robolectric tests of DJ_DataFromAssets: the mode read from assets, and the host, debug logging,
 * toast and pay-callback URL each mode applies. They also cover its init request against a local
 * game server. withMode reruns the object's startup in a chosen mode with the network cut off, and
 * waits until the no-answer log grows by one line, so host fallback can be checked. await and
 * offline are borrowed from DJ_GameProxyTest.
 */
package com.dj.tools.utils;

import static com.dj.tools.manager.DJ_GameProxyTest.await;
import static com.dj.tools.manager.DJ_GameProxyTest.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dj.tools.utils.message.DJ_ToastUtils;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * DJ_DataFromAssets modes and its init request. The release modes' init request gets no answer
 * (it runs offline); the fallback host's request lands on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DJ_DataFromAssetsTest {
    /**
     * Spare host that release modes switch DJ_Constants.URL_HOST to after an unanswered init.
     */
    private static final String FALLBACK = "https://203.0.113.10:8080";
    private Activity activity;
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        server.djApi.errorCode = 0;
        server.clearRequests();
        // Set directly because these tests construct DJ_DataFromAssets without appInit, and these
        // ids appear in the expected pay-callback URL.
        DJ_Constants.APP_ID = "1001";
        DJ_Constants.CHANNEL_ID = "2001";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.djApi.errorCode = 0;
    }

    private boolean requested(String part) {
        // Substring test over the joined list of recorded requests.
        return server.requests().toString().contains(part);
    }

    private int noAnswers() {
        // split with limit -1 keeps trailing empty parts, so the length is the number of
        // occurrences plus one; for example, one logged line gives 2. Only the change in this
        // count matters.
        return ShadowLog.getLogsForTag("DJ_SDK").toString().split("初始化接口无应答", -1).length;
    }

    /** A DJ_DataFromAssets started in {@code mode} as if dj_params.json said so (its start run again), unanswered. */
    private DJ_DataFromAssets withMode(int mode) throws Exception {
        // Construction already starts an init in the asset mode. Waiting for it and then clearing
        // requests keeps it out of the later checks.
        DJ_DataFromAssets data = new DJ_DataFromAssets(activity);
        await(() -> requested("test.api.sample-game.example/djapi/init"));
        server.clearRequests();
        data.setMode(mode);
        // The private counter frequency is put back to 0, and the private initMode is then rerun
        // by reflection, as a start in the new mode.
        Field frequency = DJ_DataFromAssets.class.getDeclaredField("frequency");
        frequency.setAccessible(true);
        frequency.set(data, 0);
        Method initMode = DJ_DataFromAssets.class.getDeclaredMethod("initMode");
        initMode.setAccessible(true);
        // Counted before the rerun, so the loop below waits for exactly one new no-answer line.
        int before = noAnswers();
        long end = System.currentTimeMillis() + 10000;
        // The rerun and its wait both happen offline, so the init request fails. The proxy port is
        // restored only after the no-answer log appears, which lets a later fallback request reach
        // the server.
        offline(() -> {
            initMode.invoke(data);
            while (noAnswers() == before) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
            return null;
        });
        return data;
    }

    private String flags(DJ_DataFromAssets data) {
        // Joins host, debug flag, toast flag and pay-callback URL into one string, so each mode's
        // settings are compared in one assertion.
        return DJ_Constants.URL_HOST + " " + DJ_Log.isDebug + " " + DJ_ToastUtils.isShow + " " + data.getChannelCallbackUrl();
    }

    @Test
    public void testModeFromAssets() {
        DJ_DataFromAssets data = new DJ_DataFromAssets(activity);
        // The test assets select mode 1: test host, with debug logging and toasts on.
        assertEquals(1, data.getMode());
        assertEquals("http://test.api.sample-game.example true true "
                + "http://test.api.sample-game.example/djapi/payNotify/1001/2001", flags(data));
    }

    @Test
    public void releaseModesFallBackToSpareHostOnNoAnswer() throws Exception {
        // Modes 0 and 2 both use the release host with toasts on, and only mode 2 turns on debug
        // logging. After the unanswered init, each one retries on the spare host.
        for (int mode : new int[]{0, 2}) {
            DJ_DataFromAssets data = withMode(mode);
            assertEquals("https://api.sample-game.example " + (mode == 2) + " true "
                    + "https://api.sample-game.example/djapi/payNotify/1001/2001", flags(data));
            await(() -> requested("203.0.113.10:8080/djapi/init"));
            assertEquals(FALLBACK, DJ_Constants.URL_HOST);
        }
    }

    @Test
    public void otherModeIsQuietReleaseWithoutFallback() throws Exception {
        // Any other mode, here 7, uses the release host with debug logging and toasts off. It
        // never switches host and sends no request.
        DJ_DataFromAssets data = withMode(7);
        assertEquals("https://api.sample-game.example false false "
                + "https://api.sample-game.example/djapi/payNotify/1001/2001", flags(data));
        // Real time plus a looper idle give any fallback work a chance to run before the checks
        // for its absence.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://api.sample-game.example", DJ_Constants.URL_HOST);
        assertTrue(server.requests().isEmpty());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initServerErrorIsShown() throws Exception {
        // A server error code on init is shown to the user as a "服务器错误" toast.
        server.djApi.errorCode = 1005;
        new DJ_DataFromAssets(activity);
        await(() -> "服务器错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
