/*
 * Fills the three view fields of MenuItemImageViewHolder by looking each id up in the item view
 * and casting it to the field's type.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class MenuItemImageViewHolder_ViewBinding implements Unbinder {
    /**
     * findRequiredView fails with an error naming the field if an id is absent, and castView fails
     * if the view has another type.
     */
    public MenuItemImageViewHolder_ViewBinding(MenuItemImageViewHolder target, View source) {
        target.container = Utils.castView(
                Utils.findRequiredView(source, R.id.container, "field 'container'"),
                R.id.container, "field 'container'", RelativeLayout.class);
        target.shimmer = Utils.castView(
                Utils.findRequiredView(source, R.id.shimmer, "field 'shimmer'"),
                R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
    }

    /**
     * Empty, so the fields keep pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
