package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the anti-addiction SDK's listener of the app's anti state: holds the latest state it was told. */
public class AppAntiStateChangeListener {
    final AntiState antiState = new AntiState();

    public void onAntiStateChanged(boolean valid) {
        antiState.valid = valid;
    }

    /** Whether the user may go on playing. */
    public static class AntiState {
        private boolean valid = true;

        public boolean isValid() {
            return valid;
        }
    }
}
