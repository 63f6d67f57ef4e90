/*
 * Stand-in for the SwipeMenu library (com.tubb.smrv), which the registry doesn't serve: the list
 * that hosts swipe-menu rows. The app's rows hold no swipe menu, so it is a plain RecyclerView.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that layouts inflate under this name; the app gives it its layout manager and
 * adapter.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
