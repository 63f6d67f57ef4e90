/*
 * Shows one past order as a list row with its status, number, date, time, total and two buttons.
 * The constructor binds the views through ButterKnife, then sets the button labels, which do not
 * depend on any order. bind fills the row for one OrderHistory and attaches three listeners from
 * this package; each keeps this holder and the order and, on tap, calls the holder's
 * ordersPresenter: selectOrder for the row or details, getOrder after a loading dialog for
 * reorder. Of the OrdersContract.View callbacks, only setupTranslations has a body.
 */
package com.ixravel.history.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.history.OrdersContract;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;
import java.util.List;
import com.ixravel.util.Utils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Row holder for one past order. Labels are set once at construction. Per-order data such as
 * status, id, date, time and price is set by bind, and the click listeners in this package
 * route taps to ordersPresenter.
 */
public class OrderViewHolder extends RecyclerView.ViewHolder implements OrdersContract.View {

    public Context context;
    /**
     * Read by the click listeners that bind attaches; setPresenter does not change it.
     */
    public OrdersContract.Presenter ordersPresenter;

    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.status)
    public TextView status;
    @BindView(R.id.id)
    public TextView id;
    @BindView(R.id.date)
    public TextView date;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.price_container)
    public MaterialCardView priceContainer;
    @BindView(R.id.price)
    public TextView price;
    @BindView(R.id.reorder)
    public MaterialButton reorder;
    @BindView(R.id.details)
    public MaterialButton details;
    @BindView(R.id.spacer)
    public View spacer;

    public OrderViewHolder(Context context, OrdersContract.Presenter ordersPresenter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.ordersPresenter = ordersPresenter;

        // Must follow ButterKnife.bind, since it writes to the reorder and details buttons that
        // bind call assigns.
        setupTranslations();
    }

    @Override public void setPresenter(OrdersContract.Presenter presenter) {

    }

    @Override public void setupTranslations() {
        reorder.setText(CacheUtil.getInstance().getTranslations("reorder_this_caps", "REORDER THIS"));
        details.setText(CacheUtil.getInstance().getTranslations("more_details_caps", "MORE DETAILS"));

    }

    @Override public void setupFonts() {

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

    /**
     * Fills the row with one order: its status, number, the local date and time it was placed and
     * its total, and routes the taps on the row and its buttons to the presenter. Reorder is only
     * offered for orders the server marks reorderable.
     */
    public void bind(OrderHistory order) {
        status.setText(order.getDescription());
        // The display id is preferred and the raw id used only when it is null, e.g. a null
        // display id with id 42 gives #42 before localizing.
        id.setText("#" + Utils.localize(order.getDisplayId() != null ? order.getDisplayId() : order.getId()));

        // Creation times come as UTC "yyyy-MM-dd'T'HH:mm:ss", as OrdersPresenter sorts them.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        // Parsing is pinned to UTC while the two output formats keep the device's default zone, so
        // the row shows local time: 13:05 UTC on a device at UTC+2 displays as 3:05 PM.
        utc.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        try {
            Date createdAt = utc.parse(order.getCreatedAt());
            // Month names come out in English because of Locale.ENGLISH, before Utils.localize is
            // applied.
            date.setText(Utils.localize(new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(createdAt)));
            time.setText(Utils.localize(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(createdAt)));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            date.setText("");
            time.setText("");
        }

        price.setText(Utils.getFormattedPrice(order.getTotal()));

        // Reorder button and spacer are shown or hidden together, set both ways on every bind
        // because rows are reused.
        reorder.setVisibility(order.isReorderable() ? View.VISIBLE : View.GONE);
        spacer.setVisibility(order.isReorderable() ? View.VISIBLE : View.GONE);

        // New listeners are made on each bind so taps report the order now shown, replacing any
        // left by an earlier bind of this holder; row and details taps both lead to selectOrder.
        container.setOnClickListener(new SelectOrderClickListener(this, order));
        details.setOnClickListener(new DetailsClickListener(this, order));
        reorder.setOnClickListener(new ReorderClickListener(this, order));
    }
}
