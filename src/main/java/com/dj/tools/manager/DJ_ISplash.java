/*
 * Contract for playing one splash out of a counted sequence.
 */
package com.dj.tools.manager;

import android.app.Activity;

public interface DJ_ISplash {

    /**
     * 播放闪屏
     */
    void play(Activity context, DJ_SplashListener listener, int index, int totalCount);

}
