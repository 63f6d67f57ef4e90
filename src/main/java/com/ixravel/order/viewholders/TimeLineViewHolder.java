/*
 * Holds one row of an order's status timeline: a TimelineView marker plus time and description
 * text. The constructor binds the three views through Butter Knife, sets the marker's line from
 * the row type and applies the regular font. The class implements OrderContract.View, but
 * setupFonts is the only contract method whose body does anything. Presenter calls that reach this
 * holder through the contract have no visible effect.
 */
package com.ixravel.order.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.font.FontHandler;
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

public class TimeLineViewHolder extends RecyclerView.ViewHolder implements OrderContract.View {

    /**
     * Set by ButterKnife.bind in the constructor from R.id.timeline, and null before that call;
     * the same holds for time and description below.
     */
    @BindView(R.id.timeline)
    public TimelineView timelineView;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.description)
    public TextView description;

    /**
     * Both fields are stored from the constructor. setPresenter has an empty body, so it does not
     * replace orderPresenter.
     */
    public Context context;
    public OrderContract.Presenter orderPresenter;

    /**
     * type is used only by initLine here, so it must be the view type of the row this holder is
     * created for. Binding the holder later to another position does not redraw the line.
     */
    public TimeLineViewHolder(Context context, OrderContract.Presenter orderPresenter, View itemView, int type) {
        super(itemView);
        // This must run first because it assigns timelineView, time and description through
        // TimeLineViewHolder_ViewBinding. Calling initLine or setupFonts on the still-null fields
        // would throw a NullPointerException. If an id is missing from itemView, this call throws
        // instead.
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.orderPresenter = orderPresenter;

        timelineView.initLine(type);

        setupFonts();
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {

    }

    @Override
    public void setupTranslations() {

    }


    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderType) {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void callStore(Store store) {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void selectStore(int storeid, Store store) {

    }

    @Override
    public void saveAddress(com.ixravel.solosdk.api.models.objects.Address address) {

    }

    @Override
    public void saveAddress(String address) {

    }


    @Override
    public void showAddresses(LinkedList<com.ixravel.solosdk.api.models.objects.Address> bookmarked, LinkedList<com.ixravel.solosdk.api.models.objects.Address> other) {

    }

    @Override
    public void selectAddressHome(com.ixravel.solosdk.api.models.objects.Address bookmarked) {

    }

    @Override
    public void selectAddressOther(com.ixravel.solosdk.api.models.objects.Address bookmarked) {

    }

    @Override
    public void updateAddress(String address) {

    }

    @Override
    public void updateAddAddress(com.ixravel.solosdk.api.models.objects.Address address, android.location.Address loc) {

    }

    @Override
    public void updateDriver(LatLng location) {

    }

    @Override
    public void showStore(boolean selected, Store store, String hoursText) {

    }

    @Override
    public void showPhoneNumberError(String error) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupFonts() {
        // Reads the shared FontHandler.instance, so that instance and its regularFont must be set
        // before any holder is constructed; a null instance throws here. Both texts get the same
        // regular face.
        time.setTypeface(FontHandler.instance.regularFont);
        description.setTypeface(FontHandler.instance.regularFont);
    }

    @Override
    public void showOrder(OrderDetails order) {

    }

    @Override
    public void showStatus(OrderStatus status) {

    }

    @Override
    public void showDriver(LatLng location) {

    }

    @Override
    public void showRatings(OrderStatus status, List<Rating> rating) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng driver, LatLng destination, LatLngBounds bounds) {

    }

    @Override
    public void showLocation(boolean selected, LatLng location, String address) {

    }

    @Override
    public void showStores(LinkedList<Store> stores) {

    }

    @Override
    public void showUnavailableMenuItems() {

    }
}
