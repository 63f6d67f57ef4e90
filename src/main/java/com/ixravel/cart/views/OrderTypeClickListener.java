/*
 * Asks the host MainActivity to force the order type screen, passing flags in which only cart is
 * true. A missing host, or one that is not a MainActivity, is ignored.
 */
package com.ixravel.cart.views;

import android.os.Bundle;
import android.view.View;

import com.ixravel.main.MainActivity;

public final class OrderTypeClickListener implements View.OnClickListener {
    public final CartFragment fragment;

    public OrderTypeClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        Bundle bundle = new Bundle();
        bundle.putBoolean("home", false);
        bundle.putBoolean("menu", false);
        bundle.putBoolean("cart", true);
        bundle.putBoolean("payment", false);
        try {
            MainActivity mainActivity = (MainActivity) cartFragment.getActivity();
            if (mainActivity != null) {
                // Nothing happens when the fragment is detached, because getActivity then returns
                // null.
                mainActivity.forceShowOrderType(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
