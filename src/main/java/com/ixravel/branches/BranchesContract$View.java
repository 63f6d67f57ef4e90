package com.ixravel.branches;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;

/**
 * View side of the branch list screen, driven by the presenter.
 */
public interface BranchesContract$View extends BaseView<BranchesContract$Presenter> {

        void showLocation(LatLng latLng);

        void showBranches(LinkedList<Store> branches);

        /**
         * userSelected is true for a tap on a card and false when selection comes from the
         * presenter.
         */
        void selectBranch(boolean userSelected, int position);

        void callBranch(Store store);

        void showError(String message);
    }
