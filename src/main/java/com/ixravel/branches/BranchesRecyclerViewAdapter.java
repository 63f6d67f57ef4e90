/*
 * Shows the presenter's branch list in a RecyclerView. The count and each row's contents come from
 * the presenter, while the adapter only inflates the store layout and tracks which row is
 * selected.
 */
package com.ixravel.branches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

public class BranchesRecyclerViewAdapter extends RecyclerView.Adapter {

    public final BranchesContract.Presenter branchesPresenter;

    public Context context;
    /**
     * Position of the highlighted row; -1 matches no position, so no row gets the selected stroke.
     */
    public int selected = -1;

    public BranchesRecyclerViewAdapter(Context context, BranchesContract.Presenter branchesPresenter) {
        this.context = context;
        this.branchesPresenter = branchesPresenter;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BranchViewHolder(context, branchesPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BranchViewHolder viewHolder = (BranchViewHolder) holder;

        // Selection is decided here by comparing positions, so changing selected only repaints
        // rows that are bound again.
        branchesPresenter.onBindBranchViewAtPosition(position, viewHolder, position == selected);
    }

    public int getItemCount() {
        return branchesPresenter.getBranchesCount();
    }
}
