/*
 * Lets an AppBarLayout in a CoordinatorLayout react to scrolls and touches only when the content
 * below can actually scroll. onStartNestedScroll makes that decision and stores it in
 * scrollableRecyclerView, and onInterceptTouchEvent reads the stored value. This means drags on
 * the bar follow the most recent nested-scroll decision.
 */
package com.ixravel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBehavior extends AppBarLayout.Behavior {

    /**
     * Item count seen at the last check; the list is measured again only when the adapter's count
     * differs from it.
     */
    public int count;
    public boolean scrollableRecyclerView = false;

    public ToolbarBehavior() {
        super();
    }

    public ToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Until a nested scroll has marked the content scrollable, touches on the bar itself are
        // not intercepted.
        return scrollableRecyclerView && super.onInterceptTouchEvent(parent, (AppBarLayout) child, ev);
    }

    // The app bar only scrolls when the list holds more items than are completely visible.
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if(directTargetChild instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) directTargetChild;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // An unchanged count or a null adapter keeps the previous result.
            if(null != adapter && adapter.getItemCount() != count){
                // Reset first, so a missing layout manager leaves the list marked not scrollable.
                scrollableRecyclerView = false;
                count = adapter.getItemCount();
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                int lastVisiblePosition = 0;
                if(null != lm){
                    if(lm instanceof LinearLayoutManager){
                        lastVisiblePosition = Math.abs(((LinearLayoutManager) lm).findLastCompletelyVisibleItemPosition());
                    } else if(lm instanceof StaggeredGridLayoutManager){
                        StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
                        int[] lastVisiblePositions = new int[sglm.getSpanCount()];
                        lastVisiblePositions = sglm.findLastCompletelyVisibleItemPositions(lastVisiblePositions);
                        // Only the last span's position is used.
                        lastVisiblePosition = Math.abs(lastVisiblePositions[lastVisiblePositions.length - 1]);
                    }
                    // For example, with 10 items and position 6 as the last fully visible one, 6 <
                    // 9 makes the list scrollable, while position 9 would not.
                    scrollableRecyclerView = lastVisiblePosition < count - 1;
                }
            }
        } else {
            // Any target that is not a RecyclerView is treated as scrollable.
            scrollableRecyclerView = true;
        }
        return scrollableRecyclerView && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are never reported as consumed by this behavior.
        return false;
    }
}
