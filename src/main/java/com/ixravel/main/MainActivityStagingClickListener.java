/*
 * Staging button of the chooser: it always closes the chooser. Only when the app is not on staging
 * does it set EnvUtil's override URL to the staging base and call triggerRebirth. Choosing staging
 * while already there just closes the dialog.
 */
package com.ixravel.main;

import android.app.Dialog;
import android.view.View;

import com.ixravel.util.EnvUtil;

public final class MainActivityStagingClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final boolean staging;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (!this.staging) {
            EnvUtil.customEnvUrl = "https://staging2.api.appvendor.example/";
            activity.triggerRebirth();
        }
    }

    public MainActivityStagingClickListener(MainActivity activity, Dialog dialog, boolean staging) {
        this.activity = activity;
        this.dialog = dialog;
        this.staging = staging;
    }
}
