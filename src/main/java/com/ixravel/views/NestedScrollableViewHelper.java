package com.ixravel.views;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * Tells the sliding-up panel how far a NestedScrollView inside it is scrolled, which the library's
 * own helper does not know; other scrollable views are handled as the library does.
 */
public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) scrollableView;
            if (isSlidingUp) {
                // Pixels scrolled from the top; 0 means the panel may take over the drag.
                return nestedScrollView.getScrollY();
            } else {
                // Sliding down: the distance left between the bottom of the content and the
                // bottom of the visible part.
                View child = nestedScrollView.getChildAt(0);
                // Reads the single child a NestedScrollView holds; e.g. child bottom 1500, height
                // 600, scrollY 900 gives 0, the end of the content.
                return child.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY());
            }
        }
        return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp);
    }
}
