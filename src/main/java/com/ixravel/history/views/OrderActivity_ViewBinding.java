/*
 * Looks up each view of the single-order screen under a given root view by its resource id, checks
 * the view's class, and stores it in the matching field of an OrderActivity so that activity can
 * use the fields directly. All the work happens in the constructor, one lookup after another. If
 * an id is absent, or its view has a different class, ButterKnife's Utils throws an
 * IllegalStateException whose message names the field. Any fields assigned before that point stay
 * set. The target's fields must be reachable from this package, because they are written directly.
 */
package com.ixravel.history.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Paired with OrderActivity by name: ButterKnife.bind finds the class named after the target with
 * a _ViewBinding suffix and calls its (target, View) constructor.
 */
public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * source is the root the ids are searched under. Every id here is required, so that view tree
     * must contain all of them. Each view must be of the expected class or a subclass of it; for
     * example, any MaterialButton subclass passes the check for back.
     */
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        // The quoted field string only goes into the exception message, so it names the field
        // without affecting which view is found.
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
        target.maps = Utils.castView(Utils.findRequiredView(source, R.id.maps, "field 'maps'"), R.id.maps, "field 'maps'", MaterialButton.class);
        target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", MaterialButton.class);
        target.reorder = Utils.castView(Utils.findRequiredView(source, R.id.reorder, "field 'reorder'"), R.id.reorder, "field 'reorder'", MaterialButton.class);
        // cart is bound as a ConstraintLayout, not a button, so a layout that uses another
        // ViewGroup class for that id fails the cast here.
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.detailsLabel = Utils.castView(Utils.findRequiredView(source, R.id.details_label, "field 'detailsLabel'"), R.id.details_label, "field 'detailsLabel'", TextView.class);
        target.branchLabel = Utils.castView(Utils.findRequiredView(source, R.id.branch_label, "field 'branchLabel'"), R.id.branch_label, "field 'branchLabel'", TextView.class);
        target.branch = Utils.castView(Utils.findRequiredView(source, R.id.branch, "field 'branch'"), R.id.branch, "field 'branch'", TextView.class);
        target.typeLabel = Utils.castView(Utils.findRequiredView(source, R.id.type_label, "field 'typeLabel'"), R.id.type_label, "field 'typeLabel'", TextView.class);
        target.type = Utils.castView(Utils.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'", TextView.class);
        target.trackLabel = Utils.castView(Utils.findRequiredView(source, R.id.track_label, "field 'trackLabel'"), R.id.track_label, "field 'trackLabel'", TextView.class);
        target.statusLabel = Utils.castView(Utils.findRequiredView(source, R.id.status_label, "field 'statusLabel'"), R.id.status_label, "field 'statusLabel'", TextView.class);
        target.itemsLabel = Utils.castView(Utils.findRequiredView(source, R.id.items_label, "field 'itemsLabel'"), R.id.items_label, "field 'itemsLabel'", TextView.class);
        target.itemsQuantityLabel = Utils.castView(Utils.findRequiredView(source, R.id.items_quantity_label, "field 'itemsQuantityLabel'"), R.id.items_quantity_label, "field 'itemsQuantityLabel'", TextView.class);
        target.priceLabel = Utils.castView(Utils.findRequiredView(source, R.id.price_label, "field 'priceLabel'"), R.id.price_label, "field 'priceLabel'", TextView.class);
        target.subtotalLabel = Utils.castView(Utils.findRequiredView(source, R.id.subtotal_label, "field 'subtotalLabel'"), R.id.subtotal_label, "field 'subtotalLabel'", TextView.class);
        target.subtotal = Utils.castView(Utils.findRequiredView(source, R.id.subtotal, "field 'subtotal'"), R.id.subtotal, "field 'subtotal'", TextView.class);
        target.discountLabel = Utils.castView(Utils.findRequiredView(source, R.id.discount_label, "field 'discountLabel'"), R.id.discount_label, "field 'discountLabel'", TextView.class);
        target.discount = Utils.castView(Utils.findRequiredView(source, R.id.discount, "field 'discount'"), R.id.discount, "field 'discount'", TextView.class);
        target.deliveryLabel = Utils.castView(Utils.findRequiredView(source, R.id.delivery_label, "field 'deliveryLabel'"), R.id.delivery_label, "field 'deliveryLabel'", TextView.class);
        target.delivery = Utils.castView(Utils.findRequiredView(source, R.id.delivery, "field 'delivery'"), R.id.delivery, "field 'delivery'", TextView.class);
        target.taxLabel = Utils.castView(Utils.findRequiredView(source, R.id.tax_label, "field 'taxLabel'"), R.id.tax_label, "field 'taxLabel'", TextView.class);
        target.tax = Utils.castView(Utils.findRequiredView(source, R.id.tax, "field 'tax'"), R.id.tax, "field 'tax'", TextView.class);
        target.totalLabel = Utils.castView(Utils.findRequiredView(source, R.id.total_label, "field 'totalLabel'"), R.id.total_label, "field 'totalLabel'", TextView.class);
        target.total = Utils.castView(Utils.findRequiredView(source, R.id.total, "field 'total'"), R.id.total, "field 'total'", TextView.class);
        target.paymentLabel = Utils.castView(Utils.findRequiredView(source, R.id.payment_label, "field 'paymentLabel'"), R.id.payment_label, "field 'paymentLabel'", TextView.class);
        target.paymentMethodLabel = Utils.castView(Utils.findRequiredView(source, R.id.payment_method_label, "field 'paymentMethodLabel'"), R.id.payment_method_label, "field 'paymentMethodLabel'", TextView.class);
        target.paymentMethod = Utils.castView(Utils.findRequiredView(source, R.id.payment_method, "field 'paymentMethod'"), R.id.payment_method, "field 'paymentMethod'", TextView.class);
        // Containers and lists follow the text fields and are checked the same way, so changing a
        // view class in XML needs a matching change both here and in OrderActivity's field
        // declaration.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.nestedScrollView = Utils.castView(Utils.findRequiredView(source, R.id.nested_scroll_view, "field 'nestedScrollView'"), R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.taxLayout = Utils.castView(Utils.findRequiredView(source, R.id.tax_layout, "field 'taxLayout'"), R.id.tax_layout, "field 'taxLayout'", LinearLayout.class);
        target.trackContainer = Utils.castView(Utils.findRequiredView(source, R.id.track_container, "field 'trackContainer'"), R.id.track_container, "field 'trackContainer'", MaterialCardView.class);
        target.statusContainer = Utils.castView(Utils.findRequiredView(source, R.id.status_container, "field 'statusContainer'"), R.id.status_container, "field 'statusContainer'", MaterialCardView.class);
        target.paymentContainer = Utils.castView(Utils.findRequiredView(source, R.id.payment_container, "field 'paymentContainer'"), R.id.payment_container, "field 'paymentContainer'", MaterialCardView.class);
        // Two separate RecyclerViews are bound, one for order statuses and one for menu items.
        // Both have the same class, so only the ids keep them apart; the type check would not
        // catch them being swapped.
        target.orderStatusesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.order_statuses_recycler_view, "field 'orderStatusesRecyclerView'"), R.id.order_statuses_recycler_view, "field 'orderStatusesRecyclerView'", RecyclerView.class);
        target.menuItemsRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'"), R.id.menu_items_recycler_view, "field 'menuItemsRecyclerView'", RecyclerView.class);
        // iveArrived and its label are required like the rest, so these ids must exist in the
        // layout even if the screen never shows them.
        target.iveArrived = Utils.castView(Utils.findRequiredView(source, R.id.ive_arrived, "field 'iveArrived'"), R.id.ive_arrived, "field 'iveArrived'", MaterialButton.class);
        target.iveArrivedLabel = Utils.castView(Utils.findRequiredView(source, R.id.ive_arrived_label, "field 'iveArrivedLabel'"), R.id.ive_arrived_label, "field 'iveArrivedLabel'", TextView.class);
        target.arrivedMessageLayout = Utils.castView(Utils.findRequiredView(source, R.id.arrived_message_layout, "field 'arrivedMessageLayout'"), R.id.arrived_message_layout, "field 'arrivedMessageLayout'", LinearLayout.class);
        // detailsLayout and promisedTimeContainer are checked as MaterialCardView, like the track,
        // status and payment containers above.
        target.detailsLayout = Utils.castView(Utils.findRequiredView(source, R.id.details_layout, "field 'detailsLayout'"), R.id.details_layout, "field 'detailsLayout'", MaterialCardView.class);
        target.promisedTimeContainer = Utils.castView(Utils.findRequiredView(source, R.id.promised_time_container, "field 'promisedTimeContainer'"), R.id.promised_time_container, "field 'promisedTimeContainer'", MaterialCardView.class);
        target.promisedTimeLabel = Utils.castView(Utils.findRequiredView(source, R.id.promised_time_label, "field 'promisedTimeLabel'"), R.id.promised_time_label, "field 'promisedTimeLabel'", TextView.class);
        target.promisedTime = Utils.castView(Utils.findRequiredView(source, R.id.promised_time, "field 'promisedTime'"), R.id.promised_time, "field 'promisedTime'", TextView.class);
    }

    /**
     * Clears nothing: the target's fields keep their view references after this returns, and
     * repeated calls have no further effect.
     */
    @Override
    public void unbind() {
    }
}
