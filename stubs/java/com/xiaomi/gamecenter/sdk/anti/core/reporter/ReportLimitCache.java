package com.xiaomi.gamecenter.sdk.anti.core.reporter;

/** Stand-in for the anti-addiction SDK's cache of report limits (callers only pass it, as null). */
public class ReportLimitCache {
}
