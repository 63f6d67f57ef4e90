package com.ixravel.home;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Slide;

/**
 * The home screen and its slider.
 */
public interface HomeContract {

    interface View extends BaseView<Presenter> {
    }

    /**
     * Slide indexes taken by getSlide and selectSlide are positions in the slider, counted by
     * getSlidesCount.
     */
    interface Presenter extends BasePresenter {

        /**
         * The id of a cached menu category holding the item, or an empty string.
         */
        String getMenuCategory(String itemId);

        Slide getSlide(int index);

        void getSlider();

        int getSlidesCount();

        /**
         * Follows the link of the slide at index.
         */
        void selectSlide(int index);
    }
}
