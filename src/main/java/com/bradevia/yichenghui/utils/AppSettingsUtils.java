/*
 * Static helpers that report whether the app may post notifications and open the system settings
 * screen for this app's notifications or details.
 */
package com.bradevia.yichenghui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class AppSettingsUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Checks the app-wide switch only, through the support library's compat wrapper.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Before Android 8 there is no notification settings screen, so the app details open instead.
     */
    public static void openNotificationSettings(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openAppSettings(context);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
