/*
 * Shows one order and keeps it current. onResume reads the order id from the intent and asks the
 * OrdersPresenter for that order. The presenter's callbacks showOrder, showMenuItems,
 * showOrderStatuses and updateStatus then fill the details, price and payment cards and redraw the
 * two lists, whose adapters were given the same presenter. User actions (refresh, cancel, reorder,
 * track and arrival) go back through the presenter, and results return as cancel, showCart,
 * customerArrivedSuccess, showMessage or showError. Callbacks that may run off the main thread
 * post their work with runOnUiThread.
 */
package com.ixravel.history.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.OrdersContract;
import com.ixravel.history.OrdersPresenter;
import com.ixravel.history.adapters.OrderMenuItemsRecyclerViewAdapter;
import com.ixravel.history.adapters.TimeLineAdapter;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTrackActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import java.util.LinkedList;
import java.util.List;

/**
 * One order in detail: where it comes from and how, its live status timeline, its items and
 * prices and how it is paid. The order id comes in the "order" extra; "payment" tells that the
 * order was just placed, so Back leads to the main screen. The order can be cancelled while the
 * server allows it, reordered, tracked on the map while it is out for delivery, and a curbside
 * customer can tell the store they have arrived.
 */
public class OrderActivity extends BaseActivity implements OrdersContract.View {

    @BindView(R.id.back)
    public MaterialButton back;
    @BindView(R.id.maps)
    public MaterialButton maps;
    @BindView(R.id.cancel)
    public MaterialButton cancel;
    @BindView(R.id.reorder)
    public MaterialButton reorder;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.details_label)
    public TextView detailsLabel;
    @BindView(R.id.branch_label)
    public TextView branchLabel;
    @BindView(R.id.branch)
    public TextView branch;
    @BindView(R.id.type_label)
    public TextView typeLabel;
    @BindView(R.id.type)
    public TextView type;
    @BindView(R.id.track_label)
    public TextView trackLabel;
    @BindView(R.id.status_label)
    public TextView statusLabel;
    @BindView(R.id.items_label)
    public TextView itemsLabel;
    @BindView(R.id.items_quantity_label)
    public TextView itemsQuantityLabel;
    @BindView(R.id.price_label)
    public TextView priceLabel;
    @BindView(R.id.subtotal_label)
    public TextView subtotalLabel;
    @BindView(R.id.subtotal)
    public TextView subtotal;
    @BindView(R.id.discount_label)
    public TextView discountLabel;
    @BindView(R.id.discount)
    public TextView discount;
    @BindView(R.id.delivery_label)
    public TextView deliveryLabel;
    @BindView(R.id.delivery)
    public TextView delivery;
    @BindView(R.id.tax_label)
    public TextView taxLabel;
    @BindView(R.id.tax)
    public TextView tax;
    @BindView(R.id.total_label)
    public TextView totalLabel;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.payment_label)
    public TextView paymentLabel;
    @BindView(R.id.payment_method_label)
    public TextView paymentMethodLabel;
    @BindView(R.id.payment_method)
    public TextView paymentMethod;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tax_layout)
    public LinearLayout taxLayout;
    @BindView(R.id.track_container)
    public MaterialCardView trackContainer;
    @BindView(R.id.status_container)
    public MaterialCardView statusContainer;
    @BindView(R.id.payment_container)
    public MaterialCardView paymentContainer;
    @BindView(R.id.order_statuses_recycler_view)
    public RecyclerView orderStatusesRecyclerView;
    @BindView(R.id.menu_items_recycler_view)
    public RecyclerView menuItemsRecyclerView;
    @BindView(R.id.ive_arrived)
    public MaterialButton iveArrived;
    @BindView(R.id.ive_arrived_label)
    public TextView iveArrivedLabel;
    @BindView(R.id.arrived_message_layout)
    public LinearLayout arrivedMessageLayout;
    @BindView(R.id.details_layout)
    public MaterialCardView detailsLayout;
    @BindView(R.id.promised_time_container)
    public MaterialCardView promisedTimeContainer;
    @BindView(R.id.promised_time_label)
    public TextView promisedTimeLabel;
    @BindView(R.id.promised_time)
    public TextView promisedTime;

    /**
     * Created in onCreate and replaced by setPresenter; setupViews hands it to both adapters, and
     * every user action goes through it.
     */
    public OrdersContract.Presenter ordersPresenter;
    public OrderMenuItemsRecyclerViewAdapter menuItemsAdapter;
    public TimeLineAdapter timeLineAdapter;

    /**
     * Starts empty, and onResume replaces it only when the "order" extra is present, so a later
     * intent without that extra keeps the previous id; an empty id stops the load with an error.
     */
    public String orderId = "";
    /**
     * When true, Back goes to MainActivity instead of the previous screen.
     */
    public boolean payment = false;
    /**
     * The order last shown; showOrder and updateStatus replace it.
     */
    public OrderDetails order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Binds the @BindView fields against the window's decor view; the view fields are null
        // until this line runs.
        ButterKnife.bind(this, getWindow().getDecorView());

        ordersPresenter = new OrdersPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras read in onResume come from the latest launch.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Extras are read here rather than in onCreate, so an intent delivered through onNewIntent
        // is picked up on the next resume.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Falls back to false when the extras lack the key; with no extras at all, payment
            // keeps its previous value.
            payment = extras.getBoolean("payment", false);
            if (extras.getString("order") != null) {
                orderId = extras.getString("order");
            }
        }

        // The presenter is started before the id check, so it also runs when the screen only shows
        // an error.
        ordersPresenter.start();
        if (orderId.isEmpty()) {
            // Without an id, the error appears over the empty screen, because setupViews hid every
            // card.
            showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
            return;
        }
        showLoadingDialog();
        // Passes -1 as position and false for both statusUpdate and isReorder; the loading dialog
        // shown just before is dismissed in showOrder.
        ordersPresenter.getOrder(orderId, -1, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // No status updates reach the screen while it is in the background.
        ordersPresenter.unsubscribeAbly();
    }

    @Override
    public void onBackPressed() {
        // Right after an order is placed there is no checkout to go back to.
        if (payment) {
            Intent intent = new Intent(this, MainActivity.class);
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
        // The exit animation is set on both paths, after either finish or the default back
        // handling.
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if the object is not an OrdersContract.Presenter.
        ordersPresenter = (OrdersContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        // Each label is set from CacheUtil by translation key, with the English text passed as the
        // second argument.
        back.setText(cacheUtil.getTranslations("back", "Back"));
        title.setText(cacheUtil.getTranslations("order_status_caps", "ORDER STATUS"));
        detailsLabel.setText(cacheUtil.getTranslations("order_details_caps", "ORDER DETAILS"));
        branchLabel.setText(cacheUtil.getTranslations("branch_caps", "BRANCH"));
        typeLabel.setText(cacheUtil.getTranslations("order_type_caps", "ORDER TYPE"));
        promisedTimeLabel.setText(cacheUtil.getTranslations("promised_time_caps", "PROMISED TIME"));
        trackLabel.setText(cacheUtil.getTranslations("track_your_order", "Track your order"));
        maps.setText(cacheUtil.getTranslations("track_caps", "TRACK"));
        statusLabel.setText(cacheUtil.getTranslations("order_status_caps", "ORDER STATUS"));
        iveArrivedLabel.setText(cacheUtil.getTranslations("tell_us_when_you_arrive", "Tell us when you arrive and we will bring your order to your car."));
        iveArrived.setText(cacheUtil.getTranslations("ive_arrived_caps", "I'VE ARRIVED"));
        itemsLabel.setText(cacheUtil.getTranslations("ordered_items_caps", "ORDERED ITEMS"));
        itemsQuantityLabel.setText(cacheUtil.getTranslations("items_quantity_caps", "ITEMS & QUANTITY"));
        priceLabel.setText(cacheUtil.getTranslations("price_caps", "PRICE"));
        subtotalLabel.setText(cacheUtil.getTranslations("subtotal", "Subtotal"));
        discountLabel.setText(cacheUtil.getTranslations("promo_discount", "Promo discount"));
        deliveryLabel.setText(cacheUtil.getTranslations("delivery", "Delivery"));
        taxLabel.setText(cacheUtil.getTranslations("vat", "VAT"));
        totalLabel.setText(cacheUtil.getTranslations("total_label", "Total:"));
        paymentLabel.setText(cacheUtil.getTranslations("payment_details_caps", "PAYMENT DETAILS"));
        paymentMethodLabel.setText(cacheUtil.getTranslations("payment_method_caps", "PAYMENT METHOD"));
        reorder.setText(cacheUtil.getTranslations("reorder_this_caps", "REORDER THIS"));
        cancel.setText(cacheUtil.getTranslations("cancel_order_caps", "CANCEL ORDER"));
    }

    @Override
    public void setupViews() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        // The cart shortcut is hidden on this screen.
        cart.setVisibility(View.GONE);

        // Nothing shows until the order arrives.
        detailsLayout.setVisibility(View.GONE);
        trackContainer.setVisibility(View.GONE);
        statusContainer.setVisibility(View.GONE);
        paymentContainer.setVisibility(View.GONE);
        arrivedMessageLayout.setVisibility(View.GONE);
        // Reorder and cancel stay hidden until showOrder and updateStatus decide from the order
        // whether they apply.
        reorder.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);

        menuItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off on both lists so they do not scroll on their own.
        menuItemsRecyclerView.setNestedScrollingEnabled(false);
        menuItemsAdapter = new OrderMenuItemsRecyclerViewAdapter(this, ordersPresenter);
        menuItemsRecyclerView.setAdapter(menuItemsAdapter);

        orderStatusesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        orderStatusesRecyclerView.setNestedScrollingEnabled(false);
        timeLineAdapter = new TimeLineAdapter(this, ordersPresenter);
        orderStatusesRecyclerView.setAdapter(timeLineAdapter);

        // A pull refresh reloads the same order without a loading dialog; showOrder and showError
        // both stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> ordersPresenter.getOrder(orderId, -1, false, false));

        // Cancelling asks first: only YES shows the loading dialog and calls the presenter, while
        // NO just closes the dialog.
        cancel.setOnClickListener(v -> showAlertDialog("", CacheUtil.getInstance().getTranslations("are_you_sure_you_want_to_cancel_order", "Are you sure you want to cancel this order?"),
                CacheUtil.getInstance().getTranslations("yes_caps", "YES"), (dialog, which) -> {
                    dialog.dismiss();
                    showLoadingDialog();
                    ordersPresenter.cancel();
                },
                CacheUtil.getInstance().getTranslations("no_caps", "NO"), (dialog, which) -> dialog.dismiss()));

        reorder.setOnClickListener(v -> {
            showLoadingDialog();
            // A reorder is the same getOrder call with isReorder set to true, behind a loading
            // dialog.
            ordersPresenter.getOrder(orderId, -1, false, true);
        });

        maps.setOnClickListener(v -> {
            Intent intent = new Intent(this, OrderTrackActivity.class);
            // The id goes out under the key "order_id", not the "order" key that this screen
            // reads.
            intent.putExtra("order_id", orderId);
            startActivity(intent);
            overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
        });

        iveArrived.setOnClickListener(v -> {
            showLoadingDialog();
            ordersPresenter.customerArrived(orderId);
        });
    }

    @Override
    public void setupFonts() {
        FontHandler fontHandler = FontHandler.getInstance();
        title.setTypeface(fontHandler.getSemiboldFont());
        branch.setTypeface(fontHandler.getMediumFont());
        type.setTypeface(fontHandler.getMediumFont());
        promisedTime.setTypeface(fontHandler.getMediumFont());
        total.setTypeface(fontHandler.getMediumFont());
        paymentMethod.setTypeface(fontHandler.getMediumFont());
    }

    @Override
    public void showOrder(OrderDetails order, Store store, Address address) {
        this.order = order;
        // Closes the loading dialog from onResume, reorder or cancel, and stops the refresh
        // spinner.
        dismissDialogs();
        swipeRefreshLayout.setRefreshing(false);

        detailsLayout.setVisibility(View.VISIBLE);
        statusContainer.setVisibility(View.VISIBLE);
        paymentContainer.setVisibility(View.VISIBLE);

        // The title prefers the display id and falls back to getId(); for example, display id 1042
        // gives "ORDER #" followed by 1042 run through Utils.localize.
        title.setText(CacheUtil.getInstance().getTranslations("order_caps", "ORDER") + " #" + Utils.localize(order.getDisplayId() != null ? order.getDisplayId() : order.getId()));
        // With no store, the location name stored on the order is shown instead.
        branch.setText(store != null ? store.getAttributes().getName() : order.getLocationName());
        // The first address line is added on a new line only when an address is given; with no
        // address only the translated type is shown.
        type.setText(orderTypeName(order.getDeliveryOption()) + (address != null ? "\n" + address.getAttributes().getLine1() : ""));

        // Shows the promised time only when it is non-null, non-empty and not the text "null". "T"
        // and "Z" are removed first, so a value shaped yyyy-MM-ddTHH:mm:ssZ reaches
        // Utils.properSchedDate as yyyy-MM-dd HH:mm:ss.
        if (order.getPromisedTime() != null && !order.getPromisedTime().isEmpty() && !order.getPromisedTime().equalsIgnoreCase("null")) {
            promisedTimeContainer.setVisibility(View.VISIBLE);
            promisedTime.setText(Utils.properSchedDate(order.getPromisedTime().replace("T", " ").replace("Z", "")));
        } else {
            promisedTimeContainer.setVisibility(View.GONE);
        }

        subtotal.setText(Utils.getFormattedPrice(order.getSubtotal()));
        // Each charge line is hidden with its label when the amount is 0; the discount is shown
        // with a leading minus.
        discount.setText("-" + Utils.getFormattedPrice(order.getDiscount()));
        discountLabel.setVisibility(order.getDiscount() != 0 ? View.VISIBLE : View.GONE);
        discount.setVisibility(order.getDiscount() != 0 ? View.VISIBLE : View.GONE);
        delivery.setText(Utils.getFormattedPrice(order.getDeliveryCharge()));
        deliveryLabel.setVisibility(order.getDeliveryCharge() != 0 ? View.VISIBLE : View.GONE);
        delivery.setVisibility(order.getDeliveryCharge() != 0 ? View.VISIBLE : View.GONE);
        tax.setText(Utils.getFormattedPrice(order.getVatAmount()));
        taxLayout.setVisibility(order.getVatAmount() != 0 ? View.VISIBLE : View.GONE);
        total.setText(Utils.getFormattedPrice(order.getTotal()));
        paymentMethod.setText(paymentMethodName(order.getPaymentMethod()));

        reorder.setVisibility(order.isReorderable() ? View.VISIBLE : View.GONE);
        // The cancel, track and arrival parts depend on the status and are set by updateStatus,
        // which also redraws the timeline.
        updateStatus(order, order.getOrderStatus());
    }

    @Override
    public void showMenuItems(OrderDetails order, LinkedList<MenuItem> menuItems) {
        // The arguments are not read here; the adapter was given the presenter in setupViews and
        // only needs to redraw.
        menuItemsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {
        // Posted to the main thread, because this callback may arrive from another thread.
        runOnUiThread(() -> timeLineAdapter.notifyDataSetChanged());
    }

    /**
     * The status decides what can still be done: cancel while the server allows it, the map
     * while the order is on its way, and the arrival button for a curbside order not finished.
     */
    @Override
    public void updateStatus(OrderDetails orderDetails, OrderStatus orderStatus) {
        runOnUiThread(() -> {
            this.order = orderDetails;
            // A null status is taken as sequence 0.
            int sequence = orderStatus != null ? orderStatus.getSequence() : 0;
            // These checks compare sequence numbers, so they depend on the OrderStatusType values
            // rising in order: any sequence at or past CANCELLED_BY_CUSTOMER counts as cancelled,
            // and any at or past FINISHED counts as finished.
            boolean cancelled = sequence >= OrderStatusType.CANCELLED_BY_CUSTOMER.getValue();
            boolean finished = sequence >= OrderStatusType.FINISHED.getValue();

            // The server's canCancel flag alone is not enough; a finished order never shows the
            // cancel button.
            cancel.setVisibility(orderDetails.isCanCancel() && !finished ? View.VISIBLE : View.GONE);
            // The track card shows only for sequences from DELIVERY_IN_PROGRESS through
            // ARRIVED_AT_CUSTOMER, both ends included.
            trackContainer.setVisibility(sequence >= OrderStatusType.DELIVERY_IN_PROGRESS.getValue()
                    && sequence <= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue() ? View.VISIBLE : View.GONE);
            // The match ignores case and looks for the word anywhere, so any delivery option that
            // contains "curbside" counts.
            boolean curbside = orderDetails.getDeliveryOption() != null && orderDetails.getDeliveryOption().toLowerCase().contains("curbside");
            arrivedMessageLayout.setVisibility(curbside && !finished && !cancelled ? View.VISIBLE : View.GONE);

            timeLineAdapter.notifyDataSetChanged();
        });
    }

    /**
     * This screen shows a single order, so the list, rating and driver callbacks of the contract
     * do nothing here.
     */
    @Override
    public void showOrders(boolean newestToOldest, LinkedList<OrderHistory> orders) {
    }

    @Override
    public void selectOrder(OrderHistory order) {
    }

    @Override
    public void updateOrder(int position) {
    }

    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {
    }

    @Override
    public void showDriver(LatLng customerLatLng, LatLng driverLatLng) {
    }

    @Override
    public void updateDriver(LatLng latLng) {
    }

    @Override
    public void cancel() {
        // The cancelled order is loaded again, so its timeline ends on the cancellation.
        ordersPresenter.getOrder(orderId, -1, false, false);
    }

    @Override
    public void customerArrivedSuccess() {
        // Hides the button and replaces the prompt with the confirmation text; nothing in this
        // class makes the button visible again.
        dismissDialogs();
        iveArrived.setVisibility(View.GONE);
        iveArrivedLabel.setText(CacheUtil.getInstance().getTranslations("we_are_bringing_your_order", "Thank you, we are bringing your order to your car."));
    }

    /**
     * The order's items are back in the cart (reorder): the main screen opens on the cart.
     */
    @Override
    public void showCart() {
        runOnUiThread(() -> {
            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null) {
                // VibrationEffect needs API 26 (O): newer devices vibrate 500 ms at default
                // amplitude, while older ones use the plain duration call for 100 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vib.vibrate(100);
                }
            }
            Toast.makeText(OrderActivity.this, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();
            dismissDialogs();

            Intent intent = new Intent(OrderActivity.this, MainActivity.class);
            // This activity is not finished, so it stays below the MainActivity that
            // REORDER_TO_FRONT brings forward.
            intent.putExtra("cart", true);
            intent.putExtra("fromReOrder", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
        });
    }

    @Override
    public void showError(String error) {
        runOnUiThread(() -> {
            // Stops the refresh spinner before the alert, because a failed pull refresh would
            // otherwise keep it spinning.
            swipeRefreshLayout.setRefreshing(false);
            showAlertDialog("", error);
        });
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() -> {
            // Closes any loading dialog before showing the message as a short toast.
            dismissDialogs();
            Toast.makeText(OrderActivity.this, message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The order type as the backend names it ("deliver", "pickup"/"to-go", "eat-in", "curbside"),
     * in the customer's language.
     */
    public static String orderTypeName(String deliveryOption) {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        // Null gives an empty string. Matching ignores case, so "Pickup" and "TO-GO" both give the
        // pickup translation; any other option is returned exactly as received.
        if (deliveryOption == null) {
            return "";
        }
        switch (deliveryOption.toLowerCase()) {
            case "deliver":
            case "delivery":
                return cacheUtil.getTranslations("delivery", "Delivery");
            case "eat-in":
            case "dine-in":
                return cacheUtil.getTranslations("dine_in", "Dine in");
            case "curbside":
                return cacheUtil.getTranslations("curbside_pickup", "Curbside");
            case "to-go":
            case "pickup":
                return cacheUtil.getTranslations("pickup", "Pickup");
            default:
                return deliveryOption;
        }
    }

    /**
     * The payment method as the backend names it, in the customer's language.
     */
    public static String paymentMethodName(String paymentMethod) {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        if (paymentMethod == null) {
            return "";
        }
        // Compared with the PaymentType values ignoring case, in this order. A value that matches
        // none is shown unchanged, and null gives an empty string.
        if (paymentMethod.equalsIgnoreCase(PaymentType.CASH.getValue())) {
            return cacheUtil.getTranslations("cash", "Cash");
        } else if (paymentMethod.equalsIgnoreCase(PaymentType.CARD.getValue())) {
            return cacheUtil.getTranslations("online_card_payment", "Online Card Payment");
        } else if (paymentMethod.equalsIgnoreCase(PaymentType.CARD_ON_DELIVERY.getValue())) {
            return cacheUtil.getTranslations("card_on_delivery", "Card on delivery");
        } else if (paymentMethod.equalsIgnoreCase(PaymentType.CARD_ON_PICKUP.getValue())) {
            return cacheUtil.getTranslations("card_on_pickup", "Card on pickup");
        }
        return paymentMethod;
    }
}
