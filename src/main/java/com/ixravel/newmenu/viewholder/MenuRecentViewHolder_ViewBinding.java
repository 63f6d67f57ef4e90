/*
 * Fills each bound view field of a MenuRecentViewHolder from its item view when ButterKnife.bind
 * runs. Each view is looked up by resource id and cast to the field's type. The lookup or the cast
 * throws an exception naming the field, such as field 'loader', if the id is absent or the view
 * has a different type. unbind leaves the fields as they were set.
 */
package com.ixravel.newmenu.viewholder;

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

public class MenuRecentViewHolder_ViewBinding implements Unbinder {
    public MenuRecentViewHolder_ViewBinding(MenuRecentViewHolder target, View view) {
        // The image listener later toggles this loader together with the image view bound on the
        // next line.
        target.loader = Utils.castView(Utils.findRequiredView(view, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'", ShimmerFrameLayout.class);
        target.image = Utils.castView(Utils.findRequiredView(view, R.id.image_item, "field 'image'"), R.id.image_item, "field 'image'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(view, R.id.item_name, "field 'name'"), R.id.item_name, "field 'name'", TextView.class);
        target.price = Utils.castView(Utils.findRequiredView(view, R.id.item_price, "field 'price'"), R.id.item_price, "field 'price'", TextView.class);
        target.container = Utils.castView(Utils.findRequiredView(view, R.id.container, "field 'container'"), R.id.container, "field 'container'", MaterialCardView.class);
        target.menuItemBottomButtons = Utils.castView(Utils.findRequiredView(view, R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'"), R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'", ConstraintLayout.class);
        target.addToBag = Utils.castView(Utils.findRequiredView(view, R.id.add, "field 'addToBag'"), R.id.add, "field 'addToBag'", TextView.class);
        // setFavorite repaints this button's icon and tint.
        target.cardFav = Utils.castView(Utils.findRequiredView(view, R.id.card_fav, "field 'cardFav'"), R.id.card_fav, "field 'cardFav'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
    }
}
