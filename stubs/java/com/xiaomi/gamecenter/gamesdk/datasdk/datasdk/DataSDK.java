package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

/** Stand-in for the entry of Xiaomi's statistics SDK: holds the application it was started with. */
public class DataSDK {
    public static Application application;
}
