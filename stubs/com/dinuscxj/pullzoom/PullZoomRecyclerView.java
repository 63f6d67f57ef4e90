/*
 * Stand-in for the PullZoom library (com.dinuscxj.pullzoom), which the registry doesn't serve: a
 * RecyclerView whose header image grows while the list, already at its top, is pulled down.
 */
package com.dinuscxj.pullzoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list with a zoomable header. While the list is at its top, a downward pull scales the
 * zoom view inside its header container (up to MAX_ZOOM, reached at a pull of one header height)
 * instead of scrolling; on release the view shrinks back.
 */
public class PullZoomRecyclerView extends RecyclerView {

    private static final float MAX_ZOOM = 1.5f;
    private static final long RESTORE_DURATION_MS = 200;

    private View zoomView;
    private ViewGroup headerContainer;
    private float pullStartY;
    private boolean pulling;

    public PullZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view scaled by a pull, such as the header image.
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * The header row that holds the zoom view and clips it while it grows.
     */
    public void setHeaderContainer(ViewGroup headerContainer) {
        this.headerContainer = headerContainer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (zoomView == null || headerContainer == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - pullStartY;
                if (!canScrollVertically(-1) && distance > 0) {
                    if (!pulling) {
                        pulling = true;
                        // The rows under the finger stop seeing this gesture, so a pull is no tap.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    zoom(distance);
                    return true;
                }
                if (pulling) {
                    // Pulled back above the start: the list scrolls again from here.
                    pulling = false;
                    restore();
                    pullStartY = event.getY();
                    MotionEvent down = MotionEvent.obtain(event);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    restore();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void zoom(float distance) {
        float scale = Math.min(MAX_ZOOM, 1f + (MAX_ZOOM - 1f) * distance / Math.max(1, headerContainer.getHeight()));
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(0);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void restore() {
        zoomView.animate().scaleX(1f).scaleY(1f).setDuration(RESTORE_DURATION_MS);
    }
}
