/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry
 * doesn't serve: the app's source of slides, which it counts and binds.
 */
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * Says how many slides there are and binds the one at a position to its holder.
 */
public abstract class SliderAdapter {

    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
