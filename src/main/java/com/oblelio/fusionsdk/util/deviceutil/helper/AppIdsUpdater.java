package com.oblelio.fusionsdk.util.deviceutil.helper;

/**
 * OAID 读取结果回调，读取不到时 id 为空串
 */
public interface AppIdsUpdater {
    void OnIdsAvalid(String id);
}
