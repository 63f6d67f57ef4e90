/*
 * Shows a screen telling the user the order is complete, with a button that goes back to
 * MainActivity. onCreate sets the layout, binds the title, message and order-again views, and
 * creates an OrderPresenter bound to this activity; the presenter is then started in onResume.
 * Texts come from cached translations and typefaces from FontHandler. Of OrderContract.View only
 * these setup callbacks have bodies, and the rest are empty.
 */
package com.ixravel.order.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.main.MainActivity;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class OrderCompleteActivity extends BaseActivity implements OrderContract.View {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.order)
    public Button order;

    public OrderContract.Presenter orderPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);

        // Binding against the decor view works only once setContentView has inflated the layout,
        // so these two calls must stay in this order.
        ButterKnife.bind(this, getWindow().getDecorView());

        orderPresenter = new OrderPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not just the first, so whatever start()
        // sets off is repeated each time.
        orderPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        // Unlike the bookmark dialog, these lookups pass no fallback text, so what a key missing
        // from the cache shows depends on CacheUtil.
        title.setText(CacheUtil.getInstance().getTranslations("order_status_caps"));
        message.setText(CacheUtil.getInstance().getTranslations("order_complete"));
        order.setText(CacheUtil.getInstance().getTranslations("order_again"));
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.instance.semiboldFont);
        message.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupViews() {
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() closes this screen after MainActivity is launched, so Back from
                // MainActivity does not come back to the completion message.
                startActivity(new Intent(OrderCompleteActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    // Interface
    @Override
    public void showMessage(String message) { }
    /**
     * The rest of the contract callbacks are empty; this screen shows only fixed text, so
     * presenter events about orders, stores, maps or addresses are ignored.
     */
    @Override
    public void showError(String error) { }
    @Override
    public void showPhoneNumberError(String message) { }
    @Override
    public void updateAddress(String id) { }
    @Override
    public void saveAddress(String id) { }
    @Override
    public void selectAddressHome(Address address) { }
    @Override
    public void selectAddressOther(Address address) { }
    @Override
    public void showOrders() { }
    @Override
    public void showStores(LinkedList<Store> stores) { }
    @Override
    public void selectStore(int menuId, Store store) { }
    @Override
    public void callStore(Store store) { }
    @Override
    public void showStore(boolean fresh, Store store, String message) { }
    @Override
    public void showStatus(OrderStatus orderStatus) { }
    @Override
    public void showOrder(OrderDetails order) { }
    @Override
    public void showRatings(OrderStatus status, List<Rating> ratings) { }
    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) { }
    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) { }
    @Override
    public void showDriver(LatLng latLng) { }
    @Override
    public void updateDriver(LatLng latLng) { }
    @Override
    public void updateMap(OrderType orderType, LatLng dropOff, LatLng pickup, LatLngBounds latLngBounds) { }
    @Override
    public void showLocation(boolean autoAddMarker, LatLng location, String search) { }
    @Override
    public void showAddresses(LinkedList<Address> bookmarked, LinkedList<Address> others) { }
    @Override
    public void updateAddAddress(Address address, android.location.Address addressRaw) { }
    @Override
    public void showUnavailableMenuItems() { }

    /**
     * The menu-item and address-saving callbacks are no-ops here as well.
     */
    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void saveAddress(Address address) {

    }
}
