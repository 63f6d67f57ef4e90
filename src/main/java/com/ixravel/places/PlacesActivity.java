package com.ixravel.places;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.carbless.android.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

/**
 * Picks a new address on the map: the pin stays in the middle, the place under it is read back as
 * an address, and save asks for the address's details (AddAddressDialogFragment) before it is added
 * to the customer's addresses. It opens on the device's location when it may be read.
 */
public class PlacesActivity extends BaseActivity implements PlacesContract.View, OnMapReadyCallback {

    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    public static final int LOCATION_REQUEST = 102;

    /**
     * How far in the map zooms on a place.
     */
    public static final float ZOOM = 17f;

    public PlacesContract.Presenter placesPresenter;

    public ImageButton back;
    public ImageButton location;
    public TextView title;
    public TextView address;
    public Button save;

    public GoogleMap map;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        back = findViewById(R.id.back);
        location = findViewById(R.id.location);
        title = findViewById(R.id.title);
        address = findViewById(R.id.address);
        save = findViewById(R.id.save);

        // The result is not kept, so setPresenter must be called during this constructor, or the
        // next line fails on a null presenter.
        new PlacesPresenter(this);
        // Set before start so that any address lookup has a geocoder.
        placesPresenter.setGeocoder(new Geocoder(this));
        setupTranslations();
        placesPresenter.start();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Without the fragment the map never becomes ready, map stays null and showLocation only
        // updates the text.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        placesPresenter = (PlacesContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        title.setText(CacheUtil.getInstance().getTranslations("add_new_address_caps", "ADD NEW ADDRESS"));
        address.setText(CacheUtil.getInstance().getTranslations("move_the_map_to_your_address", "Move the map to your address"));
        save.setText(CacheUtil.getInstance().getTranslations("save_address_caps", "SAVE ADDRESS"));
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(v -> onBackPressed());
        location.setOnClickListener(v -> findLocation());
        save.setBackgroundColor(Utils.getColorMain(this));
        save.setTextColor(ContextCompat.getColor(this, R.color.white));
        // With no details yet, the presenter asks for them first.
        save.setOnClickListener(v -> placesPresenter.addAddress(null, null, null));
    }

    @Override
    public void setupFonts() {
        title.setTypeface(FontHandler.getInstance().getSemiboldFont());
        address.setTypeface(FontHandler.getInstance().getMediumFont());
        save.setTypeface(FontHandler.getInstance().getSemiboldFont());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The place under the pin is read each time the map comes to rest.
        map.setOnCameraIdleListener(() -> placesPresenter.getAddress(map.getCameraPosition().target));
        // The first location is asked for only once the map exists, so showLocation can move the
        // camera.
        findLocation();
    }

    /**
     * Asks for the location permission first when it is not granted yet.
     */
    public final void findLocation() {
        // Below API 23 the permission is granted at install, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult; the map stays where it is until
            // then.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        } else {
            placesPresenter.getLocation(new FusedLocationProvider(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is refused or the request is cancelled (empty grantResults), no
        // location is asked for and the map stays put.
        if (requestCode == LOCATION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            placesPresenter.getLocation(new FusedLocationProvider(this));
        }
    }

    /**
     * The place read at latLng. A place found from the device's location moves the map there; a
     * place under the pin leaves it where it is.
     */
    public void showLocation(LatLng latLng, String addressLine) {
        // addressLine must not be null; an empty line means the geocoder found nothing there.
        address.setText(addressLine.isEmpty()
                ? CacheUtil.getInstance().getTranslations("no_address_found", "No Address Found")
                : addressLine);
        // A point read under the pin equals the camera target, so the camera is left alone. Moving
        // it would fire another idle event and another lookup.
        if (map != null && !latLng.equals(map.getCameraPosition().target)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
        }
    }

    public void showMessage(String message) {
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after the finish started by super, so the exit animation applies to this
        // screen.
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }
}
