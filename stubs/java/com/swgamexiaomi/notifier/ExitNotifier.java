// Stand-in for QuickSDK's ExitNotifier (com.swgamexiaomi.notifier), written from Quick_ChannelManager's use of it.
package com.swgamexiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
