/*
 * Tells the game whether the channel handled exit or left it to the game.
 */
package com.dj.tools.manager;

/**
 * 退出回调：渠道退出或由游戏退出
 */
public interface DJ_ExitCallback {
    void onChannelExit();

    void onGameExit();
}
