/*
 * A shared, stateless handler for dialog buttons that dismisses the dialog it was clicked in,
 * whatever the button index.
 */
package com.ixravel.cart.views;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
