/*
 * Dismisses the Dialog given to its constructor whenever the view it is attached to is clicked;
 * the dialog reference is final.
 */
package com.ixravel.main;

import android.app.Dialog;
import android.view.View;

public final class MainActivityPasswordCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public MainActivityPasswordCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
