/*
 * Lets the user pick a pickup store from a list and a map, then returns the choice to the activity
 * that started it. onCreate binds the views and asks the presenter for stores. The map callback
 * keeps the GoogleMap, replays any stores that arrived earlier, and starts the location-settings
 * check once the map has loaded. showStores creates one marker per store and titles it with the
 * store's list index, so a marker tap maps straight back to an adapter position. List selection
 * and marker taps both update the adapter's selected index and the confirm button, and confirm()
 * reads that index back to build the result.
 */
package com.ixravel.subscription.branch;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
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
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.order.adapters.StoresRecyclerViewAdapter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;
import com.ixravel.views.NestedScrollableViewHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class PickupBranchActivity extends BaseActivity implements OrderContract.View {

    @BindView(R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;

    @BindView(R.id.confirm)
    public MaterialButton confirm;

    @BindView(R.id.left_label)
    public AppCompatTextView leftLabel;
    @BindView(R.id.title)
    public AppCompatTextView title;
    @BindView(R.id.order_type_label)
    public AppCompatTextView orderTypeLabel;
    @BindView(R.id.order_type_location)
    public AppCompatTextView orderTypeLocation;
    @BindView(R.id.location)
    public FloatingActionButton location;
    @BindView(R.id.stores_list)
    public RecyclerView storesList;

    /**
     * Null until onMapReady runs; showStores checks for null, while showLocation and showStore use
     * it directly.
     */
    public GoogleMap googleMap;

    public OrderContract.Presenter orderPresenter;
    public StoresRecyclerViewAdapter storesRecyclerViewAdapter;

    /**
     * Filled once by showStores, in list order, so each marker's title equals its store's index in
     * the presenter's list.
     */
    public LinkedList<Marker> storeMarkers = new LinkedList<>();
    /**
     * Holds the single current-location marker; showLocation removes it before adding a
     * replacement.
     */
    public Marker locationMarker;

    /**
     * Latest store list, kept so markers can be added once the map is ready.
     */
    private LinkedList<Store> lastStores;

    /**
     * Overwritten in onCreate by the "selectedId" intent extra, so it can become null; showStores
     * checks for both null and empty before preselecting.
     */
    public String selectedId = "";

    @OnClick(R.id.left_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // The adapter's selected index is resolved through the presenter, so the adapter and the
        // presenter must index the same store list.
        Store selectedStore = orderPresenter.getStore(storesRecyclerViewAdapter.selected);
        // Reuses the launching intent, so the caller gets its own extras back with "selectedId"
        // and "branchName" added or replaced.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("selectedId", selectedStore.getId());
        returnIntent.putExtra("branchName", selectedStore.getAttributes().getName());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * On API 23 and above without fine-location permission, it caches the default coordinates so
     * later directions have an origin, then requests the permission with request code 1. Below API
     * 23, or once the permission is granted, the presenter asks a FusedLocationProvider for a fix.
     */
    public void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Fall back to the default coordinates until the permission is granted
                CacheUtil.getInstance().setOrderLatitude(String.valueOf(24.7193534));
                CacheUtil.getInstance().setOrderLongitude(String.valueOf(46.4861749));

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else orderPresenter.getLocation(new FusedLocationProvider(this));
        } else orderPresenter.getLocation(new FusedLocationProvider(this));
    }

    /**
     * Checks that device location settings fit a high-accuracy request before asking for a fix. A
     * fix is requested when the check succeeds or once the user accepts the settings dialog;
     * otherwise the default coordinates are cached.
     */
    public void initializeLocation() {
        // One-minute interval and fastest interval, zero displacement and high accuracy; the
        // request is only used to describe what the settings check must support.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(60000);
        mLocationRequest.setFastestInterval(60000);
        mLocationRequest.setSmallestDisplacement(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        List<LocationRequest> requests = new ArrayList<>();
        requests.add(mLocationRequest);

        // setAlwaysShow(true) asks Play services to always show the resolution dialog rather than
        // letting the user skip it permanently.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .setAlwaysShow(true)
                .addAllLocationRequests(requests);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(runnable -> {
            try {
                // getResult rethrows a failed check as ApiException, so its status code can choose
                // between the dialog and the fallback.
                task.getResult(ApiException.class);
                getLocation();
            } catch (ApiException exception) {
                // On RESOLUTION_REQUIRED the settings dialog is started. The default coordinates
                // are cached if that fails or for any other error.
                if (exception.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Request code 2 is the value onActivityResult matches before it asks for
                        // a location.
                        resolvable.startResolutionForResult(PickupBranchActivity.this, 2);
                    } catch (Exception er) {
                        CacheUtil.getInstance().setOrderLatitude(String.valueOf(24.7193534));
                        CacheUtil.getInstance().setOrderLongitude(String.valueOf(46.4861749));
                    }
                } else {
                    CacheUtil.getInstance().setOrderLatitude(String.valueOf(24.7193534));
                    CacheUtil.getInstance().setOrderLongitude(String.valueOf(46.4861749));
                }
            }
        });
    }

    @OnClick(R.id.location)
    public void location() {
        initializeLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted settings dialog leads to a fix; if the user cancels, whatever
        // coordinates are already cached stay in place.
        if (requestCode == 2 && resultCode == RESULT_OK) getLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_branch);
        // Binding against the decor view fills every @BindView field and click handler before the
        // presenter can call back into the views.
        ButterKnife.bind(this, getWindow().getDecorView());

        selectedId = getIntent().getStringExtra("selectedId");

        // The presenter must exist before the adapter is built in setupViews, because the adapter
        // receives this same presenter.
        orderPresenter = new OrderPresenter(this);
        orderPresenter.start();

        orderPresenter.getStores(1);
    }

    @Override
    public void selectStore(int position, Store store) {
        if (store != null) {
            orderTypeLocation.setText(store.getAttributes().getName());
        }

        storesRecyclerViewAdapter.selected = position;
        storesRecyclerViewAdapter.notifyDataSetChanged();

        confirm.setBackgroundColor(Color.parseColor(CacheUtil.getInstance().getColorMain()));
        confirm.setFocusable(storesRecyclerViewAdapter.selected != -1);
        confirm.setClickable(storesRecyclerViewAdapter.selected != -1);

        showStore(false, position);
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        leftLabel.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL"));
        title.setText(CacheUtil.getInstance().getTranslations("pick_branch", "PICK BRANCH"));
        orderTypeLocation.setText(CacheUtil.getInstance().getTranslations("no_branch_picked", "No branch picked"));
        orderTypeLabel.setText(CacheUtil.getInstance().getTranslations("pick_up_from", "PICKUP FROM"));
        confirm.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM"));
    }

    @Override
    public void setupViews() {
        // Lets the sliding panel work with the nested scrolling store list inside it.
        slidingPanel.setScrollableViewHelper(new NestedScrollableViewHelper());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.order_type_map);
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                PickupBranchActivity.this.googleMap = googleMap;
                // Stores can arrive before the map does; replaying the cached list here lets
                // showStores create the markers it skipped earlier.
                if (lastStores != null) showStores(lastStores);

                googleMap.getUiSettings().setCompassEnabled(false);

                PickupBranchActivity.this.googleMap.getUiSettings().setZoomControlsEnabled(false);
                PickupBranchActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);

                PickupBranchActivity.this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // The settings check, and with it the first location fix, waits until the
                        // map has loaded. That way showLocation has a map to draw on and animate.
                        initializeLocation();
                        // Reserves 255 dp at the bottom of the map, so camera moves centre on the
                        // area above it.
                        googleMap.setPadding(0, 0, 0, Utils.dpToPx(PickupBranchActivity.this, 255));
                    }
                });

                PickupBranchActivity.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // The marker title holds the store index set in showStores. The location
                        // marker has no title, so its clicks are consumed without parsing.
                        if (marker.getTitle() == null) return true;
                        // alreadySelected is read before selected is overwritten. For example, if
                        // store 3 is selected and marker "3" is tapped again, true is passed on
                        // and showStore opens directions; tapping marker "5" passes false and only
                        // restyles the markers.
                        int position = Integer.parseInt(marker.getTitle());
                        boolean alreadySelected = storesRecyclerViewAdapter.selected == position;
                        storesRecyclerViewAdapter.selected = position;
                        storesRecyclerViewAdapter.notifyDataSetChanged();
                        confirm.setBackgroundColor(position != -1 ? Color.TRANSPARENT : View.GONE);

                        confirm.setBackgroundColor(Color.parseColor(position != -1 ? CacheUtil.getInstance().getColorMain() : "#B5B5B5"));
                        confirm.setFocusable(position != -1);
                        confirm.setClickable(position != -1);
                        confirm.setVisibility(position != -1 ? View.VISIBLE : View.GONE);

                        // Because selected already equals position here, showStore's second test
                        // always holds, so alreadySelected alone decides between directions and
                        // restyling.
                        showStore(alreadySelected, Integer.parseInt(marker.getTitle()));
                        return true;
                    }
                });
            }
        });

        storesList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        storesRecyclerViewAdapter = new StoresRecyclerViewAdapter(this, orderPresenter);
        storesList.setAdapter(storesRecyclerViewAdapter);
    }

    /**
     * The contract's map, driver, address and order callbacks from here to the end have no effect
     * on this screen. Only store selection, store lists and location updates are acted on.
     */
    @Override
    public void updateMap(OrderType orderType, LatLng currentLocation, LatLng selectedLocation, LatLngBounds bounds) {

    }

    @Override
    public void updateDriver(LatLng location) {

    }

    @Override
    public void showDriver(LatLng location) {

    }

    /**
     * Moves the location button into its enabled state tinted with the main colour, then draws the
     * current-location marker and zooms the camera to level 11 on it.
     */
    @Override
    public void showLocation(boolean location, LatLng latLng, String address) {
        this.location.setImageResource(R.drawable.ic_location_enabled);
        this.location.setColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()));

        if (locationMarker != null) locationMarker.remove();

        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        // The icon is scaled to 110×110 px, then drawn onto itself through a SRC_IN filter. This
        // recolours every opaque pixel to the main colour and keeps the transparent ones, so the
        // marker takes the brand tint.
        Bitmap icon = Bitmap.createScaledBitmap(((BitmapDrawable) getDrawable(R.drawable.marker_location)).getBitmap(), 110, 110, true);

        Canvas canvas = new Canvas(icon);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(CacheUtil.getInstance().getColorMain()), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(icon, 0, 0, paint);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        // Centre anchoring puts the middle of the icon, not its bottom edge, on the position.
        markerOptions.anchor(0.5f, 0.5f);

        locationMarker = googleMap.addMarker(markerOptions);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
    }

    /**
     * Either opens driving directions to the selected store or restyles all store markers so that
     * the one titled with position shows the store card.
     */
    public void showStore(boolean markerClicked, int position) {
        // Tapping the marker of the already selected store opens directions in Google Maps
        if (markerClicked && storesRecyclerViewAdapter.selected == position) {
            Store selectedStore = orderPresenter.getStore(position);
            // Builds a Maps directions URL. The empty path segment gives the trailing slash after
            // "dir". The origin is the cached order coordinates, which may still be the defaults.
            Uri.Builder builder = new Uri.Builder()
                    .scheme("https")
                    .authority("www.google.com")
                    .appendPath("maps")
                    .appendPath("dir")
                    .appendPath("")
                    .appendQueryParameter("api", "1")
                    .appendQueryParameter("travelmode", "driving")
                    .appendQueryParameter("origin", CacheUtil.getInstance().getOrderLatitude() + "," + CacheUtil.getInstance().getOrderLongitude())
                    .appendQueryParameter("destination", selectedStore.getAttributes().getLat() + "," + selectedStore.getAttributes().getLng());
            startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
        } else {
            // Markers are matched by title, not by list order. For position 2, only the marker
            // titled "2" gets the card, and every other marker goes back to the plain unselected
            // icon.
            for (Marker marker : storeMarkers) {
                if (marker.getTitle() != null && marker.getTitle().equals(String.valueOf(position))) {
                    Store store = orderPresenter.getStore(position);

                    // The card layout is inflated only to be rendered into a bitmap by
                    // Utils.createDrawableFromView, which then becomes the marker icon.
                    View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.marker_store, null);
                    Button open = (MaterialButton) view.findViewById(R.id.open);
                    open.setText(CacheUtil.getInstance().getTranslations("open_in_google_maps", "Open in Google Maps"));
                    open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri.Builder builder = new Uri.Builder()
                                    .scheme("https")
                                    .authority("www.google.com")
                                    .appendPath("maps")
                                    .appendPath("dir")
                                    .appendPath("")
                                    .appendQueryParameter("api", "1")
                                    .appendQueryParameter("travelmode", "driving")
                                    .appendQueryParameter("origin", CacheUtil.getInstance().getOrderLatitude() + "," + CacheUtil.getInstance().getOrderLongitude())
                                    .appendQueryParameter("destination", store.getAttributes().getLat() + "," + store.getAttributes().getLng());
                            startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
                        }
                    });

                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(Utils.createDrawableFromView(this, view)));
                    // Anchoring near the bottom-left corner puts the store position at the card's
                    // lower left, so the card extends to the right of it.
                    marker.setAnchor(0.1f, 1f);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 11));
                } else {
                    marker.setIcon(Utils.vectorDrawableToBitmapDescriptor(this, R.drawable.marker_store_unselected));
                    // Restores the pin's bottom-centre anchor that showStores used when the marker
                    // was created.
                    marker.setAnchor(0.5f, 1f);
                }
            }
        }
    }

    /**
     * Markers are created only on the first non-empty result once the map is ready, so later calls
     * refresh just the list. Marker titles follow the order of this list.
     */
    @Override
    public void showStores(LinkedList<Store> stores) {
        // Cached even when empty, so onMapReady can replay the latest list.
        lastStores = stores;

        if (!stores.isEmpty()) {
            storesRecyclerViewAdapter.notifyDataSetChanged();

            // Markers are created only when none exist and the map is ready. If the map is late,
            // onMapReady's replay covers this step.
            if (storeMarkers.isEmpty() && googleMap != null) {
                for (int i = 0; i < stores.size(); i++) {
                    Store storeObj = stores.get(i);

                    MarkerOptions options = new MarkerOptions()
                            .title(String.valueOf(i))
                            .position(new LatLng(storeObj.getAttributes().getLat(), storeObj.getAttributes().getLng()))
                            .icon(Utils.vectorDrawableToBitmapDescriptor(this, R.drawable.marker_store_unselected))
                            .anchor(0.5f, 1f);


                    Marker marker = googleMap.addMarker(options);
                    // Store markers are hidden when the cached order type is DELIVERY.
                    marker.setVisible(CacheUtil.getInstance().getOrderType() != OrderType.DELIVERY);
                    storeMarkers.add(marker);
                }
            }

            // Preselects the store passed in by the caller. The index comes from the presenter's
            // list, the same one the marker titles and the adapter use.
            if (selectedId != null && !selectedId.isEmpty()) {
                int position = orderPresenter.getStorePosition(selectedId);
                selectStore(position, orderPresenter.getStores().get(position));
            }
        }
    }

    @Override
    public void callStore(Store store) {

    }

    @Override
    public void showAddresses(LinkedList<Address> bookmarkedAddresses, LinkedList<Address> otherAddresses) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void updateAddAddress(Address newAddress, android.location.Address address) {

    }

    @Override
    public void showStore(boolean selected, Store store, String selectedMarker) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> types) {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void showOrder(OrderDetails orderDetails) {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override
    public void showStatus(OrderStatus orderStatus) {

    }

    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override
    public void updateAddress(String address) {

    }

    @Override
    public void saveAddress(String address) {

    }

    @Override
    public void showUnavailableMenuItems() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showPhoneNumberError(String message) {

    }
}
