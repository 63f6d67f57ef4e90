/*
 * Connects the ratings RecyclerView to the presenter. The presenter supplies the item count and
 * fills each row, while the adapter only inflates item_rating rows and wraps them in
 * RatingViewHolder.
 */
package com.ixravel.ratings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.ratings.views.RatingViewHolder;

public class RatingsRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;

    public final RatingsContract.Presenter ratingsPresenter;

    public RatingsRecyclerViewAdapter(Context context, RatingsContract.Presenter ratingsPresenter) {
        this.context = context;
        this.ratingsPresenter = ratingsPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating, parent, false);
        // Every holder gets the same presenter, which its RatingBar listener uses to write the new
        // value back.
        return new RatingViewHolder(context, ratingsPresenter, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates RatingViewHolder instances.
        RatingViewHolder ratingViewHolder = (RatingViewHolder) holder;
        ratingsPresenter.onBindRatingViewAtPosition(position, ratingViewHolder);
    }

    @Override
    public int getItemCount() {
        // The count follows the presenter's current list, so a list passed to setRatings changes
        // it.
        return ratingsPresenter.getRatingsCount();
    }
}
