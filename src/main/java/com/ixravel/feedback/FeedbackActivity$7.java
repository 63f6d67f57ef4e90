package com.ixravel.feedback;

import android.content.DialogInterface;

/**
 * Leaves the screen when the dialog button is clicked
 */
public class FeedbackActivity$7 implements DialogInterface.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackActivity$7(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.onBackPressed();
        this.activity.finish();
    }
}
