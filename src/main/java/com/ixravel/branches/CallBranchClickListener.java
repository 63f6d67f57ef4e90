/*
 * Click handler for a branch card's call action; it sends the holder's current adapter position,
 * which may be RecyclerView.NO_POSITION (-1), to the holder's presenter.
 */
package com.ixravel.branches;

import android.view.View;

public class CallBranchClickListener implements View.OnClickListener {

    public final BranchViewHolder branchViewHolder;

    public CallBranchClickListener(BranchViewHolder branchViewHolder) {
        this.branchViewHolder = branchViewHolder;
    }

    @Override
    public void onClick(View v) {
        branchViewHolder.branchesPresenter.callBranch(branchViewHolder.getAdapterPosition());
    }
}
