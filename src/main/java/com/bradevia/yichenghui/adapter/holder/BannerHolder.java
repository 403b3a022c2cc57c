/*
 * Turns the whole row view into an auto-playing image carousel of BannerBean items, using the
 * youth banner library. create saves the context in a static field and inflates a layout whose
 * root is cast to Banner at bind time. bindBanners sets the image loader, timing and style, then
 * starts playback. A tap on a slide opens BannerActivity with that slide's id, using the context
 * saved by the latest create call.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.bean.BannerBean;
import com.bradevia.yichenghui.ui.activity.BannerActivity;
import com.bradevia.yichenghui.utils.ImageUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerHolder extends RecyclerView.ViewHolder {

    public BannerHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static, so shared by every BannerHolder and overwritten by each create call.
     */
    private static Context appContext;

    public static BannerHolder create(Context context, ViewGroup parent) {
        appContext = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_banner, parent, false);
        return new BannerHolder(itemView);
    }

    public void bindBanners(final List<BannerBean> banners) {
        // A null or empty list leaves the banner unconfigured and not started.
        if (banners != null && banners.size() > 0) {
            Banner banner = (Banner) itemView;
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // path is an element of the list passed to setImages, so it is cast back to
                    // BannerBean to reach its URL.
                    ImageUtils.loadImage(context, imageView, ((BannerBean) path).getImageUrl());
                }
            })
                    .setImages(banners)
                    .setBannerAnimation(Transformer.Default)
                    .setDelayTime(3000)
                    .isAutoPlay(true)
                    .setIndicatorGravity(6)
                    .setBannerStyle(1)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // position indexes the same list given to setImages, so it picks the
                            // tapped slide's bean.
                            appContext.startActivity(new Intent(appContext, BannerActivity.class)
                                    .putExtra("id", banners.get(position).getId()));
                        }
                    })
                    .start();
        }
    }
}
