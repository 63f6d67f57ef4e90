package com.ixravel.cart.views;

import android.content.DialogInterface;

import com.ixravel.util.CacheUtil;

/**
 * "Yes" on the one-discount prompt of the promo code button: the applied campaign is dropped and
 * the typed promo code is applied in its place.
 */
public final class RemoveCampaignListener implements DialogInterface.OnClickListener {
    public final CartFragment fragment;

    public RemoveCampaignListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The campaign, its promotion and its menu item are cleared together before the promo code
        // is applied, so only one discount stays in the cart.
        CacheUtil.getInstance().setCampaign(null);
        CacheUtil.getInstance().setCampaignPromotion(null);
        CacheUtil.getInstance().setCampaignPromotionMenuItem(null);
        fragment.showDigitalCoupon(null);
        // This runs last, once the campaign is gone from both the cache and the view.
        fragment.promoCodeShow();
    }
}
