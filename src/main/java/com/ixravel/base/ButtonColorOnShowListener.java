package com.ixravel.base;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.util.CacheUtil;

/**
 * Styles the positive button of the fragment's alertDialog when it appears. The fragment's
 * alertDialog must already be assigned, and getButton only returns the button once the dialog is
 * shown.
 */
public class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final BaseDialogFragment dialogFragment;

    public ButtonColorOnShowListener(final BaseDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        // The main color is compared case-insensitively, so "#ffffff" also selects primary_text.
        // getColorMain() must not return null here.
        if (!CacheUtil.getInstance().getColorMain().equalsIgnoreCase("#FFFFFF")) {
            this.dialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Utils.getColorMain(this.dialogFragment.getActivity()));
        } else {
            this.dialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this.dialogFragment.getActivity(), R.color.primary_text));
        }
    }
}
