/*
 * Binds the four views of a category tab row to the fields of a NewHomeMenuAdapter.ViewHolderData
 * by looking each one up by id in the row view. A missing id or a view of another class makes the
 * constructor throw, so a row layout lacking any of them fails as soon as the holder is built.
 */
package com.ixravel.newmenu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class NewHomeMenuAdapter$ViewHolderData_ViewBinding implements Unbinder {

    public NewHomeMenuAdapter$ViewHolderData_ViewBinding(NewHomeMenuAdapter.ViewHolderData target, View source) {

        // Ids and field names differ: category_image_card fills mainItem, tab_image fills
        // itemImage and tab_title fills itemName.
        target.mainItem = Utils.castView(Utils.findRequiredView(source, R.id.category_image_card, "field 'mainItem'"), R.id.category_image_card, "field 'mainItem'", CardView.class);
        target.loader = Utils.castView(Utils.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'", ShimmerFrameLayout.class);
        target.itemImage = Utils.castView(Utils.findRequiredView(source, R.id.tab_image, "field 'itemImage'"), R.id.tab_image, "field 'itemImage'", ImageView.class);
        target.itemName = Utils.castView(Utils.findRequiredView(source, R.id.tab_title, "field 'itemName'"), R.id.tab_title, "field 'itemName'", TextView.class);
    }

    public void unbind() {
    }
}
