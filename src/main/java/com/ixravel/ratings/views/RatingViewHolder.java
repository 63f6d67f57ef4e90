/*
 * Holds one rating row: a name label and a RatingBar bound from the row layout, styled with the
 * regular font and the main color as soon as the holder is built. It keeps the shared presenter so
 * that the RatingBar listener set during binding can report changes through it.
 */
package com.ixravel.ratings.views;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.font.FontHandler;
import com.ixravel.ratings.RatingsContract;

public class RatingViewHolder extends RecyclerView.ViewHolder implements RatingsContract.View{

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.value)
    public RatingBar value;

    public RatingsContract.Presenter ratingsPresenter;

    public Context context;

    public RatingViewHolder(Context context, RatingsContract.Presenter ratingsPresenter, View view) {
        super(view);
        // Binding must come before setupViews and setupFonts, because both dereference name.
        ButterKnife.bind(this, view);

        this.context = context;
        this.ratingsPresenter = ratingsPresenter;

        setupViews();
        setupFonts();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setupViews() {
        name.setTextColor(Utils.getColorMain(context));
    }

    @Override
    public void setupTranslations() {

    }
}
