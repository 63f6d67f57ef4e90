/*
 * Opens a password prompt when a second finger is held down and then lifted after at least four
 * seconds. The press time is kept in the activity's longPressTime, so it carries over between
 * separate touch events. When the threshold is met, the listener calls dismissDialogs and builds a
 * dialog from the warning layout. It then hands that dialog, and the password field, to the cancel
 * and continue button listeners.
 */
package com.ixravel.main;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.carbless.android.R;

public final class MainActivityEnvironmentTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A second finger held down for at least four seconds opens the password prompt
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Example: a second finger down at 10000 ms and lifted at 14000 ms gives 4000, which
            // meets the threshold below.
            activity.longPressTime = System.currentTimeMillis();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                && System.currentTimeMillis() - activity.longPressTime >= 4000L) {
            try {
                activity.dismissDialogs();
                Dialog passwordDialog = new Dialog(activity);
                passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Back presses and outside taps cannot close this prompt; only its two buttons
                // can.
                passwordDialog.setCancelable(false);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_env_switch_warning, null, false);
                passwordDialog.setContentView(dialogView);
                TextView cancelButton = (TextView) dialogView.findViewById(R.id.btn_cancel);
                TextView continueButton = (TextView) dialogView.findViewById(R.id.btn_continue);
                EditText passwordField = (EditText) dialogView.findViewById(R.id.edit_password);
                cancelButton.setOnClickListener(new MainActivityPasswordCancelListener(passwordDialog));
                continueButton.setOnClickListener(
                        new MainActivityPasswordContinueListener(activity, passwordField, passwordDialog));
                // A transparent window background lets the inflated layout's own background show
                // through.
                passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                passwordDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.longPressTime = 0L;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of each
        // gesture.
        return true;
    }

    public MainActivityEnvironmentTouchListener(MainActivity activity) {
        this.activity = activity;
    }
}
