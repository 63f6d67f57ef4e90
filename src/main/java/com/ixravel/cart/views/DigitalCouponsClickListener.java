/*
 * Opens the digital coupons picker from the cart, and only for signed-in users; clicks from
 * signed-out users do nothing. When no campaign is cached and the presenter holds no coupons yet,
 * a loading dialog is shown and the coupons are fetched. Otherwise the dialog opens straight from
 * the presenter's list and selection.
 */
package com.ixravel.cart.views;

import android.view.View;

import com.ixravel.main.MainActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

public final class DigitalCouponsClickListener implements View.OnClickListener {
    public final CartFragment fragment;

    public DigitalCouponsClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        if (AuthUtil.instance.isSignedIn()) {
            if (CacheUtil.getInstance().getCampaign() == null) {
                // A cached campaign skips the fetch even when the list is empty; the false passed
                // to showDigitalCoupons marks the dialog as not opened from payment.
                if (cartFragment.cartPresenter.getDigitalCouponsList().isEmpty()) {
                    try {
                        MainActivity mainActivity = (MainActivity) cartFragment.getActivity();
                        if (mainActivity != null) {
                            mainActivity.showLoadingDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cartFragment.cartPresenter.getDigitalCoupons(true);
                } else {
                    cartFragment.showDigitalCoupons(false, cartFragment.cartPresenter.getDigitalCouponsList(), cartFragment.cartPresenter.getDigitalCouponsSelected());
                }
            } else {
                cartFragment.showDigitalCoupons(false, cartFragment.cartPresenter.getDigitalCouponsList(), cartFragment.cartPresenter.getDigitalCouponsSelected());
            }
        }
    }
}
