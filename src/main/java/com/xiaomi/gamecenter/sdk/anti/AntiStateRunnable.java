/*
 * Acts on the listener's anti-addiction state: while the state is valid, it starts reporting
 * through ReportDispatcher; otherwise, it releases MiAntiSDK and kills the app's own process.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.anti.core.ReportDispatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class AntiStateRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppAntiStateChangeListener listener;

    /**
     * run dereferences the listener and its antiState without null checks, so both must be set
     * before it runs.
     */
    AntiStateRunnable(AppAntiStateChangeListener antiStateChangeListener) {
        this.listener = antiStateChangeListener;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], Void.TYPE).isSupported) {
            if (this.listener.antiState.isValid()) {
                ReportDispatcher.getInstance().startReport(null);
            } else {
                // Anti state is no longer valid: release the SDK and terminate the app process
                MiAntiSDK.release();
                Process.killProcess(Process.myPid());
            }
        }
    }
}
