/*
 * Finds each view of the orders-list screen under the given root by resource id, checks its class,
 * and assigns it to the matching public field of an OrdersActivity. ButterKnife.bind, called in
 * OrdersActivity.onCreate, reaches this constructor. Every lookup is required, so a missing id or
 * a view of another class throws an IllegalStateException naming the field. Any fields set before
 * that stay set.
 */
package com.ixravel.history.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class OrdersActivity_ViewBinding implements Unbinder {
    /**
     * Lookups run in field order. sortCard and sortContainer are distinct ids: OrdersActivity
     * hides and shows the card, and puts the click listener on the container.
     */
    public OrdersActivity_ViewBinding(OrdersActivity target, View source) {
        target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", MaterialButton.class);
        target.promos = Utils.castView(Utils.findRequiredView(source, R.id.promos, "field 'promos'"), R.id.promos, "field 'promos'", MaterialButton.class);
        target.sortCard = Utils.castView(Utils.findRequiredView(source, R.id.sort_card, "field 'sortCard'"), R.id.sort_card, "field 'sortCard'", MaterialCardView.class);
        target.sortContainer = Utils.castView(Utils.findRequiredView(source, R.id.sort_container, "field 'sortContainer'"), R.id.sort_container, "field 'sortContainer'", ConstraintLayout.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.emptyTitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_title, "field 'emptyTitle'"), R.id.empty_title, "field 'emptyTitle'", TextView.class);
        target.emptySubtitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_subtitle, "field 'emptySubtitle'"), R.id.empty_subtitle, "field 'emptySubtitle'", TextView.class);
        target.emptyMessage = Utils.castView(Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'"), R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.sortLabel = Utils.castView(Utils.findRequiredView(source, R.id.sort_label, "field 'sortLabel'"), R.id.sort_label, "field 'sortLabel'", TextView.class);
        // cart is a ConstraintLayout and empty is a LinearLayout, not text views, so a class
        // change in the layout must be mirrored here and in OrdersActivity's fields.
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
        target.empty = Utils.castView(Utils.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Releases nothing; the fields keep their views after this returns.
     */
    @Override
    public void unbind() {
    }
}
