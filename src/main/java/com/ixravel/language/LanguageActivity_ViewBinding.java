/*
 * Connects each view field of LanguageActivity to its view in the layout and later clears them.
 * The constructor looks up every id in the given source view, casts it to the field's declared
 * type and stores it on the target. unbind nulls the same eleven fields and can succeed only once.
 */
package com.ixravel.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class LanguageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private LanguageActivity target;

    /**
     * findRequiredView throws if an id is absent from source, and castView throws if the view has
     * another class; the quoted field names only label those error messages, so a layout mismatch
     * surfaces at bind time rather than as a later null.
     */
    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
        target.arabicLabel = Utils.castView(Utils.findRequiredView(source, R.id.arabic_label, "field 'arabicLabel'"), R.id.arabic_label, "field 'arabicLabel'", TextView.class);
        target.englishLabel = Utils.castView(Utils.findRequiredView(source, R.id.english_label, "field 'englishLabel'"), R.id.english_label, "field 'englishLabel'", TextView.class);
        target.arabicCard = Utils.castView(Utils.findRequiredView(source, R.id.arabic_card, "field 'arabicCard'"), R.id.arabic_card, "field 'arabicCard'", MaterialCardView.class);
        target.englishCard = Utils.castView(Utils.findRequiredView(source, R.id.english_card, "field 'englishCard'"), R.id.english_card, "field 'englishCard'", MaterialCardView.class);
        target.arabic = Utils.castView(Utils.findRequiredView(source, R.id.arabic, "field 'arabic'"), R.id.arabic, "field 'arabic'", ConstraintLayout.class);
        target.english = Utils.castView(Utils.findRequiredView(source, R.id.english, "field 'english'"), R.id.english, "field 'english'", ConstraintLayout.class);
        target.arabicIcon = Utils.castView(Utils.findRequiredView(source, R.id.arabic_icon, "field 'arabicIcon'"), R.id.arabic_icon, "field 'arabicIcon'", ImageView.class);
        target.englishIcon = Utils.castView(Utils.findRequiredView(source, R.id.english_icon, "field 'englishIcon'"), R.id.english_icon, "field 'englishIcon'", ImageView.class);
        target.proceed = Utils.castView(Utils.findRequiredView(source, R.id.proceed, "field 'proceed'"), R.id.proceed, "field 'proceed'", MaterialButton.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A second unbind throws IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding stops holding the activity.
        this.target = null;

        // After this, any activity code that touches these views would throw NullPointerException.
        target.title = null;
        target.message = null;
        target.arabicLabel = null;
        target.englishLabel = null;
        target.arabicCard = null;
        target.englishCard = null;
        target.arabic = null;
        target.english = null;
        target.arabicIcon = null;
        target.englishIcon = null;
        target.proceed = null;
    }
}
