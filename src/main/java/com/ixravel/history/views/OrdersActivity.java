/*
 * Shows a customer's order history as a list, with an empty-state message when there are none, a
 * sort toggle, pull-to-refresh, and a reorder path that opens the main screen with cart extras.
 * onCreate binds views and creates an OrdersPresenter with this activity. onResume shows a loading
 * dialog, starts the presenter, hides the list and asks for orders. The presenter answers through
 * OrdersContract.View callbacks, chiefly showOrders, which reveals either the list or the empty
 * state and dismisses dialogs. onPause calls unsubscribeAbly on the same presenter, and the
 * callbacks meant for a single order's details are left empty here.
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
import com.ixravel.history.OrdersContract;
import com.ixravel.history.OrdersPresenter;
import com.ixravel.history.adapters.OrdersRecyclerViewAdapter;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;
import java.util.List;

public class OrdersActivity extends BaseActivity implements OrdersContract.View {
    /**
     * Set in onCreate and replaceable through setPresenter. Click handlers and lifecycle methods
     * call it without a null check, so it must be set before onResume.
     */
    public OrdersContract.Presenter ordersPresenter;
    /**
     * Null until setupViews runs. showOrders and updateOrder use it unchecked, so setupViews has
     * to run before the first result arrives.
     */
    public OrdersRecyclerViewAdapter adapter;
    @BindView(R.id.close)
    public MaterialButton close;
    @BindView(R.id.promos)
    public MaterialButton promos;
    @BindView(R.id.sort_card)
    public MaterialCardView sortCard;
    @BindView(R.id.sort_container)
    public ConstraintLayout sortContainer;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.empty_title)
    public TextView emptyTitle;
    @BindView(R.id.empty_subtitle)
    public TextView emptySubtitle;
    @BindView(R.id.empty_message)
    public TextView emptyMessage;
    @BindView(R.id.sort_label)
    public TextView sortLabel;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.empty)
    public LinearLayout empty;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Leaves the fonts exactly as the layout defines them.
     */
    @Override
    public void setupFonts() {

    }

    /**
     * Returns to MainActivity instead of the previous back-stack entry. REORDER_TO_FRONT brings an
     * existing MainActivity in this task forward rather than stacking a new one, and finish
     * removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
        // Placed after startActivity and finish so the exit animation applies to this transition.
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // Uses the decor view as the root, so every id bound below must exist in activity_orders;
        // a missing one throws here.
        ButterKnife.bind(this, getWindow().getDecorView());

        ordersPresenter = new OrdersPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ordersPresenter.unsubscribeAbly();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays up until showOrders or showCart calls dismissDialogs. Hiding the list
        // and sort card keeps earlier rows out of view while the fetch runs.
        showLoadingDialog();
        ordersPresenter.start();

        sortCard.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        ordersPresenter.getOrders();
    }

    @Override
    public void setupViews() {
        // Both close and promos route to onBackPressed, so each leaves this screen for
        // MainActivity.
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The cart bar is always hidden on this screen.
        cart.setVisibility(View.GONE);

        promos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sortContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ordersPresenter.sortOrders();
            }
        });

        // A pull hides the empty state as well as the list before refetching. showOrders then
        // turns the spinner off and decides which part to show again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                empty.setVisibility(View.GONE);

                sortCard.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

                ordersPresenter.getOrders();
            }
        });

        // Vertical and not reversed, so rows run top to bottom in the adapter's order; a tap on
        // the sort container asks the presenter to re-sort.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,   LinearLayoutManager.VERTICAL, false));
        // The adapter is given the presenter rather than a list; the orders passed to showOrders
        // are only counted here.
        adapter = new OrdersRecyclerViewAdapter(this, ordersPresenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupTranslations() {
        // close and order_history pass only a key, while the other calls also pass English text as
        // a second argument.
        close.setText(CacheUtil.getInstance().getTranslations("close"));

        title.setText(CacheUtil.getInstance().getTranslations("order_history"));

        // This initial label says newest first; showOrders overwrites it with the current
        // direction.
        sortLabel.setText(CacheUtil.getInstance().getTranslations("newest_to_oldest","Newest to oldest"));

        emptyTitle.setText(CacheUtil.getInstance().getTranslations("no_order_found","No order found"));
        emptySubtitle.setText(CacheUtil.getInstance().getTranslations("you_will_see_your_order_history_here_if","You will see your order history here if"));
        emptyMessage.setText(CacheUtil.getInstance().getTranslations("you_buy_something_from_our_menu","you buy something from our menu"));

        promos.setText(CacheUtil.getInstance().getTranslations("go_to_menu", "GO TO MENU"));
    }

    @Override
    public void showOrders(boolean newestToOldest, LinkedList<OrderHistory> orders){
        // newestToOldest only picks which label text to show; this method reorders nothing.
        if ( newestToOldest){
            sortLabel.setText(CacheUtil.getInstance().getTranslations("newest_to_oldest", "Newest to oldest"));
        }else{
            sortLabel.setText(CacheUtil.getInstance().getTranslations("oldest_to_newest", "Oldest to newest"));
        }

        // Stops the pull-to-refresh spinner if it is running.
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();

        // orders must be non-null. For example, with 3 orders the sort card and list are shown and
        // the empty block is hidden; with 0 orders it is the reverse.
        if (orders.size() > 0){
            empty.setVisibility(View.GONE);

            sortCard.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            empty.setVisibility(View.VISIBLE);

            sortCard.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        dismissDialogs();
    }

    @Override
    public void updateOrder(int position) {
        // Posted to the main thread, so callers on other threads can report a change; only the row
        // at position is redrawn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showCart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Vibrates for 500 ms through VibrationEffect on API 26 and above, and for 100 ms
                // through the older call below that. If the service is null, vibration is skipped
                // but the toast and navigation still run.
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vib != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vib.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vib.vibrate(100);
                    }
                }
                Toast.makeText(OrdersActivity.this, CacheUtil.getInstance().getTranslations("item_added_to_cart"), Toast.LENGTH_SHORT).show();

                dismissDialogs();

                // Unlike onBackPressed, this screen is not finished here. The intent passes four
                // boolean extras: cart, orders and fromReOrder are true, order is false.
                Intent intent = new Intent(OrdersActivity.this, MainActivity.class);
                intent.putExtra("cart", true);
                intent.putExtra("orders", true);
                intent.putExtra("order", false);
                intent.putExtra("fromReOrder", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
            }
        });
    }

    @Override
    public void selectOrder(OrderHistory order) {
        // Opens the single-order screen with the order's id under the key order. This screen stays
        // underneath, and the in-animations are used instead of the out-animations used when
        // leaving.
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("order", order.getId());
        startActivity(intent);
        overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
    }

    @Override
    public void showOrder(OrderDetails order, Store store, Address selectedAddress) {
        // The arguments are ignored; receiving an order here only triggers the presenter's reorder
        // check.
        ordersPresenter.checkReorder();
    }

    @Override
    public void showError(String error) {
        // Shows the error text as the dialog body, with an empty title.
        showAlertDialog("", error);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if given anything other than an OrdersContract.Presenter.
        ordersPresenter = (OrdersContract.Presenter) presenter;
    }

    /**
     * From here down, the View callbacks for order statuses, menu items, messages, arrival,
     * cancel, driver and ratings do nothing on this list screen.
     */
    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {
    }

    @Override
    public void updateStatus(OrderDetails orderDetails, OrderStatus status) {
    }

    @Override
    public void showMenuItems(OrderDetails orderDetails, LinkedList<MenuItem> menuItems) {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void customerArrivedSuccess() {
    }
    @Override
    public void cancel() {
    }

    @Override
    public void showDriver(LatLng customerLatLng, LatLng driverLatLng) {
    }

    @Override
    public void updateDriver(LatLng driverLatLng) {
    }

    @Override
    public void showRatings(OrderStatus status, List<Rating> ratings) {
    }
}
