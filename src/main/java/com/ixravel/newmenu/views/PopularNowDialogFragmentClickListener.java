/*
 * Closes PopularNowDialogFragment on a click of any view this listener is set on.
 */
package com.ixravel.newmenu.views;

import android.view.View;

public final class PopularNowDialogFragmentClickListener implements View.OnClickListener {
  public final PopularNowDialogFragment fragment;

  @Override
  public final void onClick(View view) {
    this.fragment.dismiss();
  }

  public PopularNowDialogFragmentClickListener(PopularNowDialogFragment fragment) {
    this.fragment = fragment;
  }
}
