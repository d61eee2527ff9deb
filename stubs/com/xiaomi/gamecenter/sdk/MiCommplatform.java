/*
 * Stand-in for Xiaomi's game center SDK (sign-in and billing), which no registry serves. It answers
 * at once with the codes in its public fields: login 0, pay -18004 (unpaid), exit 10001.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {

    private static MiCommplatform instance;

    public int loginCode = 0;
    public int payCode = -18004;
    public int exitCode = 10001;
    public MiBuyInfo lastBuyInfo;
    public OnPayProcessListener lastPayListener;

    private long lastUid = 1000;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo account = loginCode == 0 ? new MiAccountInfo(++lastUid, UUID.randomUUID().toString()) : null;
        listener.finishLoginProcess(loginCode, account);
    }

    /**
     * Opens no payment screen; the real SDK shows Xiaomi's checkout and calls the listener only
     * once the user finishes.
     */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        lastPayListener = listener;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
