/*
 * Finds the fragment's RecyclerView by id in the given root view and assigns it to the list field.
 * It throws if that view is absent or is of another type. unbind releases nothing.
 */
package com.ixravel.newmenu.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class MenuItemsFragment_ViewBinding implements Unbinder {
  public MenuItemsFragment_ViewBinding(MenuItemsFragment target, View source) {
    // The field is bound to menu_items_list, which is a different id from the search list in the
    // NewMenuFragment binding.
    target.listItems = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_list, "field 'listItems'"), R.id.menu_items_list, "field 'listItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
