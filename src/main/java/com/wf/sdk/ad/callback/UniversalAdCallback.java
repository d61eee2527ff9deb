/*
 * Receives an ad's load, show, close and reward events from UniversalAdAdapter.
 */
package com.wf.sdk.ad.callback;

public interface UniversalAdCallback {
    void onLoadSuccess();

    void onShow();

    void onClose();

    void onReward();
}
