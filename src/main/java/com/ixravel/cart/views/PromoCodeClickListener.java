/*
 * Makes the cart's promo code button switch between entering and removing a coupon. With no coupon
 * cached, it hides the keyboard and opens the promo code entry. If a campaign promotion is already
 * applied, it asks first, because only one discount may be active.
 */
package com.ixravel.cart.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixravel.main.MainActivity;
import com.ixravel.util.CacheUtil;

public final class PromoCodeClickListener implements View.OnClickListener {
    public final CartFragment fragment;

    public PromoCodeClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        if (CacheUtil.getInstance().getCoupon() == null) {
            try {
                MainActivity mainActivity = (MainActivity) cartFragment.getActivity();
                if (mainActivity != null) {
                    ((InputMethodManager) mainActivity.getSystemService("input_method")).hideSoftInputFromWindow(cartFragment.promoCode.getWindowToken(), 0);
                    // RemoveCampaignListener, built with the cart fragment, handles the yes
                    // answer; no only closes the prompt through DismissDialogListener.
                    if (CacheUtil.getInstance().getCampaignPromotion() != null) {
                        mainActivity.showPromptAlertDialog("", CacheUtil.getInstance().getTranslations("one_discount_only_message", "You can only apply one discount at a time. Currently applied discount will be removed"), CacheUtil.getInstance().getTranslations("yes_caps"), new RemoveCampaignListener(cartFragment), CacheUtil.getInstance().getTranslations("no_caps"), DismissDialogListener.INSTANCE);
                    } else {
                        cartFragment.promoCodeShow();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When a coupon is already applied, the same click removes it through the presenter.
            cartFragment.cartPresenter.removeCoupon();
        }
    }
}
