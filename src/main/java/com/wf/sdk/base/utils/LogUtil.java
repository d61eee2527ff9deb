/*
 * Writes an info-level line to Android's log under the given tag.
 */
package com.wf.sdk.base.utils;

import android.util.Log;

public class LogUtil {

    public static void iT(String tag, String msg) {
        Log.i(tag, msg);
    }
}
