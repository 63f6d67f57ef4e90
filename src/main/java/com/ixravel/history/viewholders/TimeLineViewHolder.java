package com.ixravel.history.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.font.FontHandler;
import com.ixravel.history.OrdersContract;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.LinkedList;
import java.util.List;

/**
 * Timeline row holder for order statuses. viewType is passed to the TimelineView so it can draw
 * the line segment suited to the row's position. Only fonts are set here.
 */
public class TimeLineViewHolder extends RecyclerView.ViewHolder implements OrdersContract.View {

    public Context context;
    public OrdersContract.Presenter ordersPresenter;

    @BindView(R.id.timeline)
    public TimelineView timelineView;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.description)
    public TextView description;

    /**
     * viewType is applied once at creation, so the adapter must return a distinct view type for
     * each line shape. Otherwise a recycled holder keeps a line drawn for another position.
     */
    public TimeLineViewHolder(Context context, OrdersContract.Presenter ordersPresenter, View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.ordersPresenter = ordersPresenter;

        // This needs the binding above; timelineView is null until then.
        timelineView.initLine(viewType);

        // setupFonts dereferences FontHandler.instance, so that instance must exist before any
        // timeline row is created.
        setupFonts();
    }

    /**
     * This leaves ordersPresenter unchanged. The presenter comes only from the constructor.
     */
    @Override public void setPresenter(OrdersContract.Presenter presenter) {

    }

    @Override public void setupTranslations() {

    }

    @Override public void setupFonts() {
        time.setTypeface(FontHandler.instance.regularFont);
        description.setTypeface(FontHandler.instance.regularFont);
    }

    @Override public void setupViews() {

    }

    @Override public void showOrders(boolean newestToOldest, LinkedList<OrderHistory> orders) {

    }

    @Override public void showOrder(OrderDetails order, Store store, Address address) {

    }

    @Override public void showMenuItems(OrderDetails order, LinkedList<MenuItem> menuItems) {

    }

    @Override public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override public void updateOrder(int position) {

    }

    @Override public void updateStatus(OrderDetails orderDetails, OrderStatus orderStatus) {

    }

    @Override public void showDriver(LatLng customerLatLng, LatLng driverLatLng) {

    }

    @Override public void updateDriver(LatLng latLng) {

    }

    @Override public void cancel() {

    }

    @Override public void customerArrivedSuccess() {

    }

    @Override public void showCart() {

    }

    @Override public void setCartExpiry() {

    }

    @Override public void selectOrder(OrderHistory order) {

    }

    @Override public void showError(String error) {

    }

    @Override public void showMessage(String message) {

    }
}
