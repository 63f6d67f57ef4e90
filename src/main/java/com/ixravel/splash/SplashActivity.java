package com.ixravel.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixravel.base.BaseActivity;
import com.ixravel.util.CacheUtil;

/**
 * First screen of a fresh task (RouterActivity, a notification or a concept change open it). It
 * shows the concept logo while SplashPresenter loads translations, application settings and the
 * menu; the presenter then picks the next screen and hands it to animateLogo.
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * Set by setPresenter while the SplashPresenter is being built in onCreate, before anything
     * here uses it.
     */
    public SplashContract.Presenter splashPresenter;

    /**
     * The concept logo; BaseActivity.onResume picks its image from the cached concept key.
     */
    public ImageView conceptImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The presenter's constructor registers itself through setPresenter.
        new SplashPresenter(this);
        // A splash rebuilt by the system, or opened again after a concept change, keeps the
        // translations it already cached instead of fetching them before moving on.
        splashPresenter.setRecreate(savedInstanceState != null || getIntent().getBooleanExtra("concepts", false));
        // Runs after setRecreate, so start already sees the flag.
        splashPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast fails at once if anything other than a SplashContract.Presenter registers.
        splashPresenter = (SplashContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        conceptImage = findViewById(R.id.concept_image);
        // Hidden until the logo animation brings it in.
        conceptImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {

    }

    /**
     * In: the logo fades in. Out: the logo fades out, then nextIntent opens with a cross fade and
     * the splash closes, so back from the next screen leaves the app.
     */
    @Override
    public void animateLogo(boolean in, final Intent nextIntent) {
        if (in) {
            // Fades in over one second.
            animateView(Techniques.FadeIn, 1000L, conceptImage);
        } else {
            // Fades out over half a second. The next screen opens only when the fade ends.
            YoYo.with(Techniques.FadeOut)
                    .duration(500L)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Left invisible, as setupViews first set it, once the fade has ended.
                            conceptImage.setVisibility(View.INVISIBLE);
                            startActivity(nextIntent,
                                    ActivityOptionsCompat.makeCustomAnimation(SplashActivity.this, android.R.anim.fade_in, android.R.anim.fade_out)
                                            .toBundle());
                            finish();
                        }
                    })
                    .playOn(conceptImage);
        }
    }

    /**
     * The app may not go on: the prompt cannot be cancelled, and its one button opens the store
     * page at url and closes the app.
     */
    @Override
    public void showForceUpdate(String message, final String url) {
        // The title is empty. The button text falls back to "Update" when no translation is
        // cached.
        showAlertDialog("", message, CacheUtil.getInstance().getTranslations("update", "Update"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With no app able to open the link, the failure is printed and the app
                        // still closes.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes this activity and the ones below it in the task, not just the
                        // splash.
                        finishAffinity();
                    }
                });
        // showAlertDialog is expected to set alertDialog. If it is null, the prompt is left
        // cancellable.
        if (alertDialog != null) {
            alertDialog.setCancelable(false);
        }
    }
}
