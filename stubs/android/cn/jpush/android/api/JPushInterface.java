// Stands in for the JPush push SDK: no push service and no network; the alias is kept in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** An empty alias clears it, as the settings screen does on logout. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void requestPermission(Context context) {
    }
}
