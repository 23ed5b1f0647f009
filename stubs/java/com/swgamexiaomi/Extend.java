// Stand-in for QuickSDK's Extend (com.swgamexiaomi.Extend): the channel's type number, fixed here.
package com.swgamexiaomi;

public class Extend {
    private static Extend instance;

    private Extend() {
    }

    public static synchronized Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return 15;
    }
}
