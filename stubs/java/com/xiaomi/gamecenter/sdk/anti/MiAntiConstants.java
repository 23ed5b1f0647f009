package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the shared state of Xiaomi's anti-addiction SDK. */
public class MiAntiConstants {
    /** Set when the Game Center service changed the user's anti state while the SDK ran. */
    public static boolean stateChanged;
}
