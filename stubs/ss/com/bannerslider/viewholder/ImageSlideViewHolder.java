/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry
 * doesn't serve: one slide, an image view whose image Slider's image loader fills.
 */
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.Slider;

/**
 * Holds a slide's image view.
 */
public class ImageSlideViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }

    /**
     * Loads the image at the URL through Slider's image loader, which must be set first.
     */
    public void bindImageSlide(String imageUrl) {
        Slider.imageLoadingService.loadImage(imageUrl, imageView);
    }
}
