/*
 * Shows the progress of one order as a checklist of steps with times, and drives it through an
 * order presenter. onResume reads the order id from the launching intent and asks the presenter
 * for the order. showOrder fills in the order code and then asks for the statuses.
 * showOrderStatuses marks each done status through showStatus and, until arrival at the customer
 * is reached, schedules another status request one minute later on a Handler. That Handler is the
 * only polling state, and it is cleared before the screen is left so a pending request does not
 * fire afterwards.
 */
package com.ixravel.order.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the view side of OrderContract: the presenter calls back into the show and select
 * methods below, while this class only calls start, getOrder and getOrderStatuses on it.
 */
public class OrderStatusActivity extends BaseActivity implements OrderContract.View {

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.id_label)
    public TextView idLabel;
    @BindView(R.id.code)
    public TextView code;
    @BindView(R.id.confirmed_time)
    public TextView confirmedTime;
    @BindView(R.id.preparing_time)
    public TextView preparingTime;
    @BindView(R.id.on_the_way_time)
    public TextView onTheWayTime;
    @BindView(R.id.delivered_time)
    public TextView deliveredTime;
    @BindView(R.id.confirmed)
    public MaterialCheckBox confirmed;
    @BindView(R.id.preparing)
    public MaterialCheckBox preparing;
    @BindView(R.id.on_the_way)
    public MaterialCheckBox onTheWay;
    @BindView(R.id.delivered)
    public MaterialCheckBox delivered;
    @BindView(R.id.rating)
    public MaterialCheckBox rating;
    @BindView(R.id.track)
    public MaterialButton track;
    @BindView(R.id.rate)
    public MaterialButton rate;
    @BindView(R.id.cancel)
    public MaterialButton cancel;

    /**
     * Created in onCreate and replaceable through setPresenter, which the rest of the class then
     * uses.
     */
    public OrderContract.Presenter orderPresenter;
    /**
     * Empty until onResume reads the order_id extra, so a tracking tap before that passes an empty
     * id.
     */
    public String orderId = "";

    /**
     * Null until the first poll is scheduled; it is replaced with a new Handler each time a poll
     * is scheduled.
     */
    public Handler handler;

    @Override
    public void onBackPressed() {
        // Drops any pending status poll first, otherwise the delayed Runnable could still call the
        // presenter after the screen has closed.
        if (handler!=null) handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        // Must run after setContentView so that every bound id exists in the decor view; the
        // @BindView fields are null until this returns.
        ButterKnife.bind(this, getWindow().getDecorView());

        orderPresenter = new OrderPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the onResume that follows reads the new order_id and
        // not the one from the first launch.
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the order and its statuses are fetched again each time the
        // screen comes back to the foreground.
        orderPresenter.start();

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("order_id")) {
            orderId = extras.getString("order_id");
            orderPresenter.getOrder(orderId);
        } else {
            // Without an order id there is nothing to show, and showError toasts the message and
            // closes the screen.
            showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object passed is not an OrderContract.Presenter.
        orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        // apply font family
        message.setTypeface(FontHandler.instance.mediumFont);
        code.setTypeface(FontHandler.instance.semiboldFont);
        confirmed.setTypeface(FontHandler.instance.semiboldFont);
        preparing.setTypeface(FontHandler.instance.semiboldFont);
        onTheWay.setTypeface(FontHandler.instance.semiboldFont);
        delivered.setTypeface(FontHandler.instance.semiboldFont);
        rating.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupTranslations() {
        // apply localized labels
        message.setText(CacheUtil.getInstance().getTranslations("order_status_caps"));
        idLabel.setText(CacheUtil.getInstance().getTranslations("your_order_id"));
        track.setText(CacheUtil.getInstance().getTranslations("live_tracking"));
        confirmed.setText(CacheUtil.getInstance().getTranslations("order_confirmed"));
        // Each time label starts with the in-progress placeholder until showStatus replaces it
        // with a formatted time or an empty string.
        confirmedTime.setText(CacheUtil.getInstance().getTranslations("on_progress"));
        preparing.setText(CacheUtil.getInstance().getTranslations("preparing_food"));
        preparingTime.setText(CacheUtil.getInstance().getTranslations("on_progress"));
        onTheWay.setText(CacheUtil.getInstance().getTranslations("food_on_the_way"));
        onTheWayTime.setText(CacheUtil.getInstance().getTranslations("on_progress"));
        delivered.setText(CacheUtil.getInstance().getTranslations("delivered_to_you"));
        deliveredTime.setText(CacheUtil.getInstance().getTranslations("on_progress"));
        rating.setText(CacheUtil.getInstance().getTranslations("rating"));
        rate.setText(CacheUtil.getInstance().getTranslations("rate_now"));
        cancel.setText(CacheUtil.getInstance().getTranslations("cancel_order"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderStatusActivity.this, OrderTrackActivity.class);
                // The tracking screen gets the same order id under the same extra key that
                // onResume reads.
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void saveAddress(String id) {

    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void updateAddress(String id) {

    }

    @Override
    public void updateAddAddress(Address address, android.location.Address locationAddress) {

    }

    @Override
    public void showAddresses(LinkedList<Address> savedAddresses, LinkedList<Address> otherLocations) {

    }

    @Override
    public void showStores(LinkedList<Store> stores) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    @Override
    public void showStore(boolean isPreorder, Store store, String orderType) {

    }

    @Override
    public void selectStore(int locationId, Store store) {

    }

    @Override
    public void showUnavailableMenuItems() {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void showOrder(OrderDetails orderDetails) {
        dismissDialogs();

        // A non-empty code is preferred; an empty code falls back to the order id, so the label is
        // never left blank for an order that has an id.
        if (!orderDetails.getCode().isEmpty()) {
            code.setText(orderDetails.getCode());
        } else {
            code.setText(orderDetails.getId());
        }

        // order status
        orderPresenter.getOrderStatuses();
    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {
        // An empty list leaves every row as a placeholder and schedules no poll, yet the container
        // below is still revealed.
        if (orderStatuses.size() > 0) {
            // showStatus only ever sets boxes to checked, so statuses can arrive in any order; a
            // later sequence back-fills the earlier rows. The steps still to come are listed too,
            // not done and with no time; only those reached are shown.
            int reached = 0;
            for (OrderStatus orderStatus : orderStatuses) {
                if (orderStatus.isDone()) {
                    showStatus(orderStatus);
                    // Keeps the sequence of the last done status in list order, so with statuses
                    // listed in ascending order it is the furthest step reached.
                    reached = orderStatus.getSequence();
                }
            }

            // poll again until the order has arrived at the customer
            if (reached < OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                // Cancels an earlier pending poll so only one delayed request is outstanding at a
                // time.
                if (handler!=null) handler.removeCallbacksAndMessages(null);
                handler = new Handler();
                // 60000 ms is one minute between status requests while the order is still on its
                // way.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderPresenter.getOrderStatuses();
                    }
                }, 60000);
            }
        }
        // The progress spinner is hidden and the content shown on every call, whether or not a
        // poll was scheduled.
        progress.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        // Made visible even after arrival, when showStatus has already greyed it out and made it
        // unclickable.
        cancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatus(OrderStatus orderStatus) {
        // Both formatters use the default time zone, so the clock time passes through unchanged:
        // an input time of 14:05:00 is shown as 2:05 PM. The English locale fixes the AM and PM
        // markers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());

        // Each step test uses == on the sequence, so only the matching row gets a real time;
        // earlier rows filled in by a later step get an empty time instead.
        if (orderStatus.getSequence() == OrderStatusType.POSTED.getValue()) {
            try {
                // If parsing fails the row stays unchecked and keeps its placeholder, because the
                // checkbox is only set after a successful parse.
                Date date = formatter.parse(orderStatus.getTime());

                confirmed.setChecked(true);
                confirmed.setTextColor(Utils.getColorMain(this));
                confirmedTime.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (orderStatus.getSequence() == OrderStatusType.IN_KITCHEN.getValue()) {
            // Back-fills the confirmed row with an empty time; if the POSTED status is handled
            // later, its branch overwrites the text with the real time.
            if (!confirmed.isChecked()) {
                confirmed.setChecked(true);
                confirmed.setTextColor(Utils.getColorMain(this));
                confirmedTime.setText("");
            }

            try {
                Date date = formatter.parse(orderStatus.getTime());

                preparing.setChecked(true);
                preparing.setTextColor(Utils.getColorMain(this));
                // Only this row's time comes from the status; the confirmed row's time above is
                // left as it was if it was already checked.
                preparingTime.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (orderStatus.getSequence() == OrderStatusType.DELIVERY_IN_PROGRESS.getValue()) {
            if (!confirmed.isChecked()) {
                confirmed.setChecked(true);
                confirmed.setTextColor(Utils.getColorMain(this));
                confirmedTime.setText("");
            }
            // Both earlier rows are back-filled here, so a DELIVERY_IN_PROGRESS status on its own
            // still shows a complete chain up to that step.
            if (!preparing.isChecked()) {
                preparing.setChecked(true);
                preparing.setTextColor(Utils.getColorMain(this));
                preparingTime.setText("");
            }

            try {
                Date date = formatter.parse(orderStatus.getTime());

                onTheWay.setChecked(true);
                onTheWay.setTextColor(Utils.getColorMain(this));
                onTheWayTime.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // if delivered, add rating
        if (orderStatus.getSequence() >= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
            // mark all others as fulfilled
            if (!confirmed.isChecked()) {
                // The enclosing test uses >=, so any sequence at or beyond arrival lands here and
                // back-fills all three earlier rows that are not yet checked.
                confirmed.setChecked(true);
                confirmed.setTextColor(Utils.getColorMain(this));
                confirmedTime.setText("");
            }
            if (!preparing.isChecked()) {
                preparing.setChecked(true);
                preparing.setTextColor(Utils.getColorMain(this));
                preparingTime.setText("");
            }
            if (!onTheWay.isChecked()) {
                onTheWay.setChecked(true);
                onTheWay.setTextColor(Utils.getColorMain(this));
                onTheWayTime.setText("");
            }

            // A parse failure here leaves the delivered row unchecked, but the rating and cancel
            // changes below still run.
            try {
                Date date = formatter.parse(orderStatus.getTime());

                delivered.setChecked(true);
                delivered.setTextColor(Utils.getColorMain(this));
                deliveredTime.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // enable rating option
            rating.setChecked(true);
            rating.setTextColor(Utils.getColorMain(this));
            rate.setTextColor(ContextCompat.getColor(this, R.color.white));
            rate.setBackgroundColor(Utils.getColorMain(this));
            // The pressed and unpressed states share the main color, so the button outline does
            // not change when it is pressed.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_pressed}
                    },
                    new int[]{
                            Utils.getColorMain(this),
                            Utils.getColorMain(this),
                    }
            );
            rate.setStrokeColor(colorStateList);
            // The rate button becomes clickable only once a status at or beyond arrival has been
            // shown.
            rate.setClickable(true);

            // disable cancellation
            cancel.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_text));
            // Once the order has arrived, the cancel button is greyed out and stops reacting to
            // taps.
            cancel.setClickable(false);
        }
    }

    @Override
    public void showRatings(OrderStatus thisStatus, List<Rating> ratings) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng driverLocation, LatLng customerLocation, LatLngBounds bounds) {

    }

    @Override
    public void showDriver(LatLng driverLocation) {

    }

    @Override
    public void showLocation(boolean isLocation, LatLng location, String address) {

    }

    @Override
    public void updateDriver(LatLng driverLocation) {

    }

    @Override
    public void callStore(Store store) {

    }

    @Override
    public void showError(String error) {
        // Closes the screen after the toast; onBackPressed also clears any pending status poll.
        dismissDialogs();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        onBackPressed();
        finish();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showPhoneNumberError(String error) {

    }
}
