/*
 * Static launchers for the PictureSelector gallery in four modes. There are compressed multi-image
 * picks, cropped single images, and plain single images or videos. Every launcher uses the same
 * Glide-backed image engine and passes the caller's request code to forResult, so each caller
 * tells its own picks apart in onActivityResult. The nested engine only loads URLs into image
 * views, so one instance is shared by all launches.
 */
package com.bradevia.yichenghui.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens the PictureSelector gallery; the caller reads the picks in onActivityResult with
 * PictureSelector.obtainMultipleResult.
 */
public class PictureSelectorUtils {

    /**
     * The engine holds no state, so one instance serves every gallery launch.
     */
    private static final ImageEngine GLIDE_ENGINE = new GlideEngine();

    /**
     * Up to maxSelect images; those larger than minCompressKb KB are compressed.
     */
    public static void openCompressImageGallery(Activity activity, int requestCode, int maxSelect, int minCompressKb) {
        // Multiple selection, capped at maxSelect. Files below minCompressKb are returned
        // uncompressed.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxSelect)
                .isCompress(true)
                .minimumCompressSize(minCompressKb)
                .forResult(requestCode);
    }

    /**
     * One image, cropped to the aspect ratio aspectX:aspectY, then compressed.
     */
    public static void openCropImageGallery(Activity activity, int requestCode, int aspectX, int aspectY) {
        // Single selection with cropping on; the crop box keeps aspectX:aspectY, so 1, 1 gives a
        // square.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(aspectX, aspectY)
                .isCompress(true)
                .forResult(requestCode);
    }

    /**
     * One image, returned without cropping or compression.
     */
    public static void openImageGallery(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(requestCode);
    }

    /**
     * Same single-selection flow, but only videos are listed.
     */
    public static void openVideoGallery(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GLIDE_ENGINE)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(requestCode);
    }

    /**
     * Loads the gallery's thumbnails and previews with Glide.
     */
    private static class GlideEngine implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The long-image view and completion callback are not used; the picture goes into the
            // plain image view.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers, grid cells and previews all use the same plain Glide call, with no
            // size or placeholder settings.
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
