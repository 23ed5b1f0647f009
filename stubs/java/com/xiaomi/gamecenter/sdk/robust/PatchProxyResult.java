package com.xiaomi.gamecenter.sdk.robust;

/** Stand-in for the hot-patch answer of Xiaomi's game SDK: whether a patch ran, and what it returned. */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
