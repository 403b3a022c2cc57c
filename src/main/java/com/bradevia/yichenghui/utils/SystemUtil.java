/*
 * Starts video capture and maps uris back to file paths. The two share the external "yichenghui"
 * directory from getRecordDir, so a uri handed out for a recording turns back into a real path
 * without a content query. Other content uris fall back to the media DATA column, and file uris
 * return their own path. A separate check reports whether one package is installed.
 */
package com.bradevia.yichenghui.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class SystemUtil {

    /**
     * Authority of RecordVideoFileProvider in the manifest; its paths share external "yichenghui/".
     */
    private static final String RECORD_VIDEO_AUTHORITY = "com.bradevia.yichenghui.recordvideo";

    /**
     * Built fresh on each call from the external storage root, so the recorder and the path lookup
     * always see the same directory.
     */
    private static File getRecordDir() {
        return new File(Environment.getExternalStorageDirectory(), "yichenghui");
    }

    /**
     * Starts the system recorder writing to yichenghui/recordvideo.mp4; the answer comes back to
     * onActivityResult with requestCode.
     */
    public static void startVideoRecord(Activity activity, int maxSeconds, int requestCode) {
        File dir = getRecordDir();
        // The camera app writes into this directory, so it is created first when missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getUriForFile maps the file through the provider's configured paths and throws
        // IllegalArgumentException for a file outside them.
        Uri output = FileProvider.getUriForFile(activity, RECORD_VIDEO_AUTHORITY, new File(dir, "recordvideo.mp4"));
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is counted in seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Without these flags the receiving camera app could not open the content uri to write the
        // recording.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the uri names no known file.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // Record-provider uris are mapped back by last segment alone, so a uri ending in
        // recordvideo.mp4 becomes <external>/yichenghui/recordvideo.mp4 and any folder in the uri
        // path is dropped.
        if (RECORD_VIDEO_AUTHORITY.equals(uri.getAuthority())) {
            return new File(getRecordDir(), uri.getLastPathSegment()).getAbsolutePath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A provider without a DATA column makes getColumnIndexOrThrow throw, and that ends as
            // null, the same as an empty result.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only not-installed signal used.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
