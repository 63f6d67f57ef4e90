/*
 * Looks up the name label and the rating bar in a row view and assigns them to the holder's
 * fields. findRequiredView fails if either id is absent, and castView fails if a found view has
 * another type.
 */
package com.ixravel.ratings.views;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class RatingViewHolder_ViewBinding implements Unbinder {
  public RatingViewHolder_ViewBinding(RatingViewHolder target, View source) {
    target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    target.value = Utils.castView(Utils.findRequiredView(source, R.id.value, "field 'value'"), R.id.value, "field 'value'", RatingBar.class);
  }

  @Override
  public void unbind() {
  }
}
