/*
 * Production button of the chooser: it always closes the chooser. Only when the app is on staging
 * does it set EnvUtil's override URL to the production base and call triggerRebirth. Choosing
 * production while already on production just closes the dialog.
 */
package com.ixravel.main;

import android.app.Dialog;
import android.view.View;

import com.ixravel.util.EnvUtil;

public final class MainActivityProductionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final boolean staging;

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (this.staging) {
            EnvUtil.customEnvUrl = "https://api.appvendor.example/";
            activity.triggerRebirth();
        }
    }

    public MainActivityProductionClickListener(MainActivity activity, Dialog dialog, boolean staging) {
        this.activity = activity;
        this.dialog = dialog;
        this.staging = staging;
    }
}
