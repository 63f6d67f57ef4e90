package com.ixravel.newmenu;

import android.widget.ImageView;

/**
 * Lets the menu screens hand an added item's image to their host, which plays the add-to-cart
 * animation toward the cart.
 */
public interface NewMenuFragmentCommonListener {

    /**
     * An item was added from its details screen: the image at the given URL flies from the
     * screen's image view, offset by the given pixels.
     */
    public void menuAnimateAddToCart(String image, int offset, ImageView imageView);

    /**
     * An item was added from a menu card: the image at the given URL flies from the card's image
     * view.
     */
    public void addToCart(ImageView imageView, String image);

}
