/*
 * Binds the eight view fields of a search result holder to their views by resource id, and
 * releases them on unbind, under ButterKnife's Unbinder contract. The constructor looks up each id
 * in the source view and casts it to the field's widget type. unbind clears the same fields, so
 * the holder no longer references its views.
 */
package com.ixravel.newmenu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SearchMenuItemAdapter$ViewHolderData_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so that a second unbind does nothing.
     */
    private SearchMenuItemAdapter.ViewHolderData target;

    public SearchMenuItemAdapter$ViewHolderData_ViewBinding(SearchMenuItemAdapter.ViewHolderData target, View source) {
        this.target = target;
        // findRequiredView fails when the id is missing from the inflated layout, and castView
        // fails when the view has another type. The quoted field name appears in the error
        // message.
        target.loader = Utils.castView(Utils.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'", ShimmerFrameLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image_item, "field 'image'"), R.id.image_item, "field 'image'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.item_name, "field 'name'"), R.id.item_name, "field 'name'", TextView.class);
        target.price = Utils.castView(Utils.findRequiredView(source, R.id.item_price, "field 'price'"), R.id.item_price, "field 'price'", TextView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", MaterialCardView.class);
        target.menuItemBottomButtons = Utils.castView(Utils.findRequiredView(source, R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'"), R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'", ConstraintLayout.class);
        target.addToBag = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'addToBag'"), R.id.add, "field 'addToBag'", TextView.class);
        target.cardFav = Utils.castView(Utils.findRequiredView(source, R.id.card_fav, "field 'cardFav'"), R.id.card_fav, "field 'cardFav'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        SearchMenuItemAdapter.ViewHolderData target = this.target;
        // A repeated call returns here because target was already cleared.
        if (target == null) {
            return;
        }
        this.target = null;
        target.loader = null;
        target.image = null;
        target.name = null;
        target.price = null;
        target.container = null;
        target.menuItemBottomButtons = null;
        target.addToBag = null;
        target.cardFav = null;
    }
}
