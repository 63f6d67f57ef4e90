package com.ixravel.cart.views;

import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.List;

/**
 * The cart's handler for the promo picker (CartPromoDialogFragment): the picker reaches the cart
 * fragment, its activity and the campaigns it was shown with through these fields.
 */
public final class DigitalCouponsAction implements CartPromoDialogFragment.OnAction {
    /**
     * The cart fragment that opened the picker.
     */
    public final CartFragment cartFragment;
    /**
     * The activity behind the cart; the picker's handlers use it, for instance, to show the
     * loading dialog while a campaign is validated.
     */
    public final BaseActivity activity;
    /**
     * The campaigns the picker lists, in the same order.
     */
    public final List<Campaign> digitalCoupons;

    /**
     * The list is kept as given, and a position picked in the picker indexes straight into it.
     */
    public DigitalCouponsAction(CartFragment cartFragment, BaseActivity activity, List<Campaign> digitalCoupons) {
        this.cartFragment = cartFragment;
        this.activity = activity;
        this.digitalCoupons = digitalCoupons;
    }
}
