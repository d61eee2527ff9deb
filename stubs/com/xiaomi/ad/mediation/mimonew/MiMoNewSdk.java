/*
 * Stand-in for Xiaomi's ad mediation SDK (an ad service), which no registry serves. It shows no
 * ads: an empty app id fails to init, a load without a placement id fails, any other load gives an
 * ad that, shown, is seen to the end and rewarded at once.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailed(-1);
        } else {
            listener.onSuccess();
        }
    }
}
