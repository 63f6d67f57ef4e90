/*
 * Feeds the presenter's slides to the banner slider, asking the presenter for the count and for
 * each slide's image when needed.
 */
package com.ixravel.home;

import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class SlidesSliderAdapter extends SliderAdapter {

    public final HomeContract.Presenter homePresenter;

    public SlidesSliderAdapter(HomeContract.Presenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @Override
    public int getItemCount() {
        return homePresenter.getSlidesCount();
    }

    @Override
    public void onBindImageSlide(int i, ImageSlideViewHolder imageSlideViewHolder) {
        imageSlideViewHolder.bindImageSlide(homePresenter.getSlide(i).getImageUri());
        // FIT_XY stretches each image to fill the slide, ignoring its aspect ratio.
        imageSlideViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
