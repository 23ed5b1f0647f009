package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch hook of Xiaomi's game SDK: a patch installed in a class's
 * {@code changeQuickRedirect} field answers in place of the numbered methods it replaces.
 */
public interface ChangeQuickRedirect {

    /** Whether this patch replaces method {@code methodNumber}. */
    boolean isSupported(int methodNumber, Object[] args, Object thiz);

    /** Runs the patched method {@code methodNumber} and returns its result. */
    Object dispatch(int methodNumber, Object[] args, Object thiz);
}
