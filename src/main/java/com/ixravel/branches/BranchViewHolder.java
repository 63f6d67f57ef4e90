/*
 * ViewHolder for one branch card in the branch list; its view fields are filled by ButterKnife
 * from the item view, and it keeps the presenter that the call and select click listeners read
 * when a card is tapped. Of the contract methods, only presenter assignment and font setup do any
 * work here.
 */
package com.ixravel.branches;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;

public class BranchViewHolder extends RecyclerView.ViewHolder implements BranchesContract.View {

    @BindView(R.id.card)
    public MaterialCardView card;

    @BindView(R.id.distance_container)
    public MaterialCardView distanceContainer;

    @BindView(R.id.open_closed_container)
    public MaterialCardView openClosedContainer;

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.deliveryHours)
    public TextView deliveryHours;

    @BindView(R.id.pickupHours)
    public TextView pickupHours;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.address)
    public TextView address;

    @BindView(R.id.distance)
    public TextView distance;

    @BindView(R.id.telephone)
    public TextView telephone;

    @BindView(R.id.hours)
    public TextView hours;

    @BindView(R.id.open_closed)
    public TextView openClosed;

    /**
     * Read by CallBranchClickListener and SelectBranchClickListener, which forward the holder's
     * adapter position to it; it may be replaced later through setPresenter.
     */
    public BranchesContract.Presenter branchesPresenter;

    public BranchViewHolder(Context context, BranchesContract.Presenter branchesPresenter, View itemView) {
        super(itemView);
        // Binding must come before setupFonts, because setupFonts dereferences the bound TextViews
        // and would throw on null fields.
        ButterKnife.bind(this, itemView);
        this.branchesPresenter = branchesPresenter;
        setupFonts();
    }


    @Override
    public void setPresenter(Object presenter) {
        // A ClassCastException is thrown if the object passed is not a BranchesContract.Presenter.
        this.branchesPresenter = (BranchesContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        // The name gets the heaviest weight, distance gets medium, and telephone and hours share
        // the regular face; address and the delivery and pickup hour labels keep their layout
        // typeface.
        name.setTypeface(FontHandler.instance.extraboldFont);
        distance.setTypeface(FontHandler.instance.mediumFont);
        telephone.setTypeface(FontHandler.instance.regularFont);
        hours.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void showLocation(LatLng latLng) {

    }

    @Override
    public void setupTranslations() {
    }

    @Override
    public void showBranches(LinkedList<Store> stores) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void selectBranch(boolean fromMarker, int position) {
    }

    @Override
    public void callBranch(Store branch) {

    }

}
