/*
 * A process-wide singleton between the channel code and the game: channel adapters read the server
 * address from it and report init, login and pay results to it, and each result goes straight on
 * to the listener on the caller's thread. It also remembers the last logged-in user id and a
 * single ActivityCallbackAdapter that onDestroy forwards to.
 */
package com.wf.sdk.internal;

import com.wf.sdk.adapter.ActivityCallbackAdapter;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.callback.ISdkCallBack;
import com.wf.sdk.model.PayInfo;

/**
 * Holds the game's settings and listener, and hands the channel's results on to the game.
 */
public class CnSdkImpl {

    /**
     * Created on the first getInstance and never reset, so settings and listener last until init
     * is called again.
     */
    private static CnSdkImpl instance;

    private SdkConfig sdkConfig;
    private ISdkCallBack sdkCallBack;
    private String userId;
    private ActivityCallbackAdapter activityCallback;

    public static CnSdkImpl getInstance() {
        if (instance == null) {
            instance = new CnSdkImpl();
        }
        return instance;
    }

    /** The game calls this before it creates XiaoMiOlUser. */
    public void init(SdkConfig sdkConfig, ISdkCallBack sdkCallBack) {
        this.sdkConfig = sdkConfig;
        this.sdkCallBack = sdkCallBack;
    }

    public SdkConfig getSdkParams() {
        return sdkConfig;
    }

    /**
     * Throws NullPointerException before init, as do the result forwarders without a listener.
     */
    public boolean isTest() {
        return sdkConfig.test;
    }

    public String getUserId() {
        return userId;
    }

    public void onInitSuccess() {
        sdkCallBack.onInitSuccess();
    }

    public void onLoginSuccess(String userId) {
        // Stored before the game hears of it, so a listener calling getUserId already sees the new
        // id.
        this.userId = userId;
        sdkCallBack.onLoginSuccess(userId);
    }

    public void onLoginFail(String msg) {
        sdkCallBack.onLoginFail(msg);
    }

    public void onPaySuccess(PayInfo payInfo) {
        sdkCallBack.onPaySuccess(payInfo);
    }

    public void onPayFail(String msg) {
        sdkCallBack.onPayFail(msg);
    }

    /**
     * Holds only one callback; setting another replaces the earlier one.
     */
    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /** The game's activity calls this from its onDestroy. */
    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}
