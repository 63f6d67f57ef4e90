package com.ixravel.base;

import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.util.CacheUtil;

/**
 * Styles the positive button once the dialog shows, since getButton returns null before then.
 */
public class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    public final BaseDialogFragment this$0;

    public ButtonColorOnShowListener(final BaseDialogFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Button -1 is DialogInterface.BUTTON_POSITIVE.
        this.this$0.alertDialog.getButton(-1).setAllCaps(false);
        // A white main colour would be invisible on the dialog, so the primary text colour is used
        // instead; the match ignores case.
        if (!CacheUtil.getInstance().getColorMain().equalsIgnoreCase("#FFFFFF")) {
            this.this$0.alertDialog.getButton(-1).setTextColor(Utils.getColorMain(this.this$0.getActivity()));
        } else {
            this.this$0.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(this.this$0.getActivity(), R.color.primary_text));
        }
    }
}
