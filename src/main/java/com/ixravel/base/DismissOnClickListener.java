/*
 * Closes whichever dialog was clicked. The fragment passed to the constructor is not stored.
 */
package com.ixravel.base;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(final BaseDialogFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
