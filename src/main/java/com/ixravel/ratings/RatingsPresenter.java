/*
 * Holds the list of ratings shown in the bottom sheet and lets the rows read and change it. The
 * fragment hands its list in through setRatings before start. The adapter takes the count and
 * binds rows through onBindRatingViewAtPosition. A user's change on a row's RatingBar is written
 * back through rate into the same Rating objects.
 */
package com.ixravel.ratings;

import android.widget.RatingBar;

import com.ixravel.ratings.views.RatingViewHolder;
import com.ixravel.ratings.views.RatingsBottomSheetDialogFragment;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.LinkedList;
import java.util.List;

public class RatingsPresenter implements RatingsContract.Presenter{

    /**
     * setRatings replaces this with the caller's list, so rate changes the caller's Rating objects
     * directly.
     */
    public List<Rating> ratings = new LinkedList<>();

    public RatingsContract.View ratingsView;

    public RatingsPresenter(RatingsContract.View ratingsView) {
        this.ratingsView = ratingsView;

        ((RatingsBottomSheetDialogFragment) this.ratingsView).ratingsPresenter = this;

    }

    @Override
    public void start() {
        ratingsView.setupViews();
        ratingsView.setupFonts();
        ratingsView.setupTranslations();
    }

    @Override
    public List<Rating> getRatings() {
        return ratings;
    }

    @Override
    public int getRatingsCount() {
        return ratings.size();
    }

    @Override
    public void onBindRatingViewAtPosition(final int position, final RatingViewHolder ratingViewHolder) {

        Rating rating = ratings.get(position);

        ratingViewHolder.name.setText(rating.getAttributes().getName());

        ratingViewHolder.value.setRating(rating.getAttributes().getRating());

        // The listener is reattached on every bind so a recycled view points at its new row. The
        // setRating call above may fire the listener left from the previous bind, but only with
        // fromUser false, so only touches are written back.
        ratingViewHolder.value.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser){
                    // Uses the holder's current adapter position rather than the captured one, and
                    // truncates the float; for example 3.5 stars stores 3.
                    ratingViewHolder.ratingsPresenter.rate(ratingViewHolder.getAdapterPosition(),(int)rating);
                }
            }
        });
    }

    @Override
    public void rate(int position, int value) {
        ratings.get(position).getAttributes().setRating(value);
    }

    @Override
    public void setRatings(List<Rating> ratingList) {
        this.ratings = ratingList;
    }
}
