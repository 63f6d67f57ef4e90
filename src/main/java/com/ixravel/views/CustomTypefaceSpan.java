package com.ixravel.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface and colour, for text (such as menu titles)
 * that takes no font of its own.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;
    private final int color;

    public CustomTypefaceSpan(String family, Typeface type, int color) {
        super(family);
        this.newType = type;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
        // Colour matters only when drawing, so updateMeasureState leaves it alone.
        paint.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Same typeface as for drawing, so measured widths match the drawn text.
        applyCustomTypeFace(paint, newType);
    }

    /**
     * Keeps the bold and italic of the old typeface that the new one lacks by faking them.
     */
    private static void applyCustomTypeFace(Paint paint, Typeface typeface) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the old face had that the new one lacks; e.g. old BOLD_ITALIC and new ITALIC
        // leave BOLD to fake.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}
