/*
 * Forwards a click on whatever view it is attached to into the held activity's onBackPressed, so
 * the click behaves like the back key.
 */
package com.ixravel.account.views;

import android.view.View;

public final class ChangePasswordActivityBackClickListener implements View.OnClickListener {
    public final ChangePasswordActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }

    public ChangePasswordActivityBackClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }
}
