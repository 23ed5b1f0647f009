/*
 * Checks AntiStateLooper, a singleton that asks the SDKConnection service for a JSON answer
 * carrying userInfo, deviceInfo and gameInfo. For a minor, checkInitialState fills MiAntiSDK's
 * user, device and game info and schedules a loop message on the "AntiStateLooper" thread,
 * LOOP_INTERVAL_MS ahead. Each loop asks the service again and reschedules while the user is still
 * a minor. Once the answer says adult, it resets and starts MiAntiSDK for the package, sets both
 * stateChanged flags and stops scheduling. stopLoop removes the pending message.
 */
package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;

import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AntiStateLooperTest {
    /**
     * The two canned answers differ only in isAdult.
     */
    private static final String MINOR = antiInfo(false);
    private static final String ADULT = antiInfo(true);
    private final AntiStateLooper antiLooper = AntiStateLooper.getInstance();
    private Context context;
    private String answer;

    private static String antiInfo(boolean adult) {
        return "{\"userInfo\":{\"fuid\":\"42\",\"isAdult\":" + adult + "},\"deviceInfo\":{\"oaid\":\"oa1\"},"
                + "\"gameInfo\":{\"appId\":\"7\",\"isSingleSDK\":true}}";
    }

    @Before
    public void setUp() throws Exception {
        // The singleton keeps its private antiState across tests, so it is set back to false
        // through reflection.
        Field antiState = AntiStateLooper.class.getDeclaredField("antiState");
        antiState.setAccessible(true);
        antiState.set(antiLooper, false);
        context = RuntimeEnvironment.getApplication();
        antiLooper.setContext(context);
        // The service reads the answer field on every call, so a test can change the answer
        // between loop runs.
        SDKConnection.setService(() -> answer);
        MiAntiSDK.calls().clear();
        MiAntiConstants.stateChanged = false;
        HeartBeatTimeReporter.stateChanged = false;
    }

    @After
    public void tearDown() {
        // Stops the loop so no message stays scheduled into the next test.
        antiLooper.stopLoop();
        SDKConnection.setService(null);
    }

    /**
     * Found by thread name; fails if checkInitialState has not created the thread yet.
     */
    private static Looper looperThread() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("AntiStateLooper".equals(looper.getThread().getName())) {
                return looper;
            }
        }
        throw new AssertionError("no AntiStateLooper thread");
    }

    /** Uptime of the next loop message, 0 when none. */
    private static long nextLoopAt() {
        return shadowOf(looperThread()).getNextScheduledTaskTime().toMillis();
    }

    @Test
    public void minorIsLimitedAndLoopRestartsSdkWhenServiceTurnsAdult() {
        answer = MINOR;
        antiLooper.checkInitialState();
        assertEquals("42", MiAntiSDK.getUserInfo().getFuid());
        assertFalse(MiAntiSDK.getUserInfo().isAdult());
        assertEquals("oa1", MiAntiSDK.getDeviceInfo().getOaid());
        assertEquals(context.getPackageName(), MiAntiSDK.getGameInfo().getPackageName());
        assertTrue(MiAntiSDK.isSingleSDK());
        // The first loop is due exactly one interval after the current uptime.
        assertEquals(SystemClock.uptimeMillis() + AntiStateLooper.LOOP_INTERVAL_MS, nextLoopAt());

        // Five minutes of idling runs the due loop. Still a minor, nothing restarts and the next
        // loop is one interval ahead again.
        shadowOf(looperThread()).idleFor(Duration.ofMinutes(5));
        assertTrue("still a minor: nothing restarts", MiAntiSDK.calls().isEmpty());
        assertEquals(SystemClock.uptimeMillis() + AntiStateLooper.LOOP_INTERVAL_MS, nextLoopAt());

        answer = ADULT;
        shadowOf(looperThread()).idleFor(Duration.ofMinutes(5));
        String pkg = context.getPackageName();
        // Reset comes before start, both for the app's package, and no loop is left afterwards.
        assertEquals(Arrays.asList("reset " + pkg, "start " + pkg), MiAntiSDK.calls());
        assertTrue(MiAntiConstants.stateChanged);
        assertTrue(HeartBeatTimeReporter.stateChanged);
        assertEquals(0, nextLoopAt());
    }

    @Test
    public void adultOrNoAnswerIsNotLimited() {
        answer = ADULT;
        antiLooper.checkInitialState();
        assertTrue(MiAntiSDK.getUserInfo().isAdult());
        assertEquals(0, nextLoopAt());

        // A null answer, text that is not JSON, and JSON with only userInfo all schedule no loop,
        // even though the last says isAdult false.
        for (String broken : new String[]{null, "not json", "{\"userInfo\":{\"isAdult\":false}}"}) {
            answer = broken;
            antiLooper.checkInitialState();
            assertEquals(broken, 0, nextLoopAt());
        }
        // A RemoteException from the service and a missing service are both handled without
        // throwing or scheduling.
        SDKConnection.setService(() -> {
            throw new RemoteException("service died");
        });
        antiLooper.checkInitialState();
        SDKConnection.setService(null);
        antiLooper.checkInitialState();
        assertEquals(0, nextLoopAt());
    }

    @Test
    public void stopLoopRemovesTheLoopMessage() {
        answer = MINOR;
        antiLooper.checkInitialState();
        // After stopLoop, a later adult answer does nothing because no loop runs to fetch it.
        antiLooper.stopLoop();
        assertEquals(0, nextLoopAt());
        answer = ADULT;
        shadowOf(looperThread()).idleFor(Duration.ofMinutes(5));
        assertTrue(MiAntiSDK.calls().isEmpty());
    }
}
