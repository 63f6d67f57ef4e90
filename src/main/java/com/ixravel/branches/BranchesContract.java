/*
 * Declares the two halves of the branch screen: the presenter fetches branches by page and the
 * device location, and pushes them to the view through showBranches and showLocation. The view
 * reads rows back from the presenter by position.
 */
package com.ixravel.branches;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;

/**
 * The branch list screen: the stores on a map and in a list.
 */
public interface BranchesContract {

    interface View extends BaseView<Presenter> {

        void showLocation(LatLng latLng);

        void showBranches(LinkedList<Store> branches);

        void selectBranch(boolean userSelected, int position);

        void callBranch(Store store);

        void showError(String message);
    }

    interface Presenter extends BasePresenter {

        void getBranches(int page);

        void getLocation(FusedLocationProvider fusedLocationProvider);

        void callBranch();

        void callBranch(int position);

        void selectBranch(int position);

        /**
         * getBranchesCount, getBranch and onBindBranchViewAtPosition let a list read the
         * presenter's branches by position instead of keeping its own copy.
         */
        int getBranchesCount();

        Store getBranch(int position);

        void onBindBranchViewAtPosition(int position, BranchViewHolder branchViewHolder, boolean selected);
    }
}
