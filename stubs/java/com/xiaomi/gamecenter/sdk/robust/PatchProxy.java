package com.xiaomi.gamecenter.sdk.robust;

/**
 * Stand-in for the hot-patch dispatcher of Xiaomi's game SDK: each patchable method asks it first and
 * runs its own code only when no installed patch ({@link ChangeQuickRedirect}) replaces it.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodNumber, args, isStatic ? null : thiz)) {
            result.isSupported = true;
            result.result = redirect.dispatch(methodNumber, args, isStatic ? null : thiz);
        }
        return result;
    }
}
