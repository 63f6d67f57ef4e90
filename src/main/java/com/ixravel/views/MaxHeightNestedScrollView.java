/*
 * Scroll view that caps its own height at a size read from layout attributes, so taller content
 * scrolls inside it.
 */
package com.ixravel.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.ixravel.R$styleable;

public class MaxHeightNestedScrollView extends NestedScrollView {

    public int maxHeight;


    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.MaxHeightScrollView);
        try {
            // Reads index 0 of the MaxHeightScrollView array; a missing attribute gives 0, which
            // turns the cap off.
            maxHeight = a.getDimensionPixelSize(0, 0);
        } finally {
            a.recycle();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST lets the view stay shorter than the cap; the parent's own height spec is dropped
        // whenever a cap is set.
        heightMeasureSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
