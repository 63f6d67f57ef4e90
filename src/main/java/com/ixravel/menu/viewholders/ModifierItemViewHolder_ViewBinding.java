/*
 * Looks up each view of a modifier item row by id in the given root view and stores it in the
 * matching public field of ModifierItemViewHolder. Utils.findRequiredView throws when an id is
 * missing from the layout, and Utils.castView throws when the view has a different type; the
 * quoted field description goes into that error message. ButterKnife.bind in the holder's
 * constructor creates this class, so all nine fields are set before any listener runs.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class ModifierItemViewHolder_ViewBinding implements Unbinder {

    public ModifierItemViewHolder_ViewBinding(ModifierItemViewHolder target, View source) {
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
        target.check = Utils.castView(Utils.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'", CheckBox.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.price = Utils.castView(Utils.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'", TextView.class);
        target.quantity = Utils.castView(Utils.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'", TextView.class);
        target.quantityContainer = Utils.castView(Utils.findRequiredView(source, R.id.quantity_container, "field 'quantityContainer'"), R.id.quantity_container, "field 'quantityContainer'", LinearLayout.class);
        target.minus = Utils.castView(Utils.findRequiredView(source, R.id.minus, "field 'minus'"), R.id.minus, "field 'minus'", ImageButton.class);
        target.plus = Utils.castView(Utils.findRequiredView(source, R.id.plus, "field 'plus'"), R.id.plus, "field 'plus'", ImageButton.class);
    }

    /**
     * Keeps no reference to the holder, so there is nothing to clear; the holder's fields stay
     * set.
     */
    @Override
    public void unbind() {
    }
}
