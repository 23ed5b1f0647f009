// Stand-in for QuickSDK's InitNotifier (com.swgamexiaomi.notifier), written from Quick_ChannelManager's use of it.
package com.swgamexiaomi.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
