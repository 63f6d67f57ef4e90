/*
 * Feeds the banner slider from the mid-banner list held by a SliderPresenter, reading both the
 * count and each slide's image from that list at bind time. The presenter passed in must be a
 * SliderPresenter, since both overrides cast to it.
 */
package com.ixravel.newmenu.adapter;

import android.widget.ImageView;

import com.ixravel.util.Utils;
import com.ixravel.newmenu.SliderContract;
import com.ixravel.newmenu.SliderPresenter;
import com.ixravel.solosdk.api.models.objects.Slide;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class CovidSliderNewAdapter extends SliderAdapter {

    public final SliderContract.Presenter sliderPresenter;

    public CovidSliderNewAdapter(SliderContract.Presenter sliderPresenter) {

        this.sliderPresenter = sliderPresenter;
    }

    @Override
    public int getItemCount() {
        // Reads the field live, so a list replaced by MidBannerListener is picked up on the next
        // count query.
        return ((SliderPresenter) sliderPresenter).midBanners.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        Slide slide = ((SliderPresenter) sliderPresenter).midBanners.get(position);

        Utils.longError("midslider " + slide.getImageUri());
        Utils.getCloudflareSliderUrl(1000, 500, slide.getImageUri());


        // The slide's own image URI is loaded. FIT_XY then stretches it to fill the slide
        // regardless of aspect ratio.
        viewHolder.bindImageSlide(slide.getImageUri());
        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
