/*
 * Performs the view lookup for the favorite card holder. ButterKnife.bind finds this class by
 * name, and its constructor assigns all eight of the holder's bound fields from the row view. The
 * layout must carry loader, image_item, item_name, item_price, container, menuItemBottomButtons,
 * card_fav and add, because each lookup throws when its id is missing or its view is another
 * class.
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

public class MenuFavoriteViewHolder_ViewBinding implements Unbinder {
  public MenuFavoriteViewHolder_ViewBinding(MenuFavoriteViewHolder target, View source) {
    // The quoted field names appear only in the exception message when a lookup fails. Assignment
    // order does not matter, since no field is read here.
    target.loader = Utils.castView(Utils.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'", ShimmerFrameLayout.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image_item, "field 'image'"), R.id.image_item, "field 'image'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.item_name, "field 'name'"), R.id.item_name, "field 'name'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.item_price, "field 'price'"), R.id.item_price, "field 'price'", TextView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", MaterialCardView.class);
    target.menuItemBottomButtons = Utils.castView(Utils.findRequiredView(source, R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'"), R.id.menuItemBottomButtons, "field 'menuItemBottomButtons'", ConstraintLayout.class);
    target.cardFav = Utils.castView(Utils.findRequiredView(source, R.id.card_fav, "field 'cardFav'"), R.id.card_fav, "field 'cardFav'", FloatingActionButton.class);
    target.addToBag = Utils.castView(Utils.findRequiredView(source, R.id.add, "field 'addToBag'"), R.id.add, "field 'addToBag'", TextView.class);
  }

  /**
   * Nothing is released here, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
