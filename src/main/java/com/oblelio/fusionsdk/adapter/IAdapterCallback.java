/*
 * A signal-only interface: implementers get onCallback with no result or error data attached.
 */
package com.oblelio.fusionsdk.adapter;

/**
 * adapter内部流程完成后的回调
 */
public interface IAdapterCallback {
    void onCallback();
}
