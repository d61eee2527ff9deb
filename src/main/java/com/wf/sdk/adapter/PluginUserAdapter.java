/*
 * Declares a user plugin's login, role-data submission by type code, and exit with a completion
 * callback.
 */
package com.wf.sdk.adapter;

import com.wf.sdk.callback.IExitAppCallBack;
import com.wf.sdk.model.UserRoleInfo;

public abstract class PluginUserAdapter {

    public abstract void login();

    public abstract void submitExtraData(int type, UserRoleInfo userRoleInfo);

    public abstract void exit(IExitAppCallBack exitAppCallBack);
}
