/*
 * Bridges the Xiaomi game center SDK to the channel adapter as a lazily created singleton. initSdk
 * stores the activity and reports init success. Login and pay start Xiaomi flows whose result
 * codes are mapped to channel success or failure callbacks, and exit forwards to the Xiaomi exit
 * flow. initSdk must run before login, pay or exit, since each of them passes the stored activity
 * to MiCommplatform.
 */
package com.wf.sdk;

import android.app.Activity;

import com.wf.sdk.adapter.ChannelSdkAdapter;
import com.wf.sdk.base.model.SdkConfig;
import com.wf.sdk.base.pay.model.ThirdOrderResponseData;
import com.wf.sdk.base.utils.LogUtil;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.PayInfo;
import com.wf.sdk.model.UserRoleInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class XiaoMiOlSdk extends ChannelSdkAdapter {

    public static final String PAY_SDK_NAME = "xiaomi";

    protected static final String TAG = XiaoMiOlSdk.class.getSimpleName();

    private static XiaoMiOlSdk instance;

    private Activity mContext;

    private XiaoMiOlSdk() {
        super(PAY_SDK_NAME);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XiaoMiOlSdk getInstance() {
        if (instance == null) {
            instance = new XiaoMiOlSdk();
        }
        return instance;
    }

    public void initSdk(Activity activity, SdkConfig sdkConfig) {
        this.mContext = activity;
        initXiaoMiSdk(activity);
    }

    /**
     * Init success is reported as soon as onUserAgreed returns, without waiting for any Xiaomi
     * callback.
     */
    private void initXiaoMiSdk(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
        CnSdkImpl.getInstance().onInitSuccess();
    }

    @Override
    public void login() {
        LogUtil.iT(TAG, "login");
        MiCommplatform.getInstance().miLogin(mContext, new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, final MiAccountInfo accountInfo) {
                LogUtil.iT(TAG, "收到登录回调code:" + code);
                switch (code) {
                case -18006:
                    // 不回调
                    break;
                case -12: // 取消登录
                    onChannelLoginFail(code + "_取消登录");
                    break;
                case -102:
                    onChannelLoginFail(code + "_登录失败");
                    break;
                case 0: // 登录成功
                    LogUtil.iT(TAG, "accountInfo:" + accountInfo);
                    // The numeric uid becomes a string by concatenation, and both values are read
                    // here before verification is posted to the UI thread.
                    final String userId = "" + accountInfo.getUid();
                    final String sessionId = accountInfo.getSessionId();
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginServer(userId, sessionId);
                        }
                    });
                    break;
                default:
                    onChannelLoginFail(code + "_登录失败");
                }
            }
        });
    }

    /**
     * Wraps the login result in a XiaoMiUserVerify request for loginToSdkServer.
     */
    private void loginServer(String userId, String sessionId) {
        loginToSdkServer(new XiaoMiUserVerify(userId, sessionId));
    }

    @Override
    public void pay(PayInfo payInfo) {
        super.pay(payInfo);
        // Cleared after the base pay call so that the first result of this new order is handled.
        haveReturn = false;
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData channelOrderPayInfo) {
        // The order id and transparent parameter from the order response become the Xiaomi cp
        // order id and cp user info, which ties the Xiaomi payment to that order.
        String channelOrder = channelOrderPayInfo.orderId;
        String cpUserInfo = channelOrderPayInfo.transparentParam;
        // Captured now so the success callback reports the order this payment was started for.
        final PayInfo orderPayInfo = payInfo;

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpUserInfo(cpUserInfo);
        miBuyInfo.setCpOrderId(channelOrder);
        // The amount is the cp price divided by 100; e.g. a price of 600 is sent as 6.
        miBuyInfo.setAmount(payInfo.getCpPrice() / 100);
        // If starting the payment throws, the exception is only printed and no pay callback is
        // sent.
        try {
            MiCommplatform.getInstance().miUniPay(mContext, miBuyInfo, new OnPayProcessListener() {

                @Override
                public void finishPayProcess(int code) {
                    // Only the first result after each pay() is acted on; -18006 (in progress)
                    // is no result. Later calls return here until pay() clears the flag again.
                    if (haveReturn) {
                        return;
                    }
                    haveReturn = true;
                    LogUtil.iT(TAG, "finishPayProcess code:" + code);
                    // 0 and -18005 both count as success; -18004 is reported as cancelled and
                    // every other code as failed, each message prefixed with the code.
                    switch (code) {
                    case -18005:
                    case 0:
                        paySuccessCallback(orderPayInfo);
                        break;
                    // No pay callback is sent for this code; the flag is cleared so that the
                    // running order's result is still reported.
                    case -18006:
                        // 不回调
                        haveReturn = false;
                        break;
                    case -18004:
                        payFailCallback(code + "_取消支付");
                        break;
                    case -18003:
                        payFailCallback(code + "_支付失败");
                        break;
                    default:
                        payFailCallback(code + "_支付失败");
                        break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo userRoleInfo) {
        // Keeps only the latest role info and replaces any earlier one; the type is not stored.
        this.extraData = userRoleInfo;
    }

    private UserRoleInfo extraData;

    private boolean haveReturn;

    @Override
    public void exit(final IExitAppCallBack exitAppCallBack) {
        // Only code 10001 from the exit listener calls onFinish; any other code gets no callback.
        MiCommplatform.getInstance().miAppExit(mContext, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    exitAppCallBack.onFinish();
                }
            }
        });
    }

    /**
     * Both result helpers post to the stored activity's UI thread, so the channel pay callbacks
     * run there.
     */
    private void payFailCallback(final String errMsg) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onChannelPayFail(errMsg);
            }
        });
    }

    private void paySuccessCallback(final PayInfo payInfo) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onChannelPaySuccess(payInfo);
            }
        });
    }
}
