/*
 * Gets init, login and pay results, which CnSdkImpl forwards unchanged on the thread that reported
 * them.
 */
package com.wf.sdk.callback;

import com.wf.sdk.model.PayInfo;

/**
 * The game's listener, handed in through CnSdkImpl.init.
 */
public interface ISdkCallBack {
    void onInitSuccess();

    void onLoginSuccess(String userId);

    void onLoginFail(String msg);

    void onPaySuccess(PayInfo payInfo);

    void onPayFail(String msg);
}
