/*
 * Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which the registry
 * doesn't serve: a row of SegmentedButton children, one of them selected, reporting the position
 * that is set or tapped.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its SegmentedButton children as a LinearLayout does. A position is the index of a button
 * among the group's buttons, hidden ones included. The selected button is drawn opaque, the others
 * faded.
 */
public class SegmentedButtonGroup extends LinearLayout {

    /**
     * Told the position each time one is set or a button is tapped, even when it is the position
     * already selected.
     */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private static final float UNSELECTED_ALPHA = 0.5f;

    private final List<SegmentedButton> buttons = new ArrayList<>();
    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedButton) {
            final SegmentedButton button = (SegmentedButton) child;
            buttons.add(button);
            button.setOnClickListener(view -> setPosition(buttons.indexOf(button), true));
            showPosition(false);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        buttons.remove(child);
    }

    /**
     * Selects the button at the position, fading the change in when animate is true, and tells the
     * listener if one is set.
     */
    public void setPosition(int position, boolean animate) {
        this.position = position;
        showPosition(animate);
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    private void showPosition(boolean animate) {
        for (int i = 0; i < buttons.size(); i++) {
            SegmentedButton button = buttons.get(i);
            button.setSelected(i == position);
            float alpha = i == position ? 1f : UNSELECTED_ALPHA;
            if (animate) {
                button.animate().alpha(alpha);
            } else {
                button.setAlpha(alpha);
            }
        }
    }
}
