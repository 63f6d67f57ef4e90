/*
 * Starts checkout from the cart: it shows the host's loading dialog, clears the host's backClicked
 * flag and asks the presenter to proceed with the fragment's scheduleTime.
 */
package com.ixravel.cart.views;

import android.view.View;

import com.ixravel.main.MainActivity;

public final class ProceedClickListener implements View.OnClickListener {
    public final CartFragment fragment;

    public ProceedClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        try {
            MainActivity mainActivity = (MainActivity) cartFragment.getActivity();
            if (mainActivity != null) {
                mainActivity.showLoadingDialog();
                mainActivity.backClicked = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the host was null or not a MainActivity, because it sits outside the try.
        cartFragment.cartPresenter.proceed(cartFragment.scheduleTime);
    }
}
