/*
 * Assigns the sheet's title, close button, recycler view and submit button from the inflated view,
 * each looked up by its id. findRequiredView fails when an id is missing from the view tree, and
 * castView fails when the found view is not of the field's type. The layout must therefore contain
 * all four views with matching types.
 */
package com.ixravel.ratings.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class RatingsBottomSheetDialogFragment_ViewBinding implements Unbinder {
  public RatingsBottomSheetDialogFragment_ViewBinding(RatingsBottomSheetDialogFragment target,
      View source) {
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageButton.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.submit = Utils.castView(Utils.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
