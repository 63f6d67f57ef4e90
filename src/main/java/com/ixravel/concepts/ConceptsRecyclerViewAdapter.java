/*
 * Shows the concept list in a RecyclerView while the presenter owns the data and binding. The
 * adapter supplies only the count, the highlighted index and a new holder per item.
 */
package com.ixravel.concepts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.concepts.views.ConceptViewHolder;

public class ConceptsRecyclerViewAdapter extends RecyclerView.Adapter {

    public final ConceptsContract.Presenter conceptsPresenter;

    public Context context;
    /**
     * Index of the highlighted card; -1 highlights none.
     */
    public int selected = -1;


    public ConceptsRecyclerViewAdapter(Context context, ConceptsContract.Presenter changeStorePresenter) {
        this.context = context;
        conceptsPresenter = changeStorePresenter;
    }

    @Override
    public int getItemCount() {
        return conceptsPresenter.getConceptsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ConceptViewHolder changeStoreHolder = (ConceptViewHolder) holder;


        // The highlight flag is true only for the position equal to selected.
        this.conceptsPresenter.onBindConceptViewAtPosition(changeStoreHolder, position, selected == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself; the holder
        // receives the adapter's stored context, not the parent's.
        return new ConceptViewHolder(context, conceptsPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_concept, parent, false));
    }
}
