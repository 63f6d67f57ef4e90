/*
 * Shows the soft keyboard when NewMenuHomePageFragment's search field gains focus and closes it
 * when focus leaves; focus changes on any other view are ignored.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public final class NewMenuHomePageFragmentFocusChangeListener implements View.OnFocusChangeListener {
  public final NewMenuHomePageFragment fragment;

  @Override
  public final void onFocusChange(View view, boolean hasFocused) {
    NewMenuHomePageFragment homePageFragment = this.fragment;
    // The field is read from the fragment on every callback, so the comparison uses whichever view
    // the fragment currently holds.
    AppCompatEditText searchText = this.fragment.searchText;
    if (view == searchText) {
      if (hasFocused) {
        Object systemService = homePageFragment.requireActivity().getSystemService("input_method");
        InputMethodManager imm = (InputMethodManager)systemService;
        // SHOW_FORCED asks the input method to appear even though the user did not explicitly
        // request it.
        imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
      } else {
        homePageFragment.closeKeyboard(searchText);
      }
    }

  }

  public NewMenuHomePageFragmentFocusChangeListener(NewMenuHomePageFragment fragment) {
    this.fragment = fragment;
  }
}
