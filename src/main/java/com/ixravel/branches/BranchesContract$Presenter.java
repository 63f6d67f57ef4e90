package com.ixravel.branches;

import com.ixravel.base.BasePresenter;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.models.objects.Store;

/**
 * Presenter side of the branch list screen; positions are indexes into the presenter's current
 * branch list.
 */
public interface BranchesContract$Presenter extends BasePresenter {

        void getBranches(int page);

        void getLocation(FusedLocationProvider fusedLocationProvider);

        void callBranch();

        void callBranch(int position);

        void selectBranch(int position);

        int getBranchesCount();

        Store getBranch(int position);

        /**
         * The selected flag only changes the card outline; everything else is drawn from the store
         * at position.
         */
        void onBindBranchViewAtPosition(int position, BranchViewHolder branchViewHolder, boolean selected);
    }
