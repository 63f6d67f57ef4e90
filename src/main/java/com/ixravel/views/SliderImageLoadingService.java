package com.ixravel.views;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the banner slider's slide images with Glide, cached on disk like the app's other images.
 */
public class SliderImageLoadingService implements ImageLoadingService {

    @Override
    public void loadImage(String url, ImageView imageView) {
        // ALL keeps both the downloaded data and the resized result on disk, so a slide shown
        // again loads without the network.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
