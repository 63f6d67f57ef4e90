/*
 * A dialog click listener that holds a FeedbackActivity; any click runs the activity's back
 * handling and then finish().
 */
package com.ixravel.feedback;

import android.content.DialogInterface;

/**
 * Leaves the screen when the dialog button is clicked
 */
public class FeedbackDialogListener implements DialogInterface.OnClickListener {

    public final FeedbackActivity activity;

    public FeedbackDialogListener(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog closes the screen the same
        // way.
        this.activity.onBackPressed();
        this.activity.finish();
    }
}
