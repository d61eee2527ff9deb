/*
 * Base of one ad type: subclasses drive the ad SDK through init, load, show, readiness and
 * onStart, and report load, show, close and reward through the protected helpers, which forward
 * each event unchanged to the one UniversalAdCallback given at construction.
 */
package com.wf.sdk.ad.adapter;

import com.wf.sdk.ad.callback.UniversalAdCallback;

public abstract class UniversalAdAdapter {

    private final UniversalAdCallback universalAdCallback;

    public UniversalAdAdapter(UniversalAdCallback universalAdCallback) {
        this.universalAdCallback = universalAdCallback;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract void showAd();

    public abstract boolean isAdReady();

    public abstract void onStart();

    protected void loadSuccess() {
        universalAdCallback.onLoadSuccess();
    }

    protected void onShow() {
        universalAdCallback.onShow();
    }

    protected void onClose() {
        universalAdCallback.onClose();
    }

    protected void onReward() {
        universalAdCallback.onReward();
    }
}
