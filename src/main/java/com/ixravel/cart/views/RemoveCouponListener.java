package com.ixravel.cart.views;

import android.content.DialogInterface;

/**
 * "Yes" on the one-discount prompt of the promo picker: the applied coupon is removed and the
 * campaign picked in the picker is validated in its place.
 */
public final class RemoveCouponListener implements DialogInterface.OnClickListener {
    public final DigitalCouponsAction action;
    /**
     * Position of the picked campaign in the action's campaigns.
     */
    public final int selected;

    public RemoveCouponListener(DigitalCouponsAction action, int selected) {
        this.action = action;
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The coupon is removed before the campaign is validated, so the cart never holds both
        // discounts.
        action.cartFragment.cartPresenter.removeCoupon();
        action.activity.showLoadingDialog();
        // selected must lie within digitalCoupons, or get throws.
        action.cartFragment.cartPresenter.validateDigitalCoupon(action.digitalCoupons.get(selected));
    }
}
