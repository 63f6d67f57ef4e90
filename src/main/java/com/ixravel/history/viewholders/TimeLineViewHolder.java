/*
 * Shows one step of an order's status timeline as a list row: a marker with line segments, a time
 * and a description. The constructor binds the views through ButterKnife, sets up the line for the
 * given view type and applies the regular font; bind then sets text and colours for one
 * OrderStatus, using two flags from the caller to choose the colours. Of the OrdersContract.View
 * callbacks, only setupFonts has a body.
 */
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
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Timeline row holder for order statuses. viewType is passed to the TimelineView so it can draw
 * the line segment suited to the row's position. Fonts are set here, the status by bind.
 */
public class TimeLineViewHolder extends RecyclerView.ViewHolder implements OrdersContract.View {

    /**
     * Used by bind to load the done and pending marker drawables.
     */
    public Context context;
    public OrdersContract.Presenter ordersPresenter;

    @BindView(R.id.timeline)
    public TimelineView timelineView;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.description)
    public TextView description;

    public TimeLineViewHolder(Context context, OrdersContract.Presenter ordersPresenter, View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.ordersPresenter = ordersPresenter;

        // Must come after ButterKnife.bind, which assigns timelineView; initLine runs only here,
        // so a holder stays tied to the viewType it was created with.
        timelineView.initLine(viewType);

        setupFonts();
    }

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

    /**
     * Fills the row with one status of the order: the local time it was reached and its
     * description. Reached steps are green, or red once the order is cancelled; steps not reached
     * are grey. The line below a reached step keeps its colour only while the order goes on.
     */
    public void bind(OrderStatus orderStatus, boolean inProgress, boolean cancelled) {
        // A null time and the literal text null in any letter case both count as absent and leave
        // the time blank.
        if (orderStatus.getTime() != null && !orderStatus.getTime().equalsIgnoreCase("null")) {
            try {
                // The server time is UTC with a "T" separator; it is shown in local time.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.ENGLISH).parse(orderStatus.getTime().replace("T", " ") + " GMT");
                // The output uses the device's locale for the AM/PM marker and its default zone,
                // so 14:05:00 from the server shows as 2:05 PM on a device at UTC.
                SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                outputFormat.setTimeZone(TimeZone.getDefault());
                time.setText(outputFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
                time.setText("");
            }
        } else {
            time.setText("");
        }
        description.setText(orderStatus.getDescription());

        // Pending colour for steps not reached, also used below a reached step once the order is
        // no longer in progress.
        int pending = Color.parseColor("#C6C6C6");
        if (orderStatus.isDone()) {
            // Reached steps take the cancelled colour when the order is cancelled and the done
            // colour otherwise.
            int color = cancelled ? Color.parseColor("#E53935") : Color.parseColor("#12C735");
            timelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.marker_timeline_done));
            timelineView.setStartLineColor(color, getItemViewType());
            // The line above a reached step always takes its colour, the line below only while
            // inProgress is true, e.g. a reached step of a cancelled order no longer in progress
            // gets the cancelled colour above and the pending colour below.
            timelineView.setEndLineColor(inProgress ? color : pending, getItemViewType());
            // Both text colours are set in each branch because a reused row keeps its previous
            // colours.
            time.setTextColor(Color.parseColor("#000000"));
            description.setTextColor(color);
        } else {
            // Unreached steps get the pending marker and pending colour on both lines and both
            // texts, whatever the two flags say.
            timelineView.setMarker(ContextCompat.getDrawable(context, R.drawable.marker_timeline_pending));
            timelineView.setStartLineColor(pending, getItemViewType());
            timelineView.setEndLineColor(pending, getItemViewType());
            time.setTextColor(pending);
            description.setTextColor(pending);
        }
    }
}
