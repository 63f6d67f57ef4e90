/*
 * Resizes NewMenuHomePageFragment's search card container on each frame of a width animation,
 * making the animator's current value the container's layout width.
 */
package com.ixravel.newmenu.views;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class NewMenuHomePageFragmentAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final NewMenuHomePageFragment fragment;

  @Override
  public final void onAnimationUpdate(ValueAnimator it) {
    NewMenuHomePageFragment homePageFragment = this.fragment;
    ViewGroup.LayoutParams layoutParams = homePageFragment.searchCardContainer.getLayoutParams();
    Object animatedValue = it.getAnimatedValue();
    // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value type
    // fails this cast.
    layoutParams.width = (Integer)animatedValue;
    // Changing the params alone does not re-measure the view, so requestLayout is needed for the
    // new width to show.
    homePageFragment.searchCardContainer.requestLayout();
  }

  public NewMenuHomePageFragmentAnimatorUpdateListener(NewMenuHomePageFragment fragment) {
    this.fragment = fragment;
  }
}
