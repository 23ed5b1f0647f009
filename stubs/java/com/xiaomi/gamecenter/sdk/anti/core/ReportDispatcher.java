package com.xiaomi.gamecenter.sdk.anti.core;

import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;

/** Stand-in for the anti-addiction SDK's play-time reporting: counts the reports started. */
public class ReportDispatcher {
    private static final ReportDispatcher INSTANCE = new ReportDispatcher();
    private int reportsStarted;

    public static ReportDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void startReport(ReportLimitCache limitCache) {
        reportsStarted++;
    }

    public synchronized int getReportsStarted() {
        return reportsStarted;
    }
}
