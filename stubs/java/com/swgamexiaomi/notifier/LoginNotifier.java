// Stand-in for QuickSDK's LoginNotifier (com.swgamexiaomi.notifier), written from Quick_ChannelManager's use of it.
package com.swgamexiaomi.notifier;

import com.swgamexiaomi.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String message, String trace);
}
