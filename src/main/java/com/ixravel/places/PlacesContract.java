package com.ixravel.places;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.location.FusedLocationProvider;

/**
 * The place picker: a point on the map, read back as an address and saved to the customer.
 */
public interface PlacesContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

        /**
         * Must be called before getAddress is used.
         */
        void setGeocoder(Geocoder geocoder);

        /**
         * Reads the address at latLng with the geocoder set and shows it.
         */
        void getAddress(LatLng latLng);

        /**
         * A place found this way moves the map there.
         */
        void getLocation(FusedLocationProvider fusedLocationProvider);

        /**
         * All three null means the details are still to be asked for before anything is saved.
         */
        void addAddress(String buildingDetails, String title, String deliveryInstructions);
    }
}
