/*
 * Carries the Xiaomi uid and session id from a successful login into the server verification
 * request; both are fixed at construction.
 */
package com.wf.sdk;

import com.wf.sdk.base.model.BaseChannelUserVerifyRequestData;

public class XiaoMiUserVerify extends BaseChannelUserVerifyRequestData {
    private String uid;
    private String session;

    public XiaoMiUserVerify(String uid, String session) {
        this.uid = uid;
        this.session = session;
    }

    public String getUid() {
        return uid;
    }

    public String getSession() {
        return session;
    }
}
