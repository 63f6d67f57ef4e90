/*
 * Fills each view field of SubHomeViewHolder from the given item view by id, as ButterKnife's
 * generated bindings do. Every lookup goes through findRequiredView and then castView, so a
 * missing id or a view of another type stops the binding with an exception rather than leaving the
 * field null.
 */
package com.ixravel.subscription.subhome.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class SubHomeViewHolder_ViewBinding implements Unbinder {
    /**
     * Releases nothing and clears no field, so the holder keeps its view references after this
     * call.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }

    public SubHomeViewHolder_ViewBinding(SubHomeViewHolder target, View source) {
        // The quoted description only labels the field in the error raised when this view is
        // missing or has the wrong type.
        target.itemImage = Utils.castView(Utils.findRequiredView(source, R.id.item_image, "field 'itemImage'"),
                R.id.item_image, "field 'itemImage'", ImageView.class);
        target.averageCal = Utils.castView(Utils.findRequiredView(source, R.id.item_avg_cal, "field 'averageCal'"),
                R.id.item_avg_cal, "field 'averageCal'", AppCompatTextView.class);
        target.days = Utils.castView(Utils.findRequiredView(source, R.id.item_days, "field 'days'"),
                R.id.item_days, "field 'days'", AppCompatTextView.class);
        target.itemName = Utils.castView(Utils.findRequiredView(source, R.id.item_name, "field 'itemName'"),
                R.id.item_name, "field 'itemName'", AppCompatTextView.class);
        target.itemPrice = Utils.castView(Utils.findRequiredView(source, R.id.item_price, "field 'itemPrice'"),
                R.id.item_price, "field 'itemPrice'", AppCompatTextView.class);
        target.itemDescription = Utils.castView(Utils.findRequiredView(source, R.id.item_description, "field 'itemDescription'"),
                R.id.item_description, "field 'itemDescription'", AppCompatTextView.class);
        target.itemOrderType = Utils.castView(Utils.findRequiredView(source, R.id.item_order_type, "field 'itemOrderType'"),
                R.id.item_order_type, "field 'itemOrderType'", AppCompatTextView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"),
                R.id.container, "field 'container'", ConstraintLayout.class);
    }


}
