/*
 * Wires a favorites row's views to the holder's fields: each id is looked up in the row root and
 * cast to the field's declared type.
 */
package com.ixravel.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FavoriteViewHolder_ViewBinding implements Unbinder {
  public FavoriteViewHolder_ViewBinding(FavoriteViewHolder target, View source) {
    // findRequiredView throws if the id is absent and castView throws if the view has another
    // type; the quoted field name goes into that error message, so a layout mismatch fails as soon
    // as the row is bound.
    target.heart = Utils.castView(Utils.findRequiredView(source, R.id.card_fav, "field 'heart'"), R.id.card_fav, "field 'heart'", FloatingActionButton.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image_item, "field 'image'"), R.id.image_item, "field 'image'", ImageView.class);
    target.progress = Utils.castView(Utils.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'", ProgressBar.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.item_name, "field 'name'"), R.id.item_name, "field 'name'", TextView.class);
    target.price = Utils.castView(Utils.findRequiredView(source, R.id.item_price, "field 'price'"), R.id.item_price, "field 'price'", TextView.class);
    target.extras = Utils.castView(Utils.findRequiredView(source, R.id.item_description, "field 'extras'"), R.id.item_description, "field 'extras'", TextView.class);
    target.add = Utils.castView(Utils.findRequiredView(source, R.id.add_to_bag, "field 'add'"), R.id.add_to_bag, "field 'add'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
  }
}
