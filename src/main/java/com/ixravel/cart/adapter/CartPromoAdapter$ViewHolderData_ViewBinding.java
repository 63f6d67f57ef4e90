/*
 * Fills the view fields of a promo-card view holder from its inflated layout, pairing each
 * resource id with the field of the matching type. ButterKnife's bind call in the holder's
 * constructor reaches this constructor, so the fields are set before any binding code reads them.
 */
package com.ixravel.cart.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class CartPromoAdapter$ViewHolderData_ViewBinding implements Unbinder {
  public CartPromoAdapter$ViewHolderData_ViewBinding(CartPromoAdapter.ViewHolderData target,
      View source) {
    // Each lookup is required: a layout without this id, or a view whose type differs from the
    // field's, fails here at bind time rather than on first use.
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
    target.digitalImage = Utils.castView(Utils.findRequiredView(source, R.id.digital_image, "field 'digitalImage'"), R.id.digital_image, "field 'digitalImage'", ImageView.class);
    target.digitalName = Utils.castView(Utils.findRequiredView(source, R.id.digital_name, "field 'digitalName'"), R.id.digital_name, "field 'digitalName'", TextView.class);
    target.digitalPrice = Utils.castView(Utils.findRequiredView(source, R.id.digital_price, "field 'digitalPrice'"), R.id.digital_price, "field 'digitalPrice'", TextView.class);
    target.digitalDesc = Utils.castView(Utils.findRequiredView(source, R.id.digital_desc, "field 'digitalDesc'"), R.id.digital_desc, "field 'digitalDesc'", TextView.class);
    target.progresssImage = Utils.castView(Utils.findRequiredView(source, R.id.progress_image, "field 'progresssImage'"), R.id.progress_image, "field 'progresssImage'", ProgressBar.class);
  }

  public void unbind() {
  }
}
