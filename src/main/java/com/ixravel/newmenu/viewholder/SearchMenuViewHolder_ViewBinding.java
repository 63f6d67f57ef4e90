/*
 * Fills the seven view fields of SearchMenuViewHolder from a row layout; ButterKnife.bind in the
 * holder's constructor finds this class by its name and calls this constructor. Each line finds a
 * required view by id and casts it to the field's declared type. The quoted field name appears in
 * the exception message when a view is absent or of another class. Since the fields are assigned
 * directly, the holder's bound fields must stay non-private.
 */
package com.ixravel.newmenu.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SearchMenuViewHolder_ViewBinding implements Unbinder {
    public SearchMenuViewHolder_ViewBinding(SearchMenuViewHolder target, View source) {

        // A layout lacking image_item, or holding it as a different view class, throws an
        // IllegalStateException here, before the holder can be used.
        target.itemImage = Utils.castView(Utils.findRequiredView(source, R.id.image_item, "field 'itemImage'"), R.id.image_item, "field 'itemImage'", ImageView.class);
        target.cardFav = Utils.castView(Utils.findRequiredView(source, R.id.card_fav, "field 'cardFav'"), R.id.card_fav, "field 'cardFav'", FloatingActionButton.class);
        target.itemName = Utils.castView(Utils.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'", AppCompatTextView.class);
        target.addToBag = Utils.castView(Utils.findRequiredView(source, R.id.add_to_bag, "field 'addToBag'"), R.id.add_to_bag, "field 'addToBag'", AppCompatButton.class);
        target.itemPrice = Utils.castView(Utils.findRequiredView(source, R.id.item_price, "field 'itemPrice'"), R.id.item_price, "field 'itemPrice'", AppCompatTextView.class);
        target.itemDescription = Utils.castView(Utils.findRequiredView(source, R.id.item_description, "field 'itemDescription'"), R.id.item_description, "field 'itemDescription'", AppCompatTextView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);

    }

    @Override
    public void unbind() {
    }
}
