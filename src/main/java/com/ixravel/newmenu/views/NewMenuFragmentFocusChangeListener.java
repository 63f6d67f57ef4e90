/*
 * Shows the soft keyboard when NewMenuFragment's search field gains focus and closes it when focus
 * leaves; focus changes on any other view are ignored.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public final class NewMenuFragmentFocusChangeListener implements View.OnFocusChangeListener {
  public final NewMenuFragment fragment;

  @Override
  public final void onFocusChange(View view, boolean hasFocused) {
    NewMenuFragment menuFragment = this.fragment;
    // The field is read from the fragment on every callback, so the comparison uses whichever view
    // the fragment currently holds.
    AppCompatEditText searchText = this.fragment.searchText;
    if (view == searchText) {
      if (hasFocused) {
        Object systemService = menuFragment.requireActivity().getSystemService("input_method");
        InputMethodManager imm = (InputMethodManager)systemService;
        // SHOW_FORCED asks the input method to appear even though the user did not explicitly
        // request it.
        imm.showSoftInput(searchText, InputMethodManager.SHOW_FORCED);
      } else {
        menuFragment.closeKeyboard(searchText);
      }
    }

  }

  public NewMenuFragmentFocusChangeListener(NewMenuFragment fragment) {
    this.fragment = fragment;
  }
}
