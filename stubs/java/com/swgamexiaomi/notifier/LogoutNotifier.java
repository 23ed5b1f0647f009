// Stand-in for QuickSDK's LogoutNotifier (com.swgamexiaomi.notifier), written from Quick_ChannelManager's use of it.
package com.swgamexiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
