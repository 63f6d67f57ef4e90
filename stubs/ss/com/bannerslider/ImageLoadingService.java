/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry
 * doesn't serve: the image loader the app gives Slider for its slides.
 */
package ss.com.bannerslider;

import android.widget.ImageView;

/**
 * Loads the image at a URL into a slide's image view.
 */
public interface ImageLoadingService {

    void loadImage(String url, ImageView imageView);
}
