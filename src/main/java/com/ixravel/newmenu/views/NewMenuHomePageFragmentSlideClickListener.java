/*
 * Opens the target of a tapped mid-page banner on NewMenuHomePageFragment: the slide is looked up
 * in the presenter's mid banners, and its link is handed to the presenter's slider view as a web
 * link, a menu category or a menu item.
 */
package com.ixravel.newmenu.views;

import android.net.Uri;

import com.ixravel.newmenu.SliderPresenter;
import com.ixravel.solosdk.api.models.objects.Slide;

import ss.com.bannerslider.event.OnSlideClickListener;

public final class NewMenuHomePageFragmentSlideClickListener implements OnSlideClickListener {
  public final NewMenuHomePageFragment fragment;

  @Override
  public final void onSlideClick(int it) {
    // The fragment's presenter must be a SliderPresenter, or this cast fails.
    SliderPresenter sliderPresenter = (SliderPresenter)this.fragment.sliderPresenter;
    Slide openSlide;
    // a single banner is always the first one, whatever position was clicked
    if (sliderPresenter.midBanners.size() == 1) {
      openSlide = sliderPresenter.midBanners.get(0);
    } else {
      // With several banners the clicked position indexes the list directly, so it must lie within
      // the list.
      openSlide = sliderPresenter.midBanners.get(it);
    }

    // A null or empty link value, or a link type other than url, category or item, makes the tap
    // do nothing.
    if (openSlide.getLinkValue() != null && !openSlide.getLinkValue().isEmpty()) {
      if (openSlide.getLinkType().equals("url")) {
        sliderPresenter.sliderView.showLink(Uri.parse(openSlide.getLinkValue()));
      } else if (openSlide.getLinkType().equals("category")) {
        sliderPresenter.sliderView.showMenuCategory(openSlide.getLinkValue());
      } else if (openSlide.getLinkType().equals("item")) {
        sliderPresenter.sliderView.showMenuItem(openSlide.getLinkValue());
      }
    }
  }

  public NewMenuHomePageFragmentSlideClickListener(NewMenuHomePageFragment fragment) {
    this.fragment = fragment;
  }
}
