/*
 * Fills the five TextView fields of an OrderSummaryMenuItemViewHolder from its row view by id, in
 * a single constructor. A missing id, or a view that is not a TextView, stops construction with an
 * exception that names the field. unbind is empty, so the fields stay set.
 */
package com.ixravel.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class OrderSummaryMenuItemViewHolder_ViewBinding implements Unbinder {

    public OrderSummaryMenuItemViewHolder_ViewBinding(OrderSummaryMenuItemViewHolder target, View source) {
        // source is the row view; each id must exist inside it, and ids match field names except
        // modifier_items, which goes to modifierItems.
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.quantity = Utils.castView(Utils.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
        target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
        target.modifierItems = Utils.castView(Utils.findRequiredView(source, R.id.modifier_items, "field 'modifierItems'"), R.id.modifier_items, "field 'modifierItems'", TextView.class);
        target.ingredients = Utils.castView(Utils.findRequiredView(source, R.id.ingredients, "field 'ingredients'"), R.id.ingredients, "field 'ingredients'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
