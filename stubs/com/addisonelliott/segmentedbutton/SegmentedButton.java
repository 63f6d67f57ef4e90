/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which the registry
 * doesn't serve: one segment of a SegmentedButtonGroup, a centred text the group lays out in a row.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One tappable segment. Its text is set by the app (setText); its group marks it selected and
 * reports taps on it.
 */
public class SegmentedButton extends AppCompatTextView {

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
