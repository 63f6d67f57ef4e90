/*
 * Turns a map point or a device fix into a street address and saves it as a customer address.
 * getLocation connects a FusedLocationProvider. Its fix arrives in getNewFusedLocation, which
 * disconnects it and passes the point to getAddress. getAddress reverse-geocodes the point, keeps
 * the first match in the shared address field and shows it on the PlacesActivity. addAddress reads
 * that field, so setGeocoder and a lookup must run before it. With no details given, addAddress
 * opens a dialog whose submit calls it again; it then posts the address and either closes the
 * screen or shows an error message.
 */
package com.ixravel.places;

import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.util.Utils;
import com.ixravel.addresses.views.AddAddressDialogFragment;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesPresenter implements PlacesContract.Presenter,FusedLocationProvider.LocationResultCallback{

    public final PlacesContract.View placesView;

    public Geocoder geocoder;
    /**
     * Holds the last geocoded result; it is null until a lookup succeeds, and again after a lookup
     * finds nothing or fails, and addAddress refuses to save while it is null.
     */
    public Address address;
    public FusedLocationProvider fusedLocationProvider;

    /**
     * The presenter registers itself on the view by casting it to PlacesActivity, so any other
     * View implementation fails here with a ClassCastException.
     */
    public PlacesPresenter(PlacesContract.View placesView) {
        this.placesView = placesView;
        ((PlacesActivity) this.placesView).placesPresenter = this;
    }

    @Override
    public void start() {
        ((PlacesActivity) placesView).setupViews();
        ((PlacesActivity) placesView).setupFonts();
    }

    @Override
    public void setGeocoder(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    @Override
    public void getAddress(LatLng latLng) {
        try {
            // Asks for at most one match; an empty list leaves address null and the view gets an
            // empty address line instead of an error message.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            address = addresses.isEmpty() ? null : addresses.get(0);
            ((PlacesActivity) placesView).showLocation(latLng, address == null ? "" : address.getAddressLine(0));
        } catch (IOException e) {
            // A failed lookup clears the previous address, so a later save cannot use an older
            // location.
            address = null;
            e.printStackTrace();
            ((PlacesActivity) placesView).showMessage(CacheUtil.getInstance().getTranslations("an_error_occurred"));
        }
    }

    @Override
    public void getLocation(FusedLocationProvider fusedLocationProvider) {

        // A provider from an earlier call is disconnected first, so only the newest one keeps
        // reporting to this presenter.
        if (this.fusedLocationProvider != null) {
            this.fusedLocationProvider.disconnect();
        }

        this.fusedLocationProvider = fusedLocationProvider;
        // The callback is set before connect so that a fix delivered once connected already has a
        // receiver.
        this.fusedLocationProvider.locationResultCallback = this;
        this.fusedLocationProvider.connect();

    }

    @Override
    public void getNewFusedLocation(Location location) {

        // Disconnecting on the first fix means each getLocation call leads to a single address
        // lookup.
        fusedLocationProvider.disconnect();

        getAddress(new LatLng (location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void addAddress(String buildingDetails, String title, String deliveryInstructions) {

        // A save needs a geocoded address, since both the address line and the coordinates come
        // from it.
        if (address == null) {
            ((PlacesActivity) placesView).showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
        } else {

            // With no details given yet, ask the user for them first
            if (buildingDetails == null && title == null && deliveryInstructions == null) {
                // The dialog's submit re-enters addAddress with the entered values, which take the
                // save path below unless all three are null.
                AddAddressDialogFragment.newInstance(new AddAddressDialogFragment.OnSubmit() {
                    @Override
                    public void onSubmit(Dialog dialog, String buildingDetails, String title, String deliveryInstructions) {
                        addAddress(buildingDetails, title, deliveryInstructions);
                    }
                },null).show(((PlacesActivity) placesView).getSupportFragmentManager(), AddAddressDialogFragment.class.getSimpleName());
                return;
            }

            // The line and coordinates come from the geocoded address, not from the map point, so
            // the save reflects the last successful lookup.
            CreateCustomerAddressBody body = new CreateCustomerAddressBody(
                    "",
                    title,
                    "",
                    "",
                    "",
                    "",
                    "",
                    address.getAddressLine(0),
                    address.getLatitude(),
                    address.getLongitude(),
                    buildingDetails,
                    deliveryInstructions,
                    "");

            // Posts for the logged-in customer's id, so AuthUtil must hold a customer by this
            // point.
            new CustomersApiCall().addCustomerAddress(
                    body,
                    AuthUtil.instance.getCustomer().getId(),
                    "1",
                    new ApiRequestListener() {
                        // Closing the dialogs, going back and finishing together end the places
                        // screen once the address is stored.
                        @Override
                        public void onSuccess(Object response) {
                           ((PlacesActivity) placesView).dismissDialogs();
                           ((PlacesActivity) placesView).onBackPressed();
                           ((PlacesActivity) placesView).finish();
                        }

                        @Override
                        public void onError(Object error) {

                            Utils.printRetrofitError(error);

                            // Reads the server's error field. An object gives its detail, an array
                            // gives its first element's detail, and anything else keeps the
                            // translated fallback; for example an error of [{"detail": "X"}] shows
                            // X. A missing key throws JSONException and falls back to the generic
                            // message.
                            if (error instanceof JSONObject) {
                                try {
                                    Object object = ((JSONObject) error).get("error");

                                    String message = CacheUtil.getInstance().getTranslations("unable_to_save_address");

                                    if (object instanceof JSONObject) {
                                        message = ((JSONObject) object).getString("detail");
                                    }else if (object instanceof JSONArray) {
                                        message = ((JSONArray) object).getJSONObject(0).getString("detail");
                                    }
                                    ((PlacesActivity) placesView).showMessage(message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ((PlacesActivity) placesView).showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                                }
                            }else {
                                ((PlacesActivity) placesView).showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                            }
                        }
                    }
            );
        }
    }
}
