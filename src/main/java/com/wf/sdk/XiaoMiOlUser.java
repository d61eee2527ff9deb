/*
 * Serves the user plugin interface by forwarding login, role data and exit to the XiaoMiOlSdk
 * singleton.
 */
package com.wf.sdk;

import android.app.Activity;

import com.wf.sdk.adapter.PluginUserAdapter;
import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.internal.CnSdkImpl;
import com.wf.sdk.model.UserRoleInfo;

public class XiaoMiOlUser extends PluginUserAdapter {

    private Activity context;

    /**
     * Building this object initializes the singleton with this activity and the current SDK
     * params, which the forwarded calls depend on.
     */
    public XiaoMiOlUser(Activity context) {
        this.context = context;
        XiaoMiOlSdk.getInstance().initSdk(context, CnSdkImpl.getInstance().getSdkParams());
    }

    @Override
    public void login() {
        XiaoMiOlSdk.getInstance().login();
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo userRoleInfo) {
        XiaoMiOlSdk.getInstance().submitExtraData(type, userRoleInfo);
    }

    @Override
    public void exit(IExitAppCallBack exitAppCallBack) {
        XiaoMiOlSdk.getInstance().exit(exitAppCallBack);
    }
}
