/*
 * Fills a FilterOptionsAdapter row holder's check icon, name label and container fields from its
 * item view, and clears them on unbind. ButterKnife.bind in the holder's constructor runs this
 * constructor, so it executes once per created holder, not each time a position is bound. Each
 * lookup throws if the id is absent or the view has another type.
 */
package com.ixravel.subscription.subhome.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class FilterOptionsAdapter$ViewHolderData_ViewBinding implements Unbinder {
  private FilterOptionsAdapter.ViewHolderData target;

  @UiThread
  public FilterOptionsAdapter$ViewHolderData_ViewBinding(FilterOptionsAdapter.ViewHolderData target,
      View source) {
    this.target = target;

    target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.item_check, "field 'checkBox'"), R.id.item_check, "field 'checkBox'", ImageButton.class);
    target.filterName = Utils.castView(Utils.findRequiredView(source, R.id.filter_name, "field 'filterName'"), R.id.filter_name, "field 'filterName'", AppCompatTextView.class);
    target.containerItem = Utils.castView(Utils.findRequiredView(source, R.id.item_container, "field 'containerItem'"), R.id.item_container, "field 'containerItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterOptionsAdapter.ViewHolderData target = this.target;
    // A second call throws, because target is cleared before the fields are, so each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.filterName = null;
    target.containerItem = null;
  }
}
