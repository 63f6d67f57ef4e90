/*
 * Shows a full-screen, transparent dialog with one card of nutrition values passed in through the
 * fragment arguments. onCreate copies the four strings from the arguments, and onViewCreated
 * writes them into the value views, adds translated labels and grows the card in from its centre.
 * Back and a tap on the background both go to onDismiss, which shrinks and fades the card and then
 * dismisses the dialog. That dismissal calls onDismiss again, and the check on whether the dialog
 * is still showing sends the second call to the base class.
 */
package com.ixravel.subscription.subhome.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.util.CacheUtil;

public class NutritionFactsDialogFragment extends BaseDialogFragment {
    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.category_image_card)
    public CardView card;

    @BindView(R.id.carbs_value)
    public AppCompatTextView carbsValue;

    @BindView(R.id.fats_value)
    public AppCompatTextView fatsValue;

    @BindView(R.id.calories_value)
    public AppCompatTextView caloriesValue;

    @BindView(R.id.protein_value)
    public AppCompatTextView proteinValue;

    @BindView(R.id.carbs_label)
    public AppCompatTextView carbsLabel;

    @BindView(R.id.fats_label)
    public AppCompatTextView fatsLabel;

    @BindView(R.id.calories_label)
    public AppCompatTextView caloriesLabel;

    @BindView(R.id.protein_label)
    public AppCompatTextView proteinLabel;

    @BindView(R.id.title)
    public AppCompatTextView titleNutrition;

    public String carbs;
    public String fats;
    public String protein;
    public String calories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads only keys that are present; a missing key leaves its field null, and a text view
        // given null shows empty text.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("carbs"))
                carbs = args.getString("carbs");
            if (args.containsKey("fats"))
                fats = args.getString("fats");
            if (args.containsKey("calories"))
                calories = args.getString("calories");
            if (args.containsKey("protein"))
                protein = args.getString("protein");
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Overrides the back key so it closes the dialog with the animation instead of cancelling
        // it at once.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDismiss(getDialog());
            }
        };

    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_nutrition_facts, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Trace: a tap calls this while the dialog is showing, so the card animates; when the fade
        // ends, dialog.dismiss() hides it and calls this again, now with isShowing() false, so it
        // goes straight to super.
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            super.onDismiss(dialog);
            return;
        }
        AnimationSet scale = new AnimationSet(true);
        // The card shrinks to zero around its centre and fades out, both over 300 ms.
        Animation animScale = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animScale.setDuration(300);
        animScale.setFillBefore(true);
        animScale.setFillAfter(true);
        scale.addAnimation(animScale);

        Animation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(300);
        alpha.setFillBefore(true);
        alpha.setFillAfter(true);
        scale.addAnimation(alpha);

        // The listener sits on the fade rather than the set; both parts last 300 ms, so the dialog
        // is dismissed when the whole exit ends.
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        card.startAnimation(scale);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            // The window fills the screen with no background of its own; the unfilled TypedValue
            // has data 0, so the status bar is set to fully transparent, which the system-bar flag
            // lets take effect.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TypedValue typedvalueattr = new TypedValue();
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            d.getWindow().setStatusBarColor(typedvalueattr.data);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Values are set here because the views exist only after binding in onCreateView, while
        // the strings were read earlier in onCreate.
        carbsValue.setText(carbs);
        proteinValue.setText(protein);
        fatsValue.setText(fats);
        caloriesValue.setText(calories);

        container.setOnClickListener(v -> onDismiss(getDialog()));
        // The card grows from zero at its centre and fades in over 300 ms, with no follow-up
        // animation.
        AnimationSet scale = new AnimationSet(true);
        Animation animScale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animScale.setDuration(300);
        animScale.setFillBefore(true);
        animScale.setFillAfter(true);
        scale.addAnimation(animScale);

        Animation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(300);
        alpha.setFillBefore(true);
        alpha.setFillAfter(true);
        scale.addAnimation(alpha);

        card.startAnimation(scale);
        // Title and labels come from the cached translations, falling back to the English text
        // given with each key.
        titleNutrition.setText(CacheUtil.getInstance().getTranslations("average_daily_nutrition_facts", "Average daily nutrition facts"));
        carbsLabel.setText(CacheUtil.getInstance().getTranslations("total_carbs", "Total Carbs"));
        fatsLabel.setText(CacheUtil.getInstance().getTranslations("total_fats", "Total Fats"));
        proteinLabel.setText(CacheUtil.getInstance().getTranslations("total_protein", "Total Protein"));
        caloriesLabel.setText(CacheUtil.getInstance().getTranslations("total_calories", "Total Calories"));
    }

}
