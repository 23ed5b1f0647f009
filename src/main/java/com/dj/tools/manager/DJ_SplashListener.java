/*
 * Callback a splash uses to report that it finished or failed to load.
 */
package com.dj.tools.manager;

public interface DJ_SplashListener {
    void onFinish();
}
