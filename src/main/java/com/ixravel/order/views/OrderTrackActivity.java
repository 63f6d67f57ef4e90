/*
 * Shows the tracking screen for a single order. onResume reads the "order_id" extra and asks the
 * presenter for the order. The presenter then calls back into the view methods here to fill in the
 * order code, the status timeline, the start and end markers and the moving driver marker. The map
 * arrives asynchronously in setupViews, so the map-drawing callbacks check map for null first. The
 * location-settings check started there leads to getLocation and the presenter's location lookup.
 * Request code 1 is shared by the permission request and the settings resolution, so either result
 * re-enters getLocation. Several contract methods have empty bodies.
 */
package com.ixravel.order.views;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.order.adapters.TimeLineAdapter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LatLngInterpolator;
import com.ixravel.util.LocaleUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import static com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap;
import static com.ixravel.util.Utils.dpToPx;
import static com.ixravel.util.Utils.localize;
import static com.ixravel.util.Utils.vectorDrawableToBitmap;
import static com.ixravel.util.Utils.vectorDrawableToBitmapDescriptor;

/**
 * An activity to track an order
 */

public class OrderTrackActivity extends BaseActivity implements OrderContract.View {

    /**
     * Bottom panel holding the order details; setupViews hides it, showOrderStatuses anchors it,
     * and its state changes set the map's bottom padding.
     */
    @BindView(R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.id_label)
    public TextView idLabel;
    @BindView(R.id.code)
    public TextView code;
    @BindView(R.id.tracking_status)
    public TextView trackingStatus;
    @BindView(R.id.cancel)
    public MaterialButton cancel;

    @BindView(R.id.order_statuses_recycler_view)
    public RecyclerView orderStatusesRecyclerView;

    /**
     * Created in onCreate and replaceable through setPresenter; all order, location and cancel
     * requests go through it.
     */
    public OrderContract.Presenter orderPresenter;
    /**
     * Built with the presenter rather than a list, so showOrderStatuses only signals a data change
     * and never hands over the list it receives.
     */
    public TimeLineAdapter timeLineAdapter;

    /**
     * Empty until onResume reads the extra, and reassigned on every resume.
     */
    public String orderId = "";
    /**
     * Set true just before updateMap animates to its bounds; the camera-idle listener clears it
     * and caps zoom at 12 once, so later zooms by the user are left alone.
     */
    public boolean mapMoved = false;
    /**
     * Null until onMapReady runs.
     */
    public GoogleMap map;
    /**
     * Replaced on each showDriver; updateDriver animates this same marker and does nothing while
     * it is null.
     */
    public Marker driverMarker;
    /**
     * Removed and redrawn by updateMap; showDriver adds its position, and that of endMarker, to
     * the camera bounds.
     */
    public Marker startMarker;
    public Marker endMarker;

    /**
     * On API 23 and above without fine-location permission, this writes fixed coordinates to the
     * cache as the order location and requests the permission with code 1;
     * onRequestPermissionsResult calls back here once it is granted. Below API 23, or with
     * permission held, the presenter fetches the location through a new FusedLocationProvider.
     */
    public void getLocation() {
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            CacheUtil.getInstance().setOrderLatitude(String.valueOf(24.7193534));
            CacheUtil.getInstance().setOrderLongitude(String.valueOf(46.4861749));
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            orderPresenter.getLocation(new FusedLocationProvider(this));
        }
    }

    /**
     * Code 1 here is the result of the location-settings resolution started in onMapReady.
     * getLocation runs again whatever resultCode is, so a declined dialog still reaches the
     * permission check or the presenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getting location
        if (requestCode == 1) {
            getLocation();
        }
    }

    @Override
    public void onBackPressed() {
        // showError leaves the screen through this method as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);

        ButterKnife.bind(this, getWindow().getDecorView());

        orderPresenter = new OrderPresenter(this);

        // creating geocoder in the user's language
        Geocoder geocoder;
        // The geocoder is English-US when the app locale is English and Arabic-Saudi otherwise, so
        // looked-up addresses come back in the display language.
        if (LocaleUtil.getInstance().isEnglish())
            geocoder = new Geocoder(this, new Locale("en", "us"));
        else
            geocoder = new Geocoder(this, new Locale("ar", "sa"));
        orderPresenter.setGeocoder(geocoder);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads order_id from getIntent(). Without setIntent, a reused instance would
        // keep loading the previous order.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume calls start and reloads the order, so each return to the foreground fetches the
        // order again after this unsubscribe.
        orderPresenter.unsubscribeAbly();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Get location with permission granted
        if ((grantResults.length > 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
            getLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // start presenter
        orderPresenter.start();

        // check for order id
        Bundle bundle = getIntent().getExtras();

        // getOrder answers asynchronously. The loading dialog stays until dismissDialogs runs in
        // updateMap (only once the map is ready), showError or showMessage.
        if (bundle != null && bundle.containsKey("order_id")) {
            showLoadingDialog();
            orderId = bundle.getString("order_id");
            // getting order using order id
            orderPresenter.getOrder(orderId);
        } else {
            // A missing extra makes showError toast the message and close the screen.
            showError(CacheUtil.getInstance().getTranslations("retrieving_order_details_error"));
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for an object that is not an OrderContract.Presenter.
        orderPresenter = (OrderContract.Presenter) presenter;
    }

    /**
     * FontHandler.instance must already be set when this runs, since its fonts are read directly.
     */
    @Override
    public void setupFonts() {
        // heading
        code.setTypeface(FontHandler.instance.semiboldFont);

        // other
        trackingStatus.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("order_tracking"));
        idLabel.setText(CacheUtil.getInstance().getTranslations("your_order_id"));
        cancel.setText(CacheUtil.getInstance().getTranslations("cancel_order"));
        // Only this key has a fallback text; the other keys show whatever the cache returns.
        trackingStatus.setText(CacheUtil.getInstance().getTranslations("tracking_status", "Tracking status"));
    }

    @Override
    public void setupViews() {

        // hidden sliding panel
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        // back button listener
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // get the map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        // Without the fragment, map stays null: no marker is drawn, and neither the settings check
        // nor the panel listener is installed.
        if (mapFragment != null)
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    map = googleMap;

                    // Runs after every camera move, but only a move started by updateMap clamps
                    // the zoom; for example, bounds around two close points that zoom to 16 are
                    // pulled back to 12. The flag is cleared first, so the idle event after zoomTo
                    // does not clamp again.
                    map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            if (mapMoved) {
                                mapMoved = false;
                                if (map.getCameraPosition().zoom > 12)
                                    map.moveCamera(CameraUpdateFactory.zoomTo(12));
                            }
                        }
                    });

                    // checking the device location settings, then getting the device location
                    LocationRequest locationRequest = new LocationRequest();
                    // This request is only used to check device settings. It asks for high
                    // accuracy at one-minute intervals, and setAlwaysShow(true) asks for the
                    // settings dialog to appear.
                    locationRequest.setInterval(60000);
                    locationRequest.setFastestInterval(60000);
                    locationRequest.setSmallestDisplacement(0);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                    LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest)
                            .setAlwaysShow(true);

                    Task<LocationSettingsResponse> settingsTask = LocationServices.getSettingsClient(OrderTrackActivity.this)
                            .checkLocationSettings(settingsBuilder.build());

                    settingsTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                        @Override
                        public void onComplete(Task<LocationSettingsResponse> task) {
                            try {
                                // getResult rethrows a settings failure as ApiException; on
                                // success, getLocation runs.
                                task.getResult(ApiException.class);
                                getLocation();
                            } catch (ApiException e) {
                                e.printStackTrace();
                                // ask the user to enable location settings
                                if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                    try {
                                        ((ResolvableApiException) e).startResolutionForResult(OrderTrackActivity.this, 1);
                                    } catch (IntentSender.SendIntentException sendException) {
                                        sendException.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    // listen to panel layout slide
                    slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {
                        }

                        @Override
                        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                            // Padding keeps markers and camera bounds clear of the panel: 80 dp
                            // when collapsed and 360 dp when anchored. Other states keep the last
                            // padding.
                            switch (newState) {
                                case HIDDEN:
                                    break;
                                case EXPANDED:
                                    break;
                                case COLLAPSED:
                                    // collapsed panel only needs a small bottom padding
                                    map.setPadding(0, 0, 0, dpToPx(OrderTrackActivity.this, 80));
                                    break;
                                case ANCHORED:
                                    // all the way at the bottom with 360 height leaving the top white card visible
                                    map.setPadding(0, 0, 0, dpToPx(OrderTrackActivity.this, 360));
                                    break;
                                case DRAGGING:
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                }
            });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog shows until the presenter reports back through one of the
                // dismissing view methods.
                showLoadingDialog();
                orderPresenter.cancelOrder();
            }
        });

        orderStatusesRecyclerView.setLayoutManager(new
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter needs the presenter, so it is created after onCreate has set orderPresenter.
        timeLineAdapter = new TimeLineAdapter(this, orderPresenter);
        orderStatusesRecyclerView.setAdapter(timeLineAdapter);
    }

    @Override
    public void selectStore(int position, Store store) {

    }

    @Override
    public void updateAddAddress(Address updateAddress, android.location.Address saveAddress) {

    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void saveAddress(String address) {

    }

    @Override
    public void updateAddress(String address) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void showAddresses(LinkedList<Address> bookmarkedAddresses, LinkedList<Address> otherAddresses) {

    }

    @Override
    public void showStores(LinkedList<Store> stores) {

    }

    @Override
    public void showLocation(boolean isPlace, LatLng latLng, String address) {

    }

    /**
     * Posts to the UI thread because it changes the map and markers. The previous driver marker is
     * removed before a new one is added, so only one is shown.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void showDriver(final LatLng driverLocation) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (driverMarker != null)
                    driverMarker.remove();

                if (map != null) {
                    // add the driver location and status markers to the map
                    MarkerOptions driverMarkerOptions = new MarkerOptions()
                            .position(driverLocation)
                            .anchor(0.5f, 0.5f)
                            .icon(fromBitmap(Bitmap.createScaledBitmap(
                                    ((BitmapDrawable) getDrawable(R.drawable.marker_location)).getBitmap(),
                                    95, 95, true)));

                    driverMarker = map.addMarker(driverMarkerOptions);

                    // build the bounds to fit the markers
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                    boundsBuilder.include(driverLocation);

                    if (startMarker != null)
                        boundsBuilder.include(startMarker.getPosition());

                    if (endMarker != null)
                        boundsBuilder.include(endMarker.getPosition());

                    // With neither order marker, the bounds would hold a single point, so the
                    // camera centres on the driver at zoom 12. Otherwise it fits all the points
                    // with 100 px padding.
                    if (startMarker == null && endMarker == null) {
                        // update the map camera to show the located driver and markers
                        CameraUpdate driverZoom = CameraUpdateFactory.newLatLngZoom(driverLocation, 12);

                        // animate the camera update
                        map.animateCamera(driverZoom);
                    } else {
                        //Bounds
                        final LatLngBounds bounds = boundsBuilder.build();

                        // update the map camera to show the located driver and markers
                        CameraUpdate markersZoom = CameraUpdateFactory.newLatLngBounds(bounds, 100);

                        // animate the camera update
                        map.animateCamera(markersZoom);
                    }
                }
            }
        });
    }

    /**
     * Animates the existing marker over 5 seconds from its current position to the new one, using
     * a linear interpolation between the two LatLng values. Property.of reaches the marker through
     * its getPosition and setPosition methods. A null position or a missing marker skips the
     * update, so showDriver must run first.
     */
    @Override
    public void updateDriver(final LatLng position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (driverMarker != null) {
                    final LatLngInterpolator latLngInterpolatorNew = new LatLngInterpolator.Linear();
                    if (position != null) {
                        // animate the driver marker to its new position
                        TypeEvaluator<LatLng> evaluator = new TypeEvaluator<LatLng>() {
                            @Override
                            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                                return latLngInterpolatorNew.interpolate(fraction, startValue, endValue);
                            }
                        };
                        ObjectAnimator animator = ObjectAnimator.ofObject(driverMarker,
                                Property.of(Marker.class, LatLng.class, "position"), evaluator, position);
                        animator.setDuration(5000);
                        animator.start();
                    }
                }
            }
        });
    }

    /**
     * Unlike showDriver, this does not post to the UI thread. Old markers are removed even when
     * map is null, but new ones, the camera move and dismissDialogs need the map. bounds is used
     * directly by newLatLngBounds.
     */
    @Override
    public void updateMap(OrderType type, LatLng start, LatLng end, LatLngBounds bounds) {
        // remove old markers from the map if any
        if (startMarker != null)
            startMarker.remove();
        if (endMarker != null)
            endMarker.remove();

        // redraw them if map object is there
        if (map != null) {
            if (start != null) {
                // starting marker options
                MarkerOptions startMarkerOptions = new MarkerOptions()
                        .position(start)
                        .anchor(0.25f, 0.5f);

                // Icons swap by order type: the home icon marks the start for delivery and curbside
                // orders but the end for pickup. DINE_IN keeps the default marker icon.
                switch (type) {
                    case DELIVERY:
                    case CURBSIDE:
                        startMarkerOptions.icon(fromBitmap(Bitmap.createScaledBitmap(
                                (vectorDrawableToBitmap(this, R.drawable.address_home)),
                                95, 95, true)));
                        break;
                    case PICKUP:
                        startMarkerOptions.icon(vectorDrawableToBitmapDescriptor(this, R.drawable.marker_start));
                        break;
                    case DINE_IN:
                        break;
                }

                // starting marker
                startMarker = map.addMarker(startMarkerOptions);
            }

            if (end != null) {
                // ending marker options
                MarkerOptions endingMarkerOptions = new MarkerOptions()
                        .position(end)
                        .anchor(0.5f, 0.9f);

                // This mirrors the start switch: marker_start for DELIVERY and CURBSIDE, and the
                // scaled home icon for PICKUP. A null type throws NullPointerException at the
                // switch.
                switch (type) {
                    case DELIVERY:
                    case CURBSIDE:
                        endingMarkerOptions.icon(vectorDrawableToBitmapDescriptor(this, R.drawable.marker_start));
                        break;
                    case PICKUP:
                        endingMarkerOptions.icon(fromBitmap(Bitmap.createScaledBitmap(vectorDrawableToBitmap(this, R.drawable.address_home),
                                95, 95, true)));
                        break;
                    case DINE_IN:
                        break;
                }

                // ending marker
                endMarker = map.addMarker(endingMarkerOptions);
            }

            // Set before the animation so the idle event at its end caps the zoom at 12.
            mapMoved = true;
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
            dismissDialogs();
        }
    }

    @Override
    public void showUnavailableMenuItems() {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    /**
     * Dismisses dialogs, shows the text, then leaves through onBackPressed.
     */
    @Override
    public void showError(String error) {
        dismissDialogs();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        onBackPressed();
        finish();
    }

    @Override
    public void showMessage(String message) {
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The shown id falls back from displayId to code to id, skipping null, empty or the literal
     * text "null". For example, a displayId of "null" with an empty code shows the id.
     */
    @Override
    public void showOrder(OrderDetails order) {
        // setting the order text according to the user language and values
        String str = order.getDisplayId();
        if (str == null || str.isEmpty() || str.equalsIgnoreCase("null"))
            str = order.getCode();
        if (str == null || str.isEmpty() || str.equalsIgnoreCase("null"))
            str = order.getId();
        code.setText(localize(str));

        // Cancel is hidden for one fixed concept key, when the order reports it cannot be
        // cancelled, or when the status sequence has reached the value of FINISHED or gone beyond
        // it.
        boolean isExcludedConcept = CacheUtil.getInstance().getConceptKey().equals("CGqbTzpyKa9");

        // updating cancel button visibility
        if (isExcludedConcept || !order.isCanCancel() ||
                order.getOrderStatus().getSequence() >= OrderStatusType.FINISHED.getValue())
            cancel.setVisibility(View.GONE);
        else
            cancel.setVisibility(View.VISIBLE);
    }

    /**
     * The list is used only for its size, because the adapter reads its data through the
     * presenter. An empty list hides the timeline and its title.
     */
    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {
        // update order statuses recyclerview and show its section title
        if (orderStatuses.size() > 0) {
            timeLineAdapter.notifyDataSetChanged();
            trackingStatus.setVisibility(View.VISIBLE);
            orderStatusesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            trackingStatus.setVisibility(View.GONE);
            orderStatusesRecyclerView.setVisibility(View.GONE);
        }

        // anchor the panel at the bottom of the screen
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

        // all the way at the bottom with 360 height leaving the top white card visible
        if (map != null)
            map.setPadding(0, 0, 0, dpToPx(this, 360));

        // get store details
        orderPresenter.getStoreDetails();
    }

    @Override
    public void showPhoneNumberError(String error) {

    }

    @Override
    public void showStore(boolean open, Store store, String error) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    /**
     * Opens the order history screen and removes this one from the back stack.
     */
    @Override
    public void showOrders() {
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }

    @Override
    public void showStatus(OrderStatus orderStatus) {

    }

    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override
    public void callStore(Store store) {

    }
}
