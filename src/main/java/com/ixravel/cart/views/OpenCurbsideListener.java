/*
 * Opens CurbsideActivity from the cart with a custom transition, printing any failure instead of
 * throwing it.
 */
package com.ixravel.cart.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixravel.curbside.CurbsideActivity;
import com.ixravel.util.AnimUtil;

public final class OpenCurbsideListener implements View.OnClickListener {
    public final CartFragment fragment;

    public OpenCurbsideListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        try {
            Activity activity = cartFragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, CurbsideActivity.class);
                // Started through the fragment, so the result with request code 999 comes back to
                // the fragment's onActivityResult; calling overridePendingTransition right after
                // the start applies the custom enter animations.
                cartFragment.startActivityForResult(intent, 999);
                activity.overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
