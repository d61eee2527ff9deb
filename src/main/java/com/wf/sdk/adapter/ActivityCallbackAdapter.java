/*
 * Its one hook does nothing until a subclass registered with CnSdkImpl overrides it.
 */
package com.wf.sdk.adapter;

/**
 * Activity events that CnSdkImpl hands on; override what you need.
 */
public class ActivityCallbackAdapter {

    public void onDestroy() {
    }
}
