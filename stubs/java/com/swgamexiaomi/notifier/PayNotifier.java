// Stand-in for QuickSDK's PayNotifier (com.swgamexiaomi.notifier), written from Quick_ChannelManager's use of it.
package com.swgamexiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String message, String trace);
}
