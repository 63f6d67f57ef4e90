/*
 * Binds UpsellViewHolder's nine view fields from one row's item view. ButterKnife.bind(this,
 * itemView) in the holder's constructor finds this class by name and calls this constructor.
 * Lookups run only under that row view, so ids such as total_price resolve within the row and not
 * in the activity layout.
 */
package com.ixravel.upsell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class UpsellViewHolder_ViewBinding implements Unbinder {

    public UpsellViewHolder_ViewBinding(UpsellViewHolder target, View view) {
        target.container = Utils.castView(Utils.findRequiredView(view, R.id.container, "field 'container'"), R.id.container, "field 'container'", MaterialCardView.class);
        target.mainInner = Utils.castView(Utils.findRequiredView(view, R.id.inner_main, "field 'mainInner'"), R.id.inner_main, "field 'mainInner'", ConstraintLayout.class);
        target.plus = Utils.castView(Utils.findRequiredView(view, R.id.plus, "field 'plus'"), R.id.plus, "field 'plus'", FrameLayout.class);
        target.minus = Utils.castView(Utils.findRequiredView(view, R.id.minus, "field 'minus'"), R.id.minus, "field 'minus'", FrameLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(view, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.quantity = Utils.castView(Utils.findRequiredView(view, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
        target.name = Utils.castView(Utils.findRequiredView(view, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        // The row's total_price id feeds the price field. findRequiredView throws if this id or
        // any other is absent from item_upsell_new, and castView throws on a class mismatch.
        target.price = Utils.castView(Utils.findRequiredView(view, R.id.total_price, "field 'price'"), R.id.total_price, "field 'price'", TextView.class);
        target.quantityLayout = Utils.castView(Utils.findRequiredView(view, R.id.quantity_layout, "field 'quantityLayout'"), R.id.quantity_layout, "field 'quantityLayout'", FrameLayout.class);
    }

    /**
     * Empty, so the views stay referenced for the holder's lifetime.
     */
    @Override
    public void unbind() {
    }
}
