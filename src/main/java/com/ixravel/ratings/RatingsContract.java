/*
 * Pairs the ratings view with a presenter that holds the list of Rating items and serves them to
 * the view by position.
 */
package com.ixravel.ratings;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.ratings.views.RatingViewHolder;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.List;

/**
 * The ratings sheet: the items of an order to rate.
 */
public interface RatingsContract {

    interface View extends BaseView<Presenter> {
    }

    interface
    Presenter extends BasePresenter {

        List<Rating> getRatings();

        int getRatingsCount();

        void onBindRatingViewAtPosition(int position, RatingViewHolder ratingViewHolder);

        /**
         * Gives a rating to the item at position, counted the same way as in
         * onBindRatingViewAtPosition.
         */
        void rate(int position, int rating);

        void setRatings(List<Rating> ratings);
    }
}
