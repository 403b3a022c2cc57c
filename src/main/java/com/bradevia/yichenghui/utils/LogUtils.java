/*
 * Thin wrappers over android.util.Log at debug and error level.
 */
package com.bradevia.yichenghui.utils;

import android.util.Log;

public class LogUtils {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
