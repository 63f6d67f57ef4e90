/*
 * Lets the user choose how an order is received (delivery, pickup or dine-in) and then choose a
 * delivery address or a store on a map. The activity is the view half of an OrderContract pair.
 * onCreate builds an OrderPresenter, onResume starts it and requests stores and addresses, and the
 * presenter answers through callbacks such as showStores, showLocation, saveAddress and showStore.
 * The chosen order type and store are written to the CacheUtil singleton, which other screens
 * share, and MainActivity is relaunched with the menu and cart flags once a choice succeeds. The
 * flags mapMoved and mapZoom keep camera moves started by code apart from moves made by the user.
 * Store markers carry their list index as title, so a map tap and a list row lead to the same
 * presenter store.
 */
package com.ixravel.order.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ixravel.base.BaseActivity;
import com.ixravel.cart.views.CartDialogFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemActivity;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.order.adapters.AddressesRecyclerViewAdapter;
import com.ixravel.order.adapters.StoresRecyclerViewAdapter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import static com.ixravel.util.Utils.createDrawableFromView;
import static com.ixravel.util.Utils.dpToPx;
import static com.ixravel.util.Utils.getColorMain;
import static com.ixravel.util.Utils.getDistance;
import com.ixravel.views.NestedScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Many OrderContract.View callbacks are left empty here because this screen reacts only to
 * location, address and store results; the rest belong to other order screens.
 */
public class OrderTypeActivity extends BaseActivity implements OrderContract.View {

    @BindView(com.carbless.android.R.id.close)
    public ImageButton close;

    @BindView(com.carbless.android.R.id.message)
    public TextView message;

    @BindView(com.carbless.android.R.id.tab_order_type)
    public TabLayout tabLayout;

    @BindView(com.carbless.android.R.id.map_container)
    public ConstraintLayout mapContainer;

    @BindView(com.carbless.android.R.id.current_location_container)
    public MaterialCardView currentLocationContainer;

    @BindView(com.carbless.android.R.id.current_location_icon)
    public ImageView currentLocationIcon;

    @BindView(com.carbless.android.R.id.current_location_label)
    public TextView currentLocationLabel;

    @BindView(com.carbless.android.R.id.current_location)
    public TextView currentLocation;

    /**
     * Tapping this card switches from the saved-address list to picking a new delivery point with
     * the centre pin on the map.
     */
    @BindView(com.carbless.android.R.id.add_address_container)
    public MaterialCardView addAddressContainer;

    @BindView(com.carbless.android.R.id.add_address)
    public TextView addAddress;

    @BindView(com.carbless.android.R.id.home_addresses_label)
    public TextView homeAddressesLabel;

    @BindView(com.carbless.android.R.id.addresses_home_recyclerView)
    public RecyclerView homeAddressesRecyclerView;

    @BindView(com.carbless.android.R.id.work_addresses_label)
    public TextView workAddressesLabel;

    @BindView(com.carbless.android.R.id.addresses_work_recyclerView)
    public RecyclerView workAddressesRecyclerView;

    @BindView(com.carbless.android.R.id.other_addresses_label)
    public TextView otherAddressesLabel;

    @BindView(com.carbless.android.R.id.addresses_other_recyclerView)
    public RecyclerView otherAddressesRecyclerView;

    /**
     * Shown only while a current-location or saved-address choice exists; its click sends that
     * choice to the presenter.
     */
    @BindView(com.carbless.android.R.id.addresses_continue)
    public TextView addressesContinue;

    @BindView(com.carbless.android.R.id.addresses_nsv)
    public NestedScrollView addressesNestedScrollView;

    @BindView(com.carbless.android.R.id.search_container)
    public CardView searchContainer;

    /**
     * Receives reverse-geocoded text when the map is tapped, the camera settles or a location
     * arrives; the threshold trick used there keeps the suggestion list from opening.
     */
    @BindView(com.carbless.android.R.id.search)
    public AutoCompleteTextView search;

    @BindView(com.carbless.android.R.id.search_icon)
    public ImageView searchIcon;

    @BindView(com.carbless.android.R.id.clear)
    public ImageView clear;

    /**
     * Holds the store list for pickup and dine-in; each state change resizes the list and sets
     * matching bottom padding on the map.
     */
    @BindView(com.carbless.android.R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;

    @BindView(com.carbless.android.R.id.stores_recyclerView)
    public RecyclerView storesRecyclerView;

    @BindView(com.carbless.android.R.id.stores_continue)
    public TextView storesContinue;

    /**
     * An overlay ImageView pin fixed over the map centre for choosing a delivery point; it is not
     * a map Marker, although loops below use the same name for Marker variables.
     */
    @BindView(com.carbless.android.R.id.marker)
    public ImageView marker;

    /**
     * Tapping it recentres the map on the device location, zooming in again.
     */
    @BindView(com.carbless.android.R.id.delivery_location)
    public RelativeLayout deliveryLocation;

    @BindView(com.carbless.android.R.id.confirm_location)
    public MaterialButton confirmLocation;

    /**
     * Its selected field holds the chosen store index, with -1 meaning none; marker taps and list
     * picks both write it.
     */
    public StoresRecyclerViewAdapter storesRecyclerViewAdapter;
    public OrderContract.Presenter orderPresenter;
    /**
     * Each list keeps its own selected index, and -1 means nothing is picked. The current-location
     * and add-address clicks reset all three to -1 so only one source stays chosen.
     */
    public AddressesRecyclerViewAdapter homeAddressesAdapter, workAddressesAdapter, otherAddressesAdapter;
    /**
     * Copied from intent extras in onResume and handed on to MainActivity or MenuItemActivity so
     * the next screen knows where the user came from.
     */
    public boolean home = false;
    public boolean menu = false;
    public boolean cart = false;
    /**
     * Set to true when the location permission dialog is requested. The onResume that follows that
     * dialog skips getLocation once and clears the flag, because onRequestPermissionsResult
     * already handles the result.
     */
    public boolean permissions = false;
    /**
     * Stays null until the map fragment's onMapReady runs; the first ready callback is detected by
     * this null check.
     */
    public GoogleMap map;
    /**
     * True means the next camera-idle event comes from an animation started by code, so that idle
     * event only clears the flag and does no reverse geocoding. It starts true so the first idle
     * after the map loads is skipped as well.
     */
    public boolean mapMoved = true;
    /**
     * Decides whether showLocation zooms to level 15 or only pans. A user drag clears it so the
     * user's zoom is kept; the delivery-location button sets it again.
     */
    public boolean mapZoom = true;
    /**
     * The device-location marker; showLocation removes the old one before adding a new one, so at
     * most one exists.
     */
    public Marker locationMarker;
    /**
     * Rebuilt by showStores. The marker at index i has title String.valueOf(i), which matches the
     * store's position in the presenter's list.
     */
    public LinkedList<Marker> storeMarkers = new LinkedList<>();

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if any other presenter type is passed.
        orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type);

        // Binding against the decor view after setContentView makes the views of the inflated
        // layout available to the @BindView fields.
        ButterKnife.bind(this, getWindow().getDecorView());

        // The geocoder's locale follows the app language, English US or Arabic Saudi Arabia, so
        // reverse-geocoded address text matches the UI language.
        orderPresenter = new OrderPresenter(this);
        ((OrderPresenter) orderPresenter).setGeocoder(new Geocoder(this, LocaleUtil.getInstance().isEnglish() ? new Locale("en", "us") : new Locale("ar", "sa")));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is brought back with FLAG_ACTIVITY_REORDER_TO_FRONT, so new extras arrive
        // here. Replacing the stored intent lets onResume read the latest flags instead of the
        // first launch's.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only keys that are present overwrite the flags; a key that is absent leaves the value
        // from an earlier resume in place.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("home"))
                home = bundle.getBoolean("home");
            if (bundle.containsKey("menu"))
                menu = bundle.getBoolean("menu");
            if (bundle.containsKey("cart"))
                cart = bundle.getBoolean("cart");
        }

        orderPresenter.start();

        // Tabs and the map area follow the app language: left to right for English, right to left
        // otherwise.
        if (tabLayout != null) {
            if (LocaleUtil.getInstance().isEnglish()) {
                tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }

        if (mapContainer != null) {
            if (LocaleUtil.getInstance().isEnglish()) {
                mapContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else {
                mapContainer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }

        // Skipped once right after a permission request, since that resume is caused by the
        // permission dialog closing.
        if (!permissions)
            getLocation();
        else
            permissions = false;

        // Restores the tab for the cached order type, and NONE falls through to delivery.
        // selectTab fires the tab listener: a tab that is not yet selected runs onTabSelected, and
        // a delivery tab that is already selected runs onTabReselected, so the screen state is
        // rebuilt either way. If no tab has the tag, for example because the type is not offered,
        // nothing is selected.
        switch (CacheUtil.getInstance().getOrderType()) {
            case PICKUP:
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getTag() != null && ((String) tabLayout.getTabAt(i).getTag()).equalsIgnoreCase("pickup")) {
                        tabLayout.selectTab(tabLayout.getTabAt(i), true);
                        break;
                    }
                }
                break;
            case DINE_IN:
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getTag() != null && ((String) tabLayout.getTabAt(i).getTag()).equalsIgnoreCase("eat-in")) {
                        tabLayout.selectTab(tabLayout.getTabAt(i), true);
                        break;
                    }
                }
                break;
            case NONE:
            case DELIVERY:
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getTag() != null && ((String) tabLayout.getTabAt(i).getTag()).equalsIgnoreCase("deliver")) {
                        tabLayout.selectTab(tabLayout.getTabAt(i), true);
                        break;
                    }
                }
                break;
        }

        // Saved addresses are loaded only for a signed-in user; otherwise the address list and its
        // continue button are hidden.
        if (AuthUtil.getInstance().isSignedIn()) {
            showLoadingDialog();
            orderPresenter.getAddresses(false);
        } else {
            addressesNestedScrollView.setVisibility(View.GONE);
            addressesContinue.setVisibility(View.GONE);
        }

        // The store list is requested on each resume; the presenter answers through showStores,
        // which rebuilds the markers.
        orderPresenter.getStores(1);
        showLoadingDialog();
        orderPresenter.getAddresses(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked. A denial does nothing further, so
        // the default order coordinates set by getLocation remain in use.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the location permission from getLocation, and code 2 is the phone
            // permission from callStore.
            if (requestCode == 1)
                getLocation();
            else if (requestCode == 2)
                orderPresenter.callStore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the location-settings dialog started in initializeLocation. getLocation runs
        // whatever resultCode the dialog returned.
        if (requestCode == 1) {
            getLocation();
        }
    }

    @Override
    public void setupViews() {
        // The close button goes through onBackPressed, so the order type and store are cleared in
        // the same way.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
        // Tabs are rebuilt from scratch so that repeated setup never adds them twice.
        tabLayout.removeAllTabs();
        // Tabs are added in a fixed order (delivery, pickup, dine-in) for each type the
        // application offers, and the second addTab argument selects only the first tab added.
        // Example: if only PICKUP and DINE_IN are offered, pickup becomes tab 0 and is selected.
        LinkedHashSet<OrderType> orderTypes = CacheUtil.getInstance().getApplication().getAttributes().getOrderTypes();
        if (orderTypes.contains(OrderType.DELIVERY)) {
            tabLayout.addTab(createTab("deliver", CacheUtil.getInstance().getTranslations("delivery"), getDrawable(R.drawable.order_type_delivery)), tabLayout.getTabCount() == 0);
        }
        if (orderTypes.contains(OrderType.PICKUP)) {
            tabLayout.addTab(createTab("pickup", CacheUtil.getInstance().getTranslations("pickup"), getDrawable(R.drawable.order_type_pickup)), tabLayout.getTabCount() == 0);
        }
        if (orderTypes.contains(OrderType.DINE_IN)) {
            tabLayout.addTab(createTab("eat-in", CacheUtil.getInstance().getTranslations("dine_in"), getDrawable(R.drawable.order_type_dine_in)), tabLayout.getTabCount() == 0);
        }
        // Only the tab at index 0 gets a white icon and the others grey, which matches the
        // selection made by the addTab calls above.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            int color = Color.WHITE;
            if (i > 0) {
                color = Color.parseColor("#CCCCCC");
            }
            if (tabLayout.getTabAt(i) != null && tabLayout.getTabAt(i).getIcon() != null)
                tabLayout.getTabAt(i).getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        SupportMapFragment findFragmentById = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.order_type_map);
        if (findFragmentById != null) {
            // The map loads asynchronously. All map listeners are attached inside this callback
            // because map stays null until then.
            findFragmentById.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    // The location settings check runs on the first ready callback only, while map
                    // is still unassigned.
                    if (map == null) {
                        initializeLocation();
                    }

                    map = googleMap;
                    map.getUiSettings().setCompassEnabled(false);
                    map.getUiSettings().setZoomControlsEnabled(false);
                    map.getUiSettings().setMapToolbarEnabled(false);

                    // A tap does not move the camera or the pin. It only reverse-geocodes the
                    // tapped point into the search field.
                    map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            String area = orderPresenter.getAddress(latLng);
                            // AutoCompleteTextView filters once the text length reaches the
                            // threshold. Raising it to 1000 while the text is set keeps the
                            // suggestion dropdown closed for text set by code, and restoring 1
                            // brings back normal typing behaviour.
                            search.setThreshold(1000);
                            search.setText(area);
                            search.setThreshold(1);
                            search.clearFocus();
                            // The search box is visible only in delivery mode while the
                            // saved-address list is hidden, which is map-pick mode; otherwise it
                            // is INVISIBLE so it keeps its layout space.
                            if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY || addressesNestedScrollView.getVisibility() != View.GONE)
                                searchContainer.setVisibility(View.INVISIBLE);
                            else
                                searchContainer.setVisibility(View.VISIBLE);
                        }
                    });

                    map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            // Example: showLocation sets mapMoved to true and animates the camera.
                            // The idle event after that animation only resets the flag. A later
                            // user drag reaches this branch, geocodes the new centre and clears
                            // mapZoom.
                            if (!mapMoved) {
                                mapZoom = false;
                                LatLng latLng = map.getCameraPosition().target;
                                String area = orderPresenter.getAddress(latLng);
                                search.setThreshold(1000);
                                search.setText(area);
                                search.setThreshold(1);
                                search.clearFocus();
                                if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY || addressesNestedScrollView.getVisibility() != View.GONE)
                                    searchContainer.setVisibility(View.INVISIBLE);
                                else
                                    searchContainer.setVisibility(View.VISIBLE);
                            } else {
                                mapMoved = false;
                            }
                        }
                    });

                    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // The device-location marker has no title; returning true swallows its
                            // tap with no further action.
                            if (marker.getTitle() == null)
                                return true;
                            // The title is the store index written by showStores. Returning true
                            // stops the map's default info window and camera move, because
                            // showStore animates the camera itself.
                            int i = Integer.parseInt(marker.getTitle());
                            storesRecyclerViewAdapter.selected = i;
                            storesRecyclerViewAdapter.notifyDataSetChanged();
                            storesContinue.setVisibility(i != -1 ? View.VISIBLE : View.GONE);
                            showStore(Integer.valueOf(marker.getTitle()));
                            return true;
                        }
                    });
                }
            });
        }

        // Pickup and dine-in share the same steps. Each stores its order type, tints its own tab
        // white, hides the delivery pin, addresses and search, and shows the store list and store
        // markers. The panel is anchored only when the presenter holds at least one store.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    if (((String) tab.getTag()).equalsIgnoreCase("deliver")) {
                        selectDelivery();
                    } else if (((String) tab.getTag()).equalsIgnoreCase("pickup")) {
                        CacheUtil.getInstance().setOrderType(OrderType.PICKUP);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                            if (tabAt != null) {
                                if (tabAt.getTag() != null && ((String) tabAt.getTag()).equalsIgnoreCase("pickup")) {
                                    tabAt.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                } else {
                                    tabAt.getIcon().setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.SRC_IN);
                                }
                            }
                        }
                        marker.setVisibility(View.GONE);
                        addressesNestedScrollView.setVisibility(View.GONE);
                        addressesContinue.setVisibility(View.GONE);
                        slidingPanel.setPanelState(orderPresenter.getStoresCount() > 0 ? SlidingUpPanelLayout.PanelState.ANCHORED : SlidingUpPanelLayout.PanelState.HIDDEN);
                        storesRecyclerView.setVisibility(View.VISIBLE);
                        // The store continue button appears only when a store was picked before;
                        // this branch never hides it.
                        if (storesRecyclerViewAdapter.selected != -1)
                            storesContinue.setVisibility(View.VISIBLE);
                        deliveryLocation.setVisibility(View.VISIBLE);
                        for (Marker marker : storeMarkers) {
                            marker.setVisible(true);
                        }
                        searchContainer.setVisibility(View.INVISIBLE);
                        confirmLocation.setVisibility(View.INVISIBLE);
                    } else if (((String) tab.getTag()).equalsIgnoreCase("eat-in")) {
                        CacheUtil.getInstance().setOrderType(OrderType.DINE_IN);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
                            if (tabAt != null) {
                                if (tabAt.getTag() != null && ((String) tabAt.getTag()).equalsIgnoreCase("eat-in")) {
                                    tabAt.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                } else {
                                    tabAt.getIcon().setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.SRC_IN);
                                }
                            }
                        }
                        marker.setVisibility(View.GONE);
                        addressesNestedScrollView.setVisibility(View.GONE);
                        addressesContinue.setVisibility(View.GONE);
                        slidingPanel.setPanelState(orderPresenter.getStoresCount() > 0 ? SlidingUpPanelLayout.PanelState.ANCHORED : SlidingUpPanelLayout.PanelState.HIDDEN);
                        storesRecyclerView.setVisibility(View.VISIBLE);
                        if (storesRecyclerViewAdapter.selected != -1)
                            storesContinue.setVisibility(View.VISIBLE);
                        deliveryLocation.setVisibility(View.VISIBLE);
                        for (Marker marker : storeMarkers) {
                            marker.setVisible(true);
                        }
                        searchContainer.setVisibility(View.INVISIBLE);
                        confirmLocation.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // onResume's selectTab on the tab that is already selected fires only this callback.
            // Rerunning selectDelivery here rebuilds the delivery or address-list state in that
            // case.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    if (((String) tab.getTag()).equalsIgnoreCase("deliver"))
                        selectDelivery();
                }
            }
        });

        currentLocationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card's stroke width serves as its selected state: a width equal to dpToPx(2)
                // means the current location is chosen. Other code (addressesContinue and
                // selectDelivery) reads the same test, so the widths set here must stay in step
                // with it.
                if (currentLocationContainer.getStrokeWidth() == dpToPx(OrderTypeActivity.this, 2)) {
                    addressesContinue.setVisibility(View.GONE);
                    currentLocationContainer.setStrokeWidth(1);
                    currentLocationContainer.setStrokeColor(Color.parseColor("#BEBEBE"));
                    currentLocationIcon.setImageResource(R.drawable.current_location);
                } else {
                    addressesContinue.setVisibility(View.VISIBLE);
                    currentLocationContainer.setStrokeWidth(dpToPx(OrderTypeActivity.this, 2));
                    currentLocationContainer.setStrokeColor(getColorMain(OrderTypeActivity.this));
                    currentLocationIcon.setImageResource(R.drawable.address_selected);
                    // Choosing the current location clears every saved-address selection, so
                    // addressesContinue cannot send two choices.
                    homeAddressesAdapter.selected = -1;
                    homeAddressesAdapter.notifyDataSetChanged();
                    workAddressesAdapter.selected = -1;
                    workAddressesAdapter.notifyDataSetChanged();
                    otherAddressesAdapter.selected = -1;
                    otherAddressesAdapter.notifyDataSetChanged();
                }
            }
        });

        // Switches to picking a new address on the map: the search, confirm button, pin and
        // recentre button are shown, and every existing choice, including the current location, is
        // cleared.
        addAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchContainer.setVisibility(View.VISIBLE);
                confirmLocation.setVisibility(View.VISIBLE);
                marker.setVisibility(View.VISIBLE);
                deliveryLocation.setVisibility(View.VISIBLE);
                currentLocationContainer.setStrokeWidth(1);
                currentLocationContainer.setStrokeColor(Color.parseColor("#BEBEBE"));
                currentLocationIcon.setImageResource(R.drawable.current_location);
                homeAddressesAdapter.selected = -1;
                homeAddressesAdapter.notifyDataSetChanged();
                workAddressesAdapter.selected = -1;
                workAddressesAdapter.notifyDataSetChanged();
                otherAddressesAdapter.selected = -1;
                otherAddressesAdapter.notifyDataSetChanged();
                addressesNestedScrollView.setVisibility(View.GONE);
                addressesContinue.setVisibility(View.GONE);
            }
        });

        homeAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(OrderTypeActivity.this, RecyclerView.VERTICAL, false));
        // The same adapter class serves all three lists; only the two boolean arguments differ:
        // (true, false), (false, true) and (false, false).
        homeAddressesAdapter = new AddressesRecyclerViewAdapter(this, orderPresenter, true, false);
        homeAddressesRecyclerView.setAdapter(homeAddressesAdapter);

        workAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(OrderTypeActivity.this, RecyclerView.VERTICAL, false));
        workAddressesAdapter = new AddressesRecyclerViewAdapter(this, orderPresenter, false, true);
        workAddressesRecyclerView.setAdapter(workAddressesAdapter);

        otherAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(OrderTypeActivity.this, RecyclerView.VERTICAL, false));
        otherAddressesAdapter = new AddressesRecyclerViewAdapter(this, orderPresenter, false, false);
        otherAddressesRecyclerView.setAdapter(otherAddressesAdapter);

        addressesContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Checked in a fixed order, with the current location first, then home, work and
                // other. The first match wins. The current location goes to updateAddAddress. A
                // saved address asks the presenter for its store, and the presenter answers
                // through showStore(boolean, Store, String).
                if (currentLocationContainer.getStrokeWidth() == dpToPx(OrderTypeActivity.this, 2)) {
                    showLoadingDialog();
                    orderPresenter.updateAddAddress();
                } else if (homeAddressesAdapter.selected >= 0) {
                    Address addressHome = orderPresenter.getAddressHome(homeAddressesAdapter.selected);
                    showLoadingDialog();
                    orderPresenter.getStore(addressHome);
                } else if (workAddressesAdapter.selected >= 0) {
                    Address addressWork = orderPresenter.getAddressWork(workAddressesAdapter.selected);
                    showLoadingDialog();
                    orderPresenter.getStore(addressWork);
                } else if (otherAddressesAdapter.selected >= 0) {
                    Address addressOther = orderPresenter.getAddressOther(otherAddressesAdapter.selected);
                    showLoadingDialog();
                    orderPresenter.getStore(addressOther);
                }
            }
        });

        storesContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Sends the selected store index, which is -1 if none; the presenter's result
                // arrives through its View callbacks.
                orderPresenter.continueStore(storesRecyclerViewAdapter.selected, null);
            }
        });

        // The helper lets the panel's drag work with the nested scrolling list inside it. The
        // panel starts hidden until showStores or a tab decides otherwise.
        slidingPanel.setScrollableViewHelper(new NestedScrollableViewHelper());
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Bottom padding keeps the map's controls and camera target above the panel.
                // Hidden uses 0. Collapsed uses 110dp, with a 130dp-high list padded 50dp at the
                // bottom. Anchored uses 260dp with a 220dp list. Expanded uses 370dp with a
                // full-height list. Dragging leaves the last values in place.
                switch (newState) {
                    case HIDDEN:
                        map.setPadding(0, 0, 0, 0);
                        break;
                    case DRAGGING:
                        break;
                    case COLLAPSED:
                        map.setPadding(0, 0, 0, dpToPx(OrderTypeActivity.this, 110));
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(OrderTypeActivity.this, 130));
                        storesRecyclerView.setLayoutParams(layoutParams);
                        storesRecyclerView.setPadding(0, 0, 0, dpToPx(OrderTypeActivity.this, 50));
                        break;
                    case ANCHORED:
                        map.setPadding(0, 0, 0, dpToPx(OrderTypeActivity.this, 260));
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(OrderTypeActivity.this, 220));
                        storesRecyclerView.setLayoutParams(layoutParams2);
                        storesRecyclerView.setPadding(0, 0, 0, 0);
                        break;
                    case EXPANDED:
                        map.setPadding(0, 0, 0, dpToPx(OrderTypeActivity.this, 370));
                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        storesRecyclerView.setLayoutParams(layoutParams3);
                        storesRecyclerView.setPadding(0, 0, 0, 0);
                        break;
                }
            }
        });

        storesRecyclerView.setLayoutManager(new LinearLayoutManager(OrderTypeActivity.this, RecyclerView.VERTICAL, false));
        storesRecyclerViewAdapter = new StoresRecyclerViewAdapter(OrderTypeActivity.this, orderPresenter);
        storesRecyclerView.setAdapter(storesRecyclerViewAdapter);

        deliveryLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Sets zoom mode again so the coming showLocation zooms to 15. The chain is
                // initializeLocation, then the settings check, then getLocation, then the
                // presenter, then showLocation, which closes this dialog.
                mapZoom = true;
                initializeLocation();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empties the search field and gives it focus so the user can type a new address.
                search.setText("");
                search.requestFocus();
            }
        });

        confirmLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                // Saves the point picked on the map; the presenter answers through its View
                // callbacks, which close the loading dialog.
                orderPresenter.updateAddAddress();
            }
        });
    }

    @Override
    public void setupFonts() {
        // Fonts come from the shared FontHandler; the headline and confirm button use semibold,
        // labels medium and the search field regular.
        message.setTypeface(FontHandler.getInstance().getSemiboldFont());
        currentLocationLabel.setTypeface(FontHandler.getInstance().getMediumFont());
        currentLocation.setTypeface(FontHandler.getInstance().getMediumFont());
        addAddress.setTypeface(FontHandler.getInstance().getMediumFont());
        homeAddressesLabel.setTypeface(FontHandler.getInstance().getMediumFont());
        workAddressesLabel.setTypeface(FontHandler.getInstance().getMediumFont());
        otherAddressesLabel.setTypeface(FontHandler.getInstance().getMediumFont());
        addressesContinue.setTypeface(FontHandler.getInstance().getMediumFont());
        storesContinue.setTypeface(FontHandler.getInstance().getMediumFont());
        search.setTypeface(FontHandler.getInstance().getRegularFont());
        confirmLocation.setTypeface(FontHandler.getInstance().getSemiboldFont());
    }

    @Override
    public void setupTranslations() {
        // Every visible label is looked up by key in the cached translations instead of Android
        // string resources.
        message.setText(CacheUtil.getInstance().getTranslations("how_to_get_food"));
        currentLocationLabel.setText(CacheUtil.getInstance().getTranslations("current_location"));
        addAddress.setText(CacheUtil.getInstance().getTranslations("add_address"));
        homeAddressesLabel.setText(CacheUtil.getInstance().getTranslations("home"));
        workAddressesLabel.setText(CacheUtil.getInstance().getTranslations("work"));
        otherAddressesLabel.setText(CacheUtil.getInstance().getTranslations("other"));
        addressesContinue.setText(CacheUtil.getInstance().getTranslations("continue"));
        storesContinue.setText(CacheUtil.getInstance().getTranslations("continue"));
        confirmLocation.setText(CacheUtil.getInstance().getTranslations("confirm_location"));
    }

    /**
     * Tabs are built in setupViews from the cached application attributes, so this callback has
     * nothing to do.
     */
    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    @Override
    public void showAddresses(LinkedList<Address> homeAddresses, LinkedList<Address> otherAddresses) {
        // This callback only closes the loading dialog; the lists get no data from it.
        dismissDialogs();
    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    /**
     * Called after a delivery address is confirmed. It logs the OrderTypeSelection event with the
     * area under "Delivery" and returns to MainActivity. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
     * existing MainActivity forward instead of stacking a new one.
     */
    @Override
    public void saveAddress(String area) {
        dismissDialogs();

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("Delivery", area);
        logEventAttributesMetric("OrderTypeSelection", attributes, null, 0.0);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("menu", menu);
        intent.putExtra("cart", cart);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void showLocation(boolean isPlace, LatLng latLng, String place) {
        // isPlace false means a device location. Only then is the location marker replaced and the
        // current-location card filled; a place result only updates the search text and the
        // camera.
        if (!isPlace) {
            if (locationMarker != null)
                locationMarker.remove();

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The cast requires the drawable to be a BitmapDrawable. The bitmap is scaled to 95 by
            // 95 pixels, and the 0.5, 0.5 anchor centres it on the point.
            Bitmap mapMarker = ((BitmapDrawable) getDrawable(R.drawable.marker_location)).getBitmap();
            mapMarker = Bitmap.createScaledBitmap(mapMarker, 95, 95, true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mapMarker));
            markerOptions.anchor(0.5f, 0.5f);
            locationMarker = map.addMarker(markerOptions);

            // An empty place name hides both the current-location label and its card, so the user
            // cannot pick a location without a name.
            if (!place.isEmpty()) {
                currentLocation.setText(place);
                currentLocationLabel.setVisibility(View.VISIBLE);
                currentLocationContainer.setVisibility(View.VISIBLE);
            } else {
                currentLocationLabel.setVisibility(View.GONE);
                currentLocationContainer.setVisibility(View.GONE);
            }
        }

        search.setThreshold(1000);
        search.setText(place);
        search.setThreshold(1);
        search.clearFocus();
        if (CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY || addressesNestedScrollView.getVisibility() != View.GONE)
            searchContainer.setVisibility(View.INVISIBLE);
        else
            searchContainer.setVisibility(View.VISIBLE);
        // Set before the animation so the idle event it causes does not geocode again and
        // overwrite the place text just shown.
        mapMoved = true;
        if (!mapZoom) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }

        dismissDialogs();
    }

    @Override
    public void showError(String error) {
        // The loading dialog is closed first so the alert is not hidden behind it; the alert has
        // an empty title.
        dismissDialogs();
        showAlertDialog("", error);
    }

    @Override
    public void showPhoneNumberError(String message) {

    }

    @Override
    public void showMessage(String message) {
        // Closes any loading dialog, then shows the message as a short toast.
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOrders() {

    }

    @Override
    public void showOrder(OrderDetails orderDetails) {

    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override
    public void showStatus(OrderStatus orderStatus) {

    }

    @Override
    public void updateAddress(String area) {

    }

    @Override
    public void updateAddAddress(Address address, android.location.Address saveAddress) {
        // Only closes the loading dialog; this screen shows nothing further for this result.
        dismissDialogs();
    }

    @Override
    public void deleteUnavailableItems() {
        // The second argument is the default text used when the translation key is missing. After
        // the message, the presenter is asked to apply the order type again now that the cart no
        // longer holds the unavailable items.
        showMessage(CacheUtil.getInstance().getTranslations("removed_item_cart_successfully", "Item removed from cart"));
        orderPresenter.setOrderType();
    }

    @Override
    public void updateDriver(LatLng latLng) {

    }

    @Override
    public void showDriver(LatLng latLng) {

    }

    @Override
    public void updateMap(OrderType orderType, LatLng source, LatLng destination, LatLngBounds bounds) {

    }

    /**
     * A store row was picked: it becomes the selected store, the continue button shows and the map
     * moves to it, as a tap on its marker does.
     */
    @Override
    public void selectStore(int position, Store store) {
        storesRecyclerViewAdapter.selected = position;
        storesRecyclerViewAdapter.notifyDataSetChanged();
        storesContinue.setVisibility(position != -1 ? View.VISIBLE : View.GONE);
        showStore(position);
    }

    @Override
    public void showStores(LinkedList<Store> stores) {
        // The adapter is only notified, so it must read the same list the presenter holds. The
        // panel stays hidden for delivery or when there are no stores.
        storesRecyclerViewAdapter.notifyDataSetChanged();
        slidingPanel.setPanelState((CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY || stores.size() <= 0) ? SlidingUpPanelLayout.PanelState.HIDDEN : SlidingUpPanelLayout.PanelState.ANCHORED);

        // Old markers are removed from the map before the list is replaced; otherwise the stale
        // pins would stay drawn.
        if (storeMarkers != null && storeMarkers.size() > 0) {
            for (Marker marker : storeMarkers) {
                marker.remove();
            }
        }
        storeMarkers = new LinkedList<>();

        // Example: three stores give markers titled "0", "1" and "2". These titles are the indices
        // that marker taps and showStore(int) parse back.
        for (int i = 0; i < stores.size(); i++) {
            Store store = stores.get(i);
            LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh marker layout is inflated for each store with no parent and turned into a
            // bitmap icon by createDrawableFromView.
            @SuppressLint("InflateParams") View marker = mInflater.inflate(R.layout.marker_store, null);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.title(String.valueOf(i));
            markerOptions.position(new LatLng(store.getAttributes().getLat(), store.getAttributes().getLng()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(OrderTypeActivity.this, marker)));
            // The bottom-centre anchor puts the pin's tip on the store's coordinates.
            markerOptions.anchor(0.5f, 1.0f);
            Marker storeMarker = map.addMarker(markerOptions);
            // Markers are hidden in delivery mode; the pickup and dine-in tab handlers make them
            // visible.
            storeMarker.setVisible(CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY);
            storeMarkers.add(storeMarker);
        }

        dismissDialogs();
    }

    @Override
    public void showUnavailableMenuItems() {
        dismissDialogs();
        // The cart dialog gets the presenter so the user can act on the unavailable items from
        // there.
        CartDialogFragment cartDialogFragment = CartDialogFragment.newInstance(orderPresenter);
        cartDialogFragment.show(OrderTypeActivity.this.getSupportFragmentManager(), CartDialogFragment.class.getSimpleName());
    }

    @Override
    public void showStore(boolean successful, Store store, String message) {
        // On success, the selected tab's tag sets both the analytics key (Pickup or DineIn,
        // holding the store name) and the cached order type. Under the delivery tab the attributes
        // stay empty and the order type is left as it was. The store is cached before MainActivity
        // is launched.
        if (successful) {
            HashMap<String, String> attributes = new HashMap<>();
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null && tab.getTag() != null) {
                if (((String) tab.getTag()).equalsIgnoreCase("pickup")) {
                    attributes.put("Pickup", store.getAttributes().getName());
                    CacheUtil.getInstance().setOrderType(OrderType.PICKUP);
                } else if (((String) tab.getTag()).equalsIgnoreCase("eat-in")) {
                    attributes.put("DineIn", store.getAttributes().getName());
                    CacheUtil.getInstance().setOrderType(OrderType.DINE_IN);
                }
            }
            logEventAttributesMetric("OrderTypeSelection", attributes, null, 0.0);
            CacheUtil.getInstance().setOrderStore(store);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("menu", menu);
            intent.putExtra("cart", cart);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            // On failure, the store name becomes the alert title and the presenter's message its
            // body.
            showAlertDialog(store.getAttributes().getName(), message);
        }
    }

    /**
     * Restyles every store marker. The one titled with index i gets a layout showing its distance
     * and the camera zooms to it; every other marker gets a plain layout again. Example: with i =
     * 1, marker "1" shows its distance and markers "0" and "2" are reset.
     */
    public void showStore(int i) {
        for (Marker marker : storeMarkers) {
            if (marker.getTitle() != null && marker.getTitle().equals(String.valueOf(i))) {
                Store store = orderPresenter.getStore(Integer.valueOf(marker.getTitle()));
                LayoutInflater mInflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View marker2 = mInflater2.inflate(R.layout.marker_store, null);
                TextView distanceTextView = marker2.findViewById(R.id.distance);
                distanceTextView.setTypeface(FontHandler.getInstance().getRegularFont());
                String distance = getDistance(store.getAttributes().getDistance());
                if (!distance.isEmpty()) {
                    distanceTextView.setText(distance);
                    distanceTextView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE instead of GONE keeps the marker bitmap the same size whether or
                    // not a distance is shown.
                    distanceTextView.setVisibility(View.INVISIBLE);
                }
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(OrderTypeActivity.this, marker2)));
                // Marks the coming camera idle as caused by code so the search text is not
                // replaced by a geocoded address.
                mapMoved = true;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15));
            } else {
                LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View markerImage = mInflater.inflate(R.layout.marker_store, null);
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(OrderTypeActivity.this, markerImage)));
            }
        }
    }

    /**
     * Builds a tab with a tag, which the listeners and the order-type restore match on, and with
     * the shared custom layout.
     */
    public TabLayout.Tab createTab(String tag, String title, Drawable drawable) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tab.setIcon(drawable);
        tab.setCustomView(R.layout.tab_item_order_type);
        tab.setTag(tag);
        View customView = tab.getCustomView();
        if (customView != null) {
            // The custom layout must contain a view with id android.R.id.icon whose layout params
            // are MarginLayoutParams. Its bottom margin is cleared and a layout pass is requested
            // so the icon sits flush with the label.
            ImageView tabIcon = customView.findViewById(android.R.id.icon);
            ((ViewGroup.MarginLayoutParams) tabIcon.getLayoutParams()).bottomMargin = 0;
            tabIcon.requestLayout();
        }
        return tab;
    }

    /**
     * Sets DELIVERY and first puts the screen into map-pick mode, with the pin, search, confirm
     * and recentre button shown and stores hidden. A signed-in user with at least one saved
     * address then gets the address list instead, with the map-pick views hidden again.
     */
    public void selectDelivery() {
        CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                if (tabAt.getTag() != null && ((String) tabAt.getTag()).equalsIgnoreCase("deliver")) {
                    tabAt.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    tabAt.getIcon().setColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        marker.setVisibility(View.VISIBLE);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        storesRecyclerView.setVisibility(View.GONE);
        storesContinue.setVisibility(View.GONE);
        deliveryLocation.setVisibility(View.VISIBLE);
        for (Marker marker : storeMarkers) {
            marker.setVisible(false);
        }
        searchContainer.setVisibility(View.VISIBLE);
        confirmLocation.setVisibility(View.VISIBLE);

        // The continue button in the address list follows any choice that still exists, so an
        // earlier pick survives a tab switch.
        if (AuthUtil.getInstance().isSignedIn() && orderPresenter.getAddressesCount() > 0) {
            searchContainer.setVisibility(View.GONE);
            confirmLocation.setVisibility(View.GONE);
            marker.setVisibility(View.GONE);
            deliveryLocation.setVisibility(View.GONE);
            addressesNestedScrollView.setVisibility(View.VISIBLE);
            // The continue button shows only when a valid selection exists. The current location
            // or any single home, work or other pick is enough.
            if (currentLocationContainer.getStrokeWidth() == dpToPx(OrderTypeActivity.this, 2) || homeAddressesAdapter.selected != -1 || workAddressesAdapter.selected != -1 || otherAddressesAdapter.selected != -1)
                addressesContinue.setVisibility(View.VISIBLE);
            else
                addressesContinue.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen clears the chosen order type and store, so no half-made choice stays
        // cached.
        CacheUtil.getInstance().setOrderType(OrderType.NONE);
        CacheUtil.getInstance().setOrderStore(null);

        dismissDialogs();

        Intent intent;
        // With any of the cart, home or menu flags set, the user goes back to MainActivity; the
        // "order_type" extra carries the home flag. Otherwise MenuItemActivity is shown with
        // "order_type" set to true. super.onBackPressed is not called; the target activity is
        // brought to the front instead.
        if (cart || home || menu) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("order_type", home);
            intent.putExtra("cart", cart);
            intent.putExtra("menu", menu);
        } else {
            intent = new Intent(this, MenuItemActivity.class);
            intent.putExtra("order_type", true);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    @Override
    public void callStore(Store store) {
        // Check if Android M or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and above, a missing CALL_PHONE permission is requested with code 2;
            // when it is granted, onRequestPermissionsResult calls the presenter's callStore
            // again.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        2);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Spaces are stripped from the telephone value, so "12 34 56" becomes
                // "tel:123456". ACTION_CALL places the call directly without opening the dialer.
                intent.setData(Uri.parse("tel:" + store.getAttributes().getTelephone().trim().replace(" ", "")));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + store.getAttributes().getTelephone().trim().replace(" ", "")));
            startActivity(intent);
        }
    }

    @Override
    public void logEvent(String tag, HashMap<String, String> attributes, String metric, double metricValue) {
        // Passes presenter analytics through to the same logging helper the activity uses itself.
        logEventAttributesMetric(tag, attributes, metric, metricValue);
    }

    public void getLocation() {
        // Before Android M, permissions are granted at install time, so only M and above need the
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(OrderTypeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions = true;
            // Default order location used until the permission is granted
            CacheUtil.getInstance().setOrderLatitude(String.valueOf(24.7193534));
            CacheUtil.getInstance().setOrderLongitude(String.valueOf(46.4861749));
            // Request code 1 sends the result to the location branch of
            // onRequestPermissionsResult.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // With the permission in place, the presenter reads the device location through a
            // FusedLocationProvider and answers through showLocation.
            orderPresenter.getLocation(new FusedLocationProvider(OrderTypeActivity.this));
        }
    }

    public void initializeLocation() {
        // The request is built only to check the device's location settings; no location updates
        // are subscribed here. The one-minute intervals and high accuracy are what the settings
        // check tests against.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(60 * 1000);
        locationRequest.setFastestInterval(60 * 1000);
        locationRequest.setSmallestDisplacement(0);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> locations = new ArrayList<>();
        locations.add(locationRequest);
        // setAlwaysShow(true) asks Play services to show the settings dialog without a "never"
        // choice.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addAllLocationRequests(locations).setAlwaysShow(true);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings do not satisfy the request;
                    // when they do, the location is read at once.
                    task.getResult(ApiException.class);
                    getLocation();
                } catch (ApiException exception) {
                    exception.printStackTrace();
                    switch (exception.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is acted on. Any other status code is only
                        // logged, and no location is requested.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // With this status code the exception is a ResolvableApiException,
                                // which carries the system dialog to show. Request code 1 returns
                                // the dialog's result to onActivityResult, which calls
                                // getLocation.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(OrderTypeActivity.this, 1);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
        });
    }

}
