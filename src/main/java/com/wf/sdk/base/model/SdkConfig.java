/*
 * The game's settings that CnSdkImpl.init stores for the channel code.
 */
package com.wf.sdk.base.model;

public class SdkConfig {
    /** The SDK server's address, e.g. http://127.0.0.1:8080 */
    public String serverUrl;
    /** Debug flag, handed on to the channel SDKs. */
    public boolean test;
}
