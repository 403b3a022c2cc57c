// Stands in for Banner 1.4's ImageLoader: the app says how each banner item is drawn into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner's ImageLoader also supplies createImageView, which builds a plain ImageView; this stub
 * has no such method.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
