/*
 * Checks both outcomes of running AntiStateRunnable against one shared AppAntiStateChangeListener.
 * Left untouched, the listener lets the runnable start exactly one report through the
 * ReportDispatcher singleton, with no MiAntiSDK call and no process kill. After
 * onAntiStateChanged(false), the runnable instead records a single "release" call on MiAntiSDK,
 * kills the current process (seen through Robolectric's ShadowProcess) and starts no report.
 */
package com.xiaomi.gamecenter.sdk.anti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.anti.core.ReportDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AntiStateRunnableTest {
    private final AppAntiStateChangeListener listener = new AppAntiStateChangeListener();

    @Before
    public void setUp() {
        // MiAntiSDK.calls() is static and keeps its entries between tests, so it is emptied before
        // each one.
        MiAntiSDK.calls().clear();
    }

    @Test
    public void validStateStartsReport() {
        // The dispatcher is a singleton whose counter carries over between tests, so each test
        // compares against its own starting value rather than zero.
        int reports = ReportDispatcher.getInstance().getReportsStarted();
        new AntiStateRunnable(listener).run();
        assertEquals(reports + 1, ReportDispatcher.getInstance().getReportsStarted());
        assertTrue(MiAntiSDK.calls().isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void invalidStateReleasesSdkAndEndsProcess() {
        int reports = ReportDispatcher.getInstance().getReportsStarted();
        listener.onAntiStateChanged(false);
        new AntiStateRunnable(listener).run();
        assertEquals(Collections.singletonList("release"), MiAntiSDK.calls());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(reports, ReportDispatcher.getInstance().getReportsStarted());
    }
}
