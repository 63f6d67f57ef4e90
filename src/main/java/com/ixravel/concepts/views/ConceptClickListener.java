/*
 * Forwards a tap on a concept row to the presenter, passing that row's current position in the
 * list.
 */
package com.ixravel.concepts.views;

import android.view.View;

public class ConceptClickListener implements View.OnClickListener {

    private final ConceptViewHolder viewHolder;

    public ConceptClickListener(final ConceptViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition gives the row's current adapter index, so the presenter receives the
        // position the row shows now, not the one it was created for.
        viewHolder.conceptsPresenter.selectConcept(viewHolder.getAdapterPosition());
    }
}
