/*
 * Click handler for selecting a branch card; it forwards the holder's current adapter position,
 * possibly NO_POSITION (-1), to the presenter's selectBranch.
 */
package com.ixravel.branches;

import android.view.View;

public class SelectBranchClickListener implements View.OnClickListener {

    public final BranchViewHolder branchViewHolder;

    public SelectBranchClickListener(BranchViewHolder branchViewHolder) {
        this.branchViewHolder = branchViewHolder;
    }

    @Override
    public void onClick(View v) {
        branchViewHolder.branchesPresenter.selectBranch(branchViewHolder.getAdapterPosition());
    }
}
