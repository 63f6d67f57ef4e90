/*
 * Copies the views of one concept row onto the holder's fields. Every field is filled in the
 * constructor, so a holder is complete once its binding is built.
 */
package com.ixravel.concepts.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds a concept row's views (item_concept) by id; findRequiredView fails fast if the layout
 * lacks one.
 */
public class ConceptViewHolder_ViewBinding implements Unbinder {
  /**
   * Each line looks the id up in source and then checks the view's type. The quoted field name
   * only labels the exception thrown when the id is missing or the view has another class. The
   * card, both images, the name and the container must all exist in the row layout.
   */
  public ConceptViewHolder_ViewBinding(ConceptViewHolder target, View source) {
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'", ImageView.class);
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
  }
}
