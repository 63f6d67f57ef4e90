package com.ixravel.main;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel-button handler for the password prompt; it only dismisses the dialog.
 */
public final class _$$Lambda$MainActivity$xpz84lmPBQt1veUqRyJx1LpInjo implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // The read value is never used; only the dismiss below has an effect.
        MainActivity currentMainActivity = MainActivity.currentMainActivity;
        this.dialog.dismiss();
    }

    public _$$Lambda$MainActivity$xpz84lmPBQt1veUqRyJx1LpInjo(Dialog dialog) {
        this.dialog = dialog;
    }
}
