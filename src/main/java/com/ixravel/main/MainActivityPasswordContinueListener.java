/*
 * Handles the continue button of the password prompt. When the typed text matches the expected
 * literal, it reports the active backend in a toast and swaps the prompt for a cancelable chooser.
 * Each chooser button gets the current staging flag, so it can tell whether a switch is needed. A
 * wrong entry leaves the prompt open and shows a long toast.
 */
package com.ixravel.main;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.carbless.android.R;
import com.ixravel.util.EnvUtil;

public final class MainActivityPasswordContinueListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText passwordField;
    public final Dialog passwordDialog;

    @Override
    public final void onClick(View v) {
        if ("ENV_SWITCH_PASSWORD".equals(this.passwordField.getText().toString())) {
            try {
                // Staging is decided only by whether the current environment URL contains
                // "staging"; any other URL counts as production.
                boolean staging = EnvUtil.getEnvironmentUrl().contains("staging");
                Toast.makeText(activity,
                        new StringBuilder().append("App is currently pointed to ")
                        .append(staging ? "Staging" : "Production.").toString(), Toast.LENGTH_SHORT).show();
                activity.dismissDialogs();
                Dialog envDialog = new Dialog(activity);
                envDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Unlike the prompt, this chooser can be cancelled, which leaves the environment
                // unchanged.
                envDialog.setCancelable(true);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_env_switch, null, false);
                envDialog.setContentView(dialogView);
                TextView productionButton = (TextView) dialogView.findViewById(R.id.btn_production);
                TextView stagingButton = (TextView) dialogView.findViewById(R.id.btn_staging);
                // Both buttons get the same flag, and each acts only when it targets the
                // environment the app is not already using.
                productionButton.setOnClickListener(new MainActivityProductionClickListener(activity, envDialog,
                        staging));
                stagingButton.setOnClickListener(new MainActivityStagingClickListener(activity, envDialog,
                        staging));
                envDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                envDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The prompt is dismissed after the try block, so it closes even if building the
            // chooser throws.
            this.passwordDialog.dismiss();
        } else {
            // On a mismatch the prompt stays open, so the user can type again.
            Toast.makeText(activity, "Wrong password, could not continue.", Toast.LENGTH_LONG).show();
        }
    }

    public MainActivityPasswordContinueListener(MainActivity activity, EditText passwordField, Dialog passwordDialog) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.passwordDialog = passwordDialog;
    }
}
