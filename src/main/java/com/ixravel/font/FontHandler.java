/*
 * Holds typefaces loaded once from the app's font resources, so views can share them instead of
 * loading their own. The constructor does the loading. getInstance returns only what callers have
 * stored in the static field, so it is null until one is assigned.
 */
package com.ixravel.font;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.carbless.android.R;

public class FontHandler {

    public Typeface regularFont, mediumFont, semiboldFont, extraboldFont;

    public static FontHandler instance;

    public FontHandler(Context context) {
        // Light font is loaded but not kept
        ResourcesCompat.getFont(context, R.font.cairo_light);
        regularFont = ResourcesCompat.getFont(context, R.font.cairo_regular);
        mediumFont = ResourcesCompat.getFont(context, R.font.cairo_bold);
        semiboldFont = ResourcesCompat.getFont(context, R.font.cairo_semibold);
        extraboldFont = ResourcesCompat.getFont(context, R.font.cairo_black);
    }

    public static FontHandler getInstance() {
        return instance;
    }

    public Typeface getRegularFont() {
        return regularFont;
    }

    public Typeface getMediumFont() {
        return mediumFont;
    }

    public Typeface getSemiboldFont() {
        return semiboldFont;
    }
}
