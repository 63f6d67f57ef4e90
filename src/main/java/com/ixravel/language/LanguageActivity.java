/*
 * Shows a two-choice language picker, Arabic or English, and moves the user on once they confirm.
 * onCreate binds the views and creates a LanguagePresenter, whose start calls back setupViews and
 * then pre-selects a language from the device locale. selectArabic and selectEnglish swap the
 * prompt text, card outline, check icon and layout direction. The visible check icon is the only
 * record of the choice; the proceed handler reads it to store the setting, log a ChangeLanguage
 * event and ask the presenter to send the language, then opens onboarding or the main screen.
 */
package com.ixravel.language;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tools.r8.GeneratedOutlineSupport;
import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.onboarding.views.OnboardingActivity;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;

public class LanguageActivity extends BaseActivity implements LanguageContract.View {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.arabic_label)
    public TextView arabicLabel;
    @BindView(R.id.english_label)
    public TextView englishLabel;
    @BindView(R.id.arabic_card)
    public MaterialCardView arabicCard;
    @BindView(R.id.english_card)
    public MaterialCardView englishCard;
    @BindView(R.id.arabic)
    public ConstraintLayout arabic;
    @BindView(R.id.english)
    public ConstraintLayout english;
    @BindView(R.id.proceed)
    public MaterialButton proceed;
    @BindView(R.id.arabic_icon)
    public ImageView arabicIcon;
    @BindView(R.id.english_icon)
    public ImageView englishIcon;

    /**
     * Assigned twice with the same object: first through setPresenter, which the LanguagePresenter
     * constructor calls with itself, then by the assignment in onCreate.
     */
    public LanguageContract.Presenter languagePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Binding must come before the presenter starts, because start calls setupViews and
        // selectArabic or selectEnglish, which all use the bound fields and would hit null
        // otherwise.
        ButterKnife.bind(this, getWindow().getDecorView());
        languagePresenter = new LanguagePresenter(this);
        languagePresenter.start();
    }

    @Override
    public void setupViews() {
        // The brand colour string from CacheUtil is parsed on every use; Color.parseColor accepts
        // forms such as #RRGGBB and throws IllegalArgumentException for anything else.
        proceed.getBackground().setTint(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        arabicIcon.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        englishIcon.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArabic();
            }
        });
        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnglish();
            }
        });
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                HashMap<String, String> attrs = new HashMap<>();
                // The visible check icon marks the selected language
                if (arabicIcon.getVisibility() == View.VISIBLE) {
                    // Arabic path: passes the LocaleUtil preferences with key languageSetting and
                    // value ar, sets the SoloAuth language tag to ar-sa and tags the metric AR.
                    // The else branch does the same with en, en-us and EN, so English is chosen
                    // whenever the Arabic icon is not visible.
                    GeneratedOutlineSupport.putString(LocaleUtil.getInstance().mPreferences, "languageSetting", "ar");
                    SoloAuth.ourInstance.setLanguage("ar-sa");
                    attrs.put("ChangeLanguage", "AR");
                } else {
                    GeneratedOutlineSupport.putString(LocaleUtil.getInstance().mPreferences, "languageSetting", "en");
                    SoloAuth.ourInstance.setLanguage("en-us");
                    attrs.put("ChangeLanguage", "EN");
                }
                // The event is logged before changeLanguage, so the choice is recorded even if the
                // later network calls fail.
                logEventAttributesMetric("ChangeLanguage", attrs, null, 0.0);
                // Runs after the preference write above; the presenter sends whatever
                // LanguageUtil-backed language LocaleUtil then reports.
                languagePresenter.changeLanguage();
                Intent intent;
                // The Onboarding flag defaults to false, so a first run with no stored flag goes
                // to OnboardingActivity; once it is true, MainActivity opens with the home extra
                // set.
                if (!CacheUtil.getInstance().cacheSharedPreferences.getBoolean("Onboarding", false))
                    intent = new Intent(LanguageActivity.this, OnboardingActivity.class);
                else {
                    intent = new Intent(LanguageActivity.this, MainActivity.class);
                    intent.putExtra("home", true);
                }
                startActivity(intent);
                overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
            }
        });
        // Entry animations are staggered 50 ms apart, from the title at 100 ms to the proceed
        // button at 300 ms, each with the same -16 argument.
        animateSpringView(Techniques.FadeIn, 100L, title, -16);
        animateSpringView(Techniques.FadeIn, 150L, message, -16);
        animateSpringView(Techniques.FadeIn, 200L, arabicCard, -16);
        animateSpringView(Techniques.FadeIn, 250L, englishCard, -16);
        animateSpringView(Techniques.FadeIn, 300L, proceed, -16);
    }

    /**
     * The prompt and button text are set per language by selectArabic and selectEnglish, not here.
     */
    @Override
    public void setupTranslations() {

    }

    @Override
    public void setupFonts() {

    }


    /**
     * Shows the Arabic prompt and button text, outlines the Arabic card in the brand colour while
     * the English outline goes transparent, and flips the whole window to right-to-left. Showing
     * arabicIcon and hiding englishIcon is the state the proceed handler later checks. The chosen
     * label gets #171717 and the other #000000.
     */
    public void selectArabic() {
        title.setText(getString(R.string.please_pick_a_language_title_ar));
        message.setText(getString(R.string.please_pick_a_language_message_ar));
        arabicCard.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        englishCard.setStrokeColor(ContextCompat.getColor(LanguageActivity.this, android.R.color.transparent));
        arabicLabel.setTextColor(Color.parseColor("#171717"));
        englishLabel.setTextColor(Color.parseColor("#000000"));
        arabicIcon.setVisibility(View.VISIBLE);
        englishIcon.setVisibility(View.GONE);
        proceed.setText(getString(R.string.proceed_ar));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Mirror of selectArabic: English text, English card outlined, englishIcon shown, arabicIcon
     * gone and layout left-to-right; GONE also removes the hidden icon from layout.
     */
    public void selectEnglish() {
        title.setText(getString(R.string.please_pick_a_language_title_en));
        message.setText(getString(R.string.please_pick_a_language_message_en));
        arabicCard.setStrokeColor(ContextCompat.getColor(LanguageActivity.this, android.R.color.transparent));
        englishCard.setStrokeColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        arabicLabel.setTextColor(Color.parseColor("#000000"));
        englishLabel.setTextColor(Color.parseColor("#171717"));
        arabicIcon.setVisibility(View.GONE);
        englishIcon.setVisibility(View.VISIBLE);
        proceed.setText(getString(R.string.proceed_en));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Called from the LanguagePresenter constructor; the cast throws ClassCastException for any
     * object that is not a LanguageContract.Presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        languagePresenter = (LanguageContract.Presenter) presenter;
    }

    @Override
    public void logEvent(String name, HashMap<String, String> attrs, String valToSum, double logValue) {
        logEventAttributesMetric(name, attrs, valToSum, logValue);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
