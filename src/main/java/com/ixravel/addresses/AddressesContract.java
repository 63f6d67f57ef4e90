package com.ixravel.addresses;

import android.content.Context;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixravel.addresses.viewholders.AddressViewHolder;
import com.ixravel.addresses.viewholders.PlaceViewHolder;
import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.models.objects.Address;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The address book screen: the customer's saved addresses (home, work, other) and the place search
 * that adds new ones.
 */
public interface AddressesContract {

    interface View extends BaseView<Presenter> {

        void showMessage(String message);

        /**
         * The saved addresses, split by label.
         */
        void showAddresses(LinkedList<Address> homeAddresses, LinkedList<Address> workAddresses,
                           LinkedList<Address> otherAddresses);

        void saveAddress(Address address);

        /**
         * A picked place with the geocoder's reading of it, to be added as a new address.
         */
        void addAddress(Place place, android.location.Address address);

        /**
         * A picked place that matches the saved address given, which is to be updated.
         */
        void updateAddress(Place place, Address address);

        void showPlaces(ArrayList<AutocompletePrediction> places);

        void showPlace(Place place);

        void showLocation(LatLng location);

        void selectAddressHome(int position);

        void selectAddressWork(int position);

        void selectAddressOther(int position);

        void selectPlace(int position);

        /**
         * The context the presenter builds its Geocoder with.
         */
        Context getLifecycleContext();
    }

    interface Presenter extends BasePresenter {

        /**
         * Fetches the details of the search result at position and goes on to getAddress.
         */
        void getPlace(PlacesClient placesClient, int position);

        LatLng getLocation();

        /**
         * The first address line the geocoder finds at location, or an empty string.
         */
        String getLocation(Geocoder geocoder, LatLng location);

        /**
         * The view shows a finding message before this call and shows the answer in showLocation.
         */
        void getLocation(FusedLocationProvider fusedLocationProvider);

        /**
         * Positions given to getPlace and selectPlace index into these search results.
         */
        int getPlacesCount();

        void onBindPlaceItemViewAtPosition(int position, PlaceViewHolder viewHolder, boolean isSelected);

        /**
         * The two flags pick the list counted: home, else work, else other.
         */
        int getAddressesCount(boolean home, boolean work);

        Address getAddressHome(int position);

        Address getAddressWork(int position);

        Address getAddressOther(int position);

        /**
         * The flags must match the ones passed to getAddressesCount.
         */
        void onBindAddressItemViewAtPosition(int position, AddressViewHolder viewHolder, boolean home,
                                             boolean work, boolean isSelected);

        void selectPlace(int position);

        /**
         * The activity calls this on every text change with the trimmed, non-empty query; the
         * results come back through showPlaces.
         */
        void searchPlaces(PlacesClient placesClient, String newText);

        /**
         * The activity passes false both on resume and after a change made from the account
         * screen.
         */
        void getAddresses(boolean save);

        void selectAddress(int viewType, Address address);

        /**
         * Called from the add dialog with the values typed there; selectedTag is the label picked
         * in it.
         */
        void addAddress(Place place, android.location.Address addressComponent, String phoneNumber,
                        String selectedTag, String instructions);

        /**
         * The address arrives with its label, telephone and instructions already set from the
         * dialog.
         */
        void updateAddress(Address address);

        /**
         * Matches the place against the saved addresses by its coordinates, then adds or updates.
         */
        void getAddress(Place place, Geocoder geocoder, String latitude, String longitude);

        /**
         * Continue calls this with the picked saved address; saveAddress follows once the store is
         * found.
         */
        void getStore(Address address);
    }
}
