/*
 * Ties the app bar's collapse to the search box: as the bar scrolls, the box's bottom margin moves
 * from one dimension toward the other and the category icons fade. Each computed margin is stored
 * so a later failed computation can reuse it.
 */
package com.ixravel.newmenu.views;

import com.carbless.android.R;
import com.google.android.material.appbar.AppBarLayout;

public final class NewMenuFragmentOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
  public final NewMenuFragment fragment;

  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    NewMenuFragment menuFragment = this.fragment;

    try {
      int totalScrollRange = Math.abs(appBarLayout.getTotalScrollRange());
      int absOffset = Math.abs(verticalOffset);
      int scaleRatio = menuFragment.getResources().getDimensionPixelSize(R.dimen.search_box_bottom_padding);
      int desiredSearchBarBottomPadding = menuFragment.getResources().getDimensionPixelSize(R.dimen.search_box_desired_bottom_padding);
      // Scroll pixels per pixel of margin: range 300, padding 40 and desired 10 give 300 / 30 =
      // 10. Equal dimensions, or a range smaller than their difference, make a zero divisor that
      // throws into the catch.
      int scaleStepValue = totalScrollRange / (scaleRatio - desiredSearchBarBottomPadding);
      int newPos = totalScrollRange - absOffset;
      // Offset -150 gives newPos 150 and a margin of 10 + 15 = 25; fully expanded gives 40, fully
      // collapsed 10.
      int newScale = desiredSearchBarBottomPadding + newPos / scaleStepValue;
      menuFragment.lastNewBottom = newScale;
      float latestButtonAlpha = totalScrollRange / 100.0F;
      float alpha = (float)newPos / latestButtonAlpha;
      // Alpha runs from 1 when expanded down to 0 when collapsed; newPos 150 of 300 gives 150 / 3
      // / 100 = 0.5.
      menuFragment.latestButtonAlpha = alpha / 100.0F;
      menuFragment.changeCategoryIconsAlpha();
      menuFragment.setSearchBoxBottomMargin(menuFragment.searchBox, newScale);
    } catch (Exception e) {
      // fall back to the last computed bottom margin, if any
      if (menuFragment.lastNewBottom != -1) {
        menuFragment.setSearchBoxBottomMargin(menuFragment.searchBox, menuFragment.lastNewBottom);
      }

      e.printStackTrace();
    }

  }

  public NewMenuFragmentOffsetChangedListener(NewMenuFragment fragment) {
    this.fragment = fragment;
  }
}
