/*
 * Fills all nine view fields of MenuItemViewHolder by finding each id in the row view and casting
 * the result to the field's declared type, so MenuItemViewHolder's constructor can use them right
 * after binding.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Implements Unbinder but keeps no state of its own; all the work happens in the constructor.
 */
public class MenuItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an error naming the field if the id is missing from the layout, and
     * each cast fails if the view has another type, so a layout mismatch surfaces when the row is
     * bound.
     */
    public MenuItemViewHolder_ViewBinding(MenuItemViewHolder target, View source) {
        // The row root must be a ConstraintLayout to match the container field.
        target.container = Utils.castView(
                Utils.findRequiredView(source, R.id.container, "field 'container'"),
                R.id.container, "field 'container'", ConstraintLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.shimmer = Utils.castView(
                Utils.findRequiredView(source, R.id.shimmer, "field 'shimmer'"),
                R.id.shimmer, "field 'shimmer'", ShimmerFrameLayout.class);
        target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
        target.currency = Utils.castView(
                Utils.findRequiredView(source, R.id.currency, "field 'currency'"),
                R.id.currency, "field 'currency'", TextView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.calories = Utils.castView(Utils.findRequiredView(source, R.id.calories, "field 'calories'"), R.id.calories, "field 'calories'", TextView.class);
        target.add = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'add'"), R.id.add, "field 'add'", TextView.class);
        // The favorite view must be an ImageButton to match the field type.
        target.favorite = Utils.castView(
                Utils.findRequiredView(source, R.id.favorite, "field 'favorite'"),
                R.id.favorite, "field 'favorite'", ImageButton.class);
    }

    /**
     * Empty, so the fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
