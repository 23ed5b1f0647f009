package com.xiaomi.gamecenter.sdk;

import android.os.RemoteException;

/** Stand-in for the interface of the Xiaomi Game Center service on the device. */
public interface IGameCenterSDK {

    /** The signed-in user's anti-addiction info as JSON text ({@code userInfo}, {@code deviceInfo}, {@code gameInfo}). */
    String userAntiInfo() throws RemoteException;
}
