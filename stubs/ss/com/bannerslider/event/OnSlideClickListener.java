/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry
 * doesn't serve: told which slide was tapped.
 */
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}
