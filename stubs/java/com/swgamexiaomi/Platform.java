// Stand-in for QuickSDK's Platform (com.swgamexiaomi.Platform): holds the notifiers the game registers
// (setters chain) and the channel's settings. Whether the channel shows its own exit dialog is settable by tests.
package com.swgamexiaomi;

import com.swgamexiaomi.notifier.ExitNotifier;
import com.swgamexiaomi.notifier.InitNotifier;
import com.swgamexiaomi.notifier.LoginNotifier;
import com.swgamexiaomi.notifier.LogoutNotifier;
import com.swgamexiaomi.notifier.PayNotifier;
import com.swgamexiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static Platform instance;

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    private boolean landscape;
    private boolean showExitDialog = true;

    private Platform() {
    }

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void setIsLandScape(boolean landscape) {
        this.landscape = landscape;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
        return this;
    }

    /** True when the channel shows its own exit dialog (Sdk.exit answers through the ExitNotifier). */
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public void setShowExitDialog(boolean showExitDialog) {
        this.showExitDialog = showExitDialog;
    }
}
