/*
 * Called when a channel's exit has finished, e.g. on Xiaomi's code 10001.
 */
package com.wf.sdk.callback;

public interface IExitAppCallBack {
    void onFinish();
}
