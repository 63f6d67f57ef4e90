/*
 * Binds one saved-address row: setAddress shows the label and first line and styles a bookmark
 * button by whether a label exists. Row clicks go to address selection, and bookmark clicks either
 * bookmark the address or clear its label through the presenter. The presenter comes from the
 * adapter's constructor and is shared by every row that adapter creates. The OrderContract.View
 * callbacks it overrides do no view work, so the row's content comes only from setAddress.
 */
package com.ixravel.order.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.order.OrderContract;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class AddressViewHolder extends RecyclerView.ViewHolder implements OrderContract.View {

    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.label)
    public TextView label;
    @BindView(R.id.line)
    public TextView line;
    @BindView(R.id.bookmark)
    public FloatingActionButton bookmark;

    /**
     * Receives every click from this row; it is set once in the constructor.
     */
    public OrderContract.Presenter orderPresenter;

    public AddressViewHolder(Context context, OrderContract.Presenter addressesPresenter, android.view.View inflate) {
        super(inflate);
        // This must run before setAddress, which uses the bound container, label, line and
        // bookmark fields.
        ButterKnife.bind(this, inflate);
        this.orderPresenter = addressesPresenter;
    }

    /**
     * Called on each bind, so it replaces both click listeners every time; the listeners close
     * over this call's address and labelValue.
     */
    public void setAddress(final Address address) {
        container.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The position is read at click time, not at bind time, so a recycled holder
                // reports the row it currently shows.
                orderPresenter.selectAddress(getAdapterPosition(), address);
            }
        });

        final String labelValue = address.getAttributes().getLabel();

        // Null, empty and the literal text "null" all count as no label, and because the check
        // ignores case a label of "NULL" is unlabeled too.
        if (labelValue == null || labelValue.isEmpty() || labelValue.equalsIgnoreCase("null")) {
            bookmark.setImageResource(R.drawable.bookmark_unselected);
            bookmark.setColorFilter(Color.parseColor("#BABABA"));
            // GONE also frees the label's space; the VISIBLE in the other branch restores it when
            // a recycled row gets a labeled address.
            label.setVisibility(android.view.View.GONE);
        } else {
            bookmark.setImageResource(R.drawable.bookmark_selected);
            bookmark.setColorFilter(Color.parseColor("#F22424"));
            label.setText(address.getAttributes().getLabel());
            label.setVisibility(android.view.View.VISIBLE);
        }

        line.setText(address.getAttributes().getLine1());

        bookmark.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
            // The choice uses labelValue as it was at bind time, not the address's current label.
            if (labelValue == null || labelValue.isEmpty() || labelValue.equalsIgnoreCase("null")) {
                orderPresenter.bookmarkAddress(address);
            } else {
                // Restyles the button at once, before the presenter has handled the update.
                bookmark.setImageResource(R.drawable.bookmark_unselected);
                bookmark.setColorFilter(Color.parseColor("#BABABA"));

                // Clears the label on the same Address object handed to updateAddress, so the
                // presenter receives it already unlabeled.
                address.getAttributes().setLabel("");
                orderPresenter.updateAddress(false, address);
            }
            }
        });
    }

    @Override
    public void saveAddress(String address) {

    }

    @Override
    public void setPresenter(Object presenter) {
        OrderContract.Presenter orderPresenter = (OrderContract.Presenter) presenter;
    }

    /**
     * The View callbacks from here on have empty bodies; this row's content is set only by
     * setAddress.
     */
    @Override
    public void setupViews() {

    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void showStatus(OrderStatus status) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showDriver(LatLng driverCoordinates) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void selectStore(int position, Store store) {

    }

    @Override
    public void updateAddAddress(Address address, android.location.Address addressDetails) {

    }

    @Override
    public void saveAddress(Address address) {

    }


    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> allStatuses) {

    }

    @Override
    public void updateAddress(String text) {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void showOrder(OrderDetails details) {

    }

    @Override
    public void showLocation(boolean shouldAutoComplete, LatLng latLng, String customHint) {

    }

    @Override
    public void showStores(LinkedList<Store> finalStores) {

    }

    @Override
    public void showAddresses(LinkedList<Address> storeAddresses, LinkedList<Address> otherAddresses) {

    }

    @Override
    public void updateDriver(LatLng latLng) {

    }

    @Override
    public void showRatings(OrderStatus status, List<Rating> ratings) {

    }

    @Override
    public void callStore(Store store) {

    }

    @Override
    public void showPhoneNumberError(String error) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng startingLocation, LatLng endingLocation, LatLngBounds bounds) {

    }

    @Override
    public void showStore(boolean isOpen, Store store, String errorMessage) {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void showUnavailableMenuItems() {
    }
}
