/*
 * Glide-based image loading that returns early when the context is an already-destroyed Activity,
 * since Glide rejects loads for those. Also saves remote images as PNG files under DCIM, registers
 * saved files with the media store, and pulls a scaled first-look frame from a video on a worker
 * thread. mainHandler and cachedBitmap are static state shared by every loadVideoThumbnail call.
 */
package com.bradevia.yichenghui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradevia.yichenghui.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ImageUtils {

    /**
     * Holds the last frame pulled by any loadVideoThumbnail worker, null when extraction failed;
     * it is written from a background thread.
     */
    static Bitmap cachedBitmap;
    /**
     * Created lazily with the Looper of the thread making the first loadVideoThumbnail call, so
     * that first call must come from the main thread for the posts below to update views there.
     */
    static Handler mainHandler;

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }


    public static void loadAvatar(final Context context, ImageView imageView, String url) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // The shared static options clone on change: the two copies below are dropped, so no
        // default avatar is set.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        requestOptions.error(R.mipmap.icon_defult_avatar);
        requestOptions.fallback(R.mipmap.icon_defult_avatar);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadRoundedImage(Context context, ImageView imageView, String url, int dp) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // The dp radius is converted to pixels; CenterCrop runs before rounding, so the corners
        // are cut from the cropped image.
        RoundedCorners t = new RoundedCorners(CommonUtils.dpToPx(context, dp));
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), t));
        options.placeholder(R.mipmap.icon_place_holder);
        options.error(R.mipmap.icon_error_holder);
        options.fallback(R.mipmap.icon_error_holder);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Writes into DCIM/YiChengHui, creating it if needed, and calls back once when a callback is
     * given. If storage isn't mounted nothing is written, and the callback gets the bare fileName
     * with false; otherwise it gets the full path and whether the write succeeded.
     */
    private static void saveBitmapToDcim(Bitmap bitmap, String fileName, OnSaveCallback onSaveCallback) {
        FileOutputStream out = null;
        boolean isSaveSuccess = false;
        String targetPath = fileName;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String directory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "YiChengHui";
            File f = new File(directory);
            if (!f.exists()) {
                f.mkdirs();
            }
            targetPath = directory + "/" + fileName;
            try {
                out = new FileOutputStream(targetPath);
                // The whole PNG is encoded in memory before a single write.
                out.write(bitmapToPngBytes(bitmap));
                isSaveSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
                isSaveSuccess = false;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (onSaveCallback != null) {
            onSaveCallback.onSaveResult(targetPath, isSaveSuccess);
        }
    }


    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream mByteOutputStream = new ByteArrayOutputStream(bitmap.getByteCount());
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, mByteOutputStream);
        return mByteOutputStream.toByteArray();
    }

    public interface OnSaveCallback {
        void onSaveResult(String targetFile, boolean isSuccess);
    }

    /**
     * The suffix is everything from the url's last "." on, dot included: prefix "img_" and a url
     * ending "b.jpg" give "img_.jpg", while the bytes written are still PNG. A url with no "."
     * makes substring throw before any load starts.
     */
    public static void saveRemoteImage(Context context, String url, String prefix, OnSaveCallback onSaveCallback) {
        String suffix = url.substring(url.lastIndexOf("."), url.length());
        // Using the application context keeps the download from being tied to the caller's
        // lifecycle.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Glide calls this on the main thread, so the file write and the callback
                        // both run there.
                        saveBitmapToDcim(bitmap, prefix + suffix, onSaveCallback);
                    }
                });
    }


    /**
     * Adds the file to the media store and broadcasts a scan of its path; a missing file is
     * swallowed, with no result reported.
     */
    public static void notifyMediaScanner(Context context, String targetPath) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), targetPath, "", "");
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(targetPath)));
            context.sendBroadcast(scanIntent);
        } catch (FileNotFoundException e1) {
        }
    }

    /**
     * Starts a new thread on each call and posts the result back through mainHandler; a null frame
     * is posted too, which clears the view.
     */
    public static void loadVideoThumbnail(ImageView view, String videoUrl) {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = extractVideoFrame(videoUrl);
                cachedBitmap = frame;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(frame);
                    }
                });
            }
        }).start();
    }

    private static Bitmap extractVideoFrame(String videoPath) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // An IllegalArgumentException is dropped without a trace and other runtime errors are
        // printed; in both cases frame stays null and null is returned.
        try {
            // Network schemes use the overload that takes request headers, here an empty map;
            // anything else is treated as a local path.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://") ||
                    videoPath.startsWith("widevine://")) {
                retriever.setDataSource(videoPath, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            frame = retriever.getFrameAtTime(-1); // 获取默认帧
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Release is attempted whether or not extraction succeeded.
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }
        if (frame == null) {
            return null;
        }
        //将帧按比例缩小到最长边不超过512
        int width = frame.getWidth();
        int height = frame.getHeight();
        int maxSize = 512;
        // Frames already within 512 on both sides are returned unscaled.
        if (width > maxSize || height > maxSize) {
            // Scales by the longer side and keeps the aspect ratio: 1920x1080 gives ratio 512/1920
            // ≈ 0.267 and a 512x288 frame.
            float ratio = maxSize / (float) Math.max(width, height);
            int targetWidth = Math.round(width * ratio);
            int targetHeight = Math.round(height * ratio);
            frame = Bitmap.createScaledBitmap(frame, targetWidth, targetHeight, true);
        }
        return frame;
    }
}
