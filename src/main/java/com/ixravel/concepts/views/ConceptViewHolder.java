/*
 * Holds one concept row of the list: the card, image, name, icon and container views found by id.
 * It also keeps the presenter that the row's click listener calls into. It implements the concepts
 * view contract, but only setPresenter and setupFonts do any work here. The rest are empty, since
 * selection and errors are handled by the activity.
 */
package com.ixravel.concepts.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.concepts.ConceptsContract;
import com.ixravel.font.FontHandler;

public class ConceptViewHolder extends RecyclerView.ViewHolder implements ConceptsContract.View {

    public ConceptsContract.Presenter conceptsPresenter;
    //Fields
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.container)
    public ConstraintLayout container;
    public Context context;

    /**
     * ButterKnife.bind must run before setupFonts, because it fills the name field that setupFonts
     * styles; without it name would be null.
     */
    public ConceptViewHolder(Context context, ConceptsContract.Presenter presenter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.conceptsPresenter = presenter;
        setupFonts();
    }

    /**
     * Casts with no check, so passing anything other than a ConceptsContract.Presenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object presenter) {
        conceptsPresenter = (ConceptsContract.Presenter) presenter;
    }


    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {
        name.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void showSplash() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Left empty: selection state lives in the adapter and is applied by
     * ConceptsActivity.selectConcept, not by each row.
     */
    @Override
    public void selectConcept(int position, boolean change) {

    }

    @Override
    public void initSolo() {

    }
}
