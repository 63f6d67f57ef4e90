/*
 * Fills the four view fields of CartDialogFragment from an inflated layout and sets them to null
 * again on unbind. ButterKnife's required lookup throws, naming the field, when an ID is absent,
 * and the cast throws when the view has a different type.
 */
package com.ixravel.cart.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class CartDialogFragment_ViewBinding implements Unbinder {
    private CartDialogFragment target;

    /**
     * Must run on the UI thread. The source view is the inflated root that holds all four IDs.
     */
    @UiThread
    public CartDialogFragment_ViewBinding(CartDialogFragment target, View source) {
        this.target = target;

        target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
        target.menuItemsContainer = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_container, "field 'menuItemsContainer'"), R.id.menu_items_container, "field 'menuItemsContainer'", LinearLayout.class);
        target.no = Utils.castView(Utils.findRequiredView(source, R.id.no, "field 'no'"), R.id.no, "field 'no'", MaterialButton.class);
        target.yes = Utils.castView(Utils.findRequiredView(source, R.id.yes, "field 'yes'"), R.id.yes, "field 'yes'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CartDialogFragment target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;
        target.menuItemsContainer = null;
        target.no = null;
        target.yes = null;
    }
}
