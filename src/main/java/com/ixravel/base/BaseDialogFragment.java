/*
 * A base DialogFragment that applies the app's language on creation, fades itself in and out, and
 * applies the app fonts to its view. It also holds two dialogs that subclasses create and that
 * dismissDialogs closes.
 */
package com.ixravel.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.util.LocaleUtil;

import java.util.Locale;

public class BaseDialogFragment extends DialogFragment {
    public AlertDialog alertDialog;
    public AlertDialog loadingDialog;

    /**
     * Each dialog is dismissed only if it exists and is showing. Any exception from dismiss is
     * printed and swallowed, so callers never see it.
     */
    public void dismissDialogs() {
        try {
            Dialog dialog = this.alertDialog;
            if (dialog != null && dialog.isShowing()) {
                this.alertDialog.dismiss();
            }
            Dialog dialog2 = this.loadingDialog;
            if (dialog2 != null && dialog2.isShowing()) {
                this.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadDialog() {
        // getActivity() must be non-null, so call this only while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        AlertDialog.Builder mDialog = builder.setView(getLayoutInflater().inflate(R.layout.loading, null));
        this.loadingDialog = mDialog.create();
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before show.
        // ColorDrawable(0) is fully transparent, so only the inflated loading layout is visible.
        this.loadingDialog.requestWindowFeature(1);
        this.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.loadingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtil.getInstance().setLocale(getActivity());
        // Only two locales are possible: "en" when isEnglish() is true, otherwise "ar".
        Locale locale = LocaleUtil.getInstance().isEnglish() ? new Locale("en") : new Locale("ar");
        Locale.setDefault(locale);
        // A fresh Configuration carries only the locale, and it is pushed into the activity's
        // resources so later string lookups use it.
        Configuration config = new Configuration();
        config.locale = locale;
        getActivity().getResources().updateConfiguration(config, null);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The nextAnim and transit arguments are ignored. Entering always fades in, and leaving
        // always fades out.
        Animation mAnimation = AnimationUtils.loadAnimation(getActivity(), enter ? android.R.anim.fade_in : android.R.anim.fade_out);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mAnimation);
        return set;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.overrideFonts(view);
    }
}
