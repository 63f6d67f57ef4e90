/*
 * Fills the bound view fields of BookmarkAddressDialogFragment from an inflated view;
 * ButterKnife.bind in the fragment finds this class by the target's name plus the _ViewBinding
 * suffix and runs its constructor.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class BookmarkAddressDialogFragment_ViewBinding implements Unbinder {
  /**
   * Each field is found by id in source and cast to its declared type. findRequiredView throws if
   * an id is absent and castView throws if the view has another type, naming the field in the
   * message. A layout missing any of the eight views therefore fails at bind time.
   */
  public BookmarkAddressDialogFragment_ViewBinding(BookmarkAddressDialogFragment target,
      View source) {
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", ConstraintLayout.class);
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", CardView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'", TextView.class);
    target.label = Utils.castView(Utils.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'", EditText.class);
    target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", Button.class);
    target.save = Utils.castView(Utils.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'", Button.class);
  }

  /**
   * unbind clears nothing, so the fragment keeps its view references after unbinding.
   */
  @CallSuper
  @Override
  public void unbind() {
  }
}
