/*
 * Fills ConceptsActivity's four bound view fields by looking up each id in the given root view and
 * casting the result to the field's type.
 */
package com.ixravel.concepts.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class ConceptsActivity_ViewBinding implements Unbinder {
  public ConceptsActivity_ViewBinding(ConceptsActivity target, View source) {
    // findRequiredView fails if the id is absent from source, and castView fails if the view is
    // not the field's class; the description string names the field in that error.
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.selectStoreLabel = Utils.castView(Utils.findRequiredView(source, R.id.select_store_label, "field 'selectStoreLabel'"), R.id.select_store_label, "field 'selectStoreLabel'", TextView.class);
    target.stores = Utils.castView(Utils.findRequiredView(source, R.id.stores, "field 'stores'"), R.id.stores, "field 'stores'", RecyclerView.class);
    target.save = Utils.castView(Utils.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'", MaterialButton.class);
  }

  @Override
  public void unbind() {
  }
}
