/*
 * Reads the app's display label from the package manager as a string.
 */
package com.wf.sdk.base.utils;

import android.content.Context;

public class CommonUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
