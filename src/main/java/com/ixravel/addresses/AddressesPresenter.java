/*
 * Drives an address-picking screen: it searches place predictions, resolves a chosen prediction to
 * a place, matches or reverse-geocodes its coordinates, and adds or updates customer addresses
 * through the backend before looking up the closest store. The screen is reached only through
 * addressesView, which the constructor binds to this presenter. A picked prediction flows through
 * getPlace, PlaceFetchSuccessListener and getAddress to the view's updateAddress or addAddress.
 * addAddress reloads through getAddresses(true), and a successful updateAddress goes to getStore,
 * which calls the view's saveAddress on its success, error and signed-out paths. The prediction
 * list and the three labelled address lists are shared state that the binding methods read by
 * position.
 */
package com.ixravel.addresses;

import android.annotation.SuppressLint;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.ixravel.util.Utils;
import com.ixravel.addresses.viewholders.AddressViewHolder;
import com.ixravel.addresses.viewholders.PlaceClickListener;
import com.ixravel.addresses.viewholders.PlaceViewHolder;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerAddressBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the presenter contract and the fused-location callback, so
 * getLocation(FusedLocationProvider) can register this same instance as the provider's result
 * callback.
 */
public class AddressesPresenter implements AddressesContract.Presenter, FusedLocationProvider.LocationResultCallback {

    /**
     * Set once in the constructor; every list, location and message from this class reaches the
     * screen through it.
     */
    public final AddressesContract.View addressesView;

    //    Variables
    public FusedLocationProvider fusedLocationProvider;
    /**
     * Predictions from the most recent completed search. getPlace and
     * onBindPlaceItemViewAtPosition index into it by adapter position, so a position is only valid
     * until the next search refills the list.
     */
    public ArrayList<AutocompletePrediction> places = new ArrayList<>();
    /**
     * Filled by label in getAddresses, which assigns new list objects rather than clearing these,
     * so a list handed to the view earlier keeps its old contents.
     */
    public LinkedList<Address> homeAddresses = new LinkedList<>();
    public LinkedList<Address> workAddresses = new LinkedList<>();
    public LinkedList<Address> otherAddresses = new LinkedList<>();
    /**
     * Set together with currentLocationLatLng by the geocoder overload of getLocation: both hold
     * the found address, or "" and null when none was found or the lookup failed.
     */
    public String currentLocation = "";
    public LatLng currentLocationLatLng;
    /** The id of the address addAddress saved last, which getAddresses(true) selects. */
    public String addedAddressId;

    //    Constructor
    public AddressesPresenter(@NonNull AddressesContract.View addressesView) {
        // Hands this presenter to the view as soon as it is built; the view reference is not
        // changed afterwards.
        this.addressesView = addressesView;
        this.addressesView.setPresenter(this);
    }

    @Override
    public void start() {
        // Only prepares the view; no search, location or address request starts here.
        this.addressesView.setupViews();
        this.addressesView.setupFonts();
        this.addressesView.setupTranslations();
    }

    @Override
    public void getPlace(PlacesClient placesClient, int position) {
        // Only these fields are requested; getAddress later reads getLocation, so LOCATION must
        // stay in this list.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION);
        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(this.places.get(position).getPlaceId(), placeFields);

        // The fetch is asynchronous. A success goes through PlaceFetchSuccessListener into
        // getAddress, and only an ApiException failure shows a message. A position outside places
        // throws IndexOutOfBoundsException before any request is made.
        placesClient.fetchPlace(request).addOnSuccessListener(new PlaceFetchSuccessListener(this)).addOnFailureListener(new PlaceFetchFailureListener(this));
    }

    @Override
    public LatLng getLocation() {
        // Returns the LatLng kept by the last successful lookup in getLocation(Geocoder, LatLng),
        // or null when there was none or it failed.
        if (this.currentLocationLatLng != null) {
            return this.currentLocationLatLng;
        }
        return null;
    }

    @Override
    public String getLocation(Geocoder geocoder, LatLng location) {
        try {
            // Asks for at most one address for the point; only that address's first line is kept
            // as the display text.
            List<android.location.Address> addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1);

            android.location.Address address =
                    addressList.isEmpty() ? null : addressList.get(0);

            if (address != null) {
                this.currentLocationLatLng = location;
                this.currentLocation = address.getAddressLine(0);
            } else {
                this.currentLocationLatLng = null;
                this.currentLocation = "";
            }
        } catch (IOException e) {
            // An IOException from the geocoder clears both fields, so this returns "" and
            // getLocation() then returns null.
            e.printStackTrace();
            this.currentLocationLatLng = null;
            this.currentLocation = "";
        }
        return this.currentLocation;
    }


    @Override
    public void getLocation(FusedLocationProvider fusedLocationProvider) {
        // Disconnects any provider set earlier before replacing it, so only one provider at a time
        // is connected with this presenter as its callback.
        if (this.fusedLocationProvider != null) {
            this.fusedLocationProvider.disconnect();
        }

        this.fusedLocationProvider = fusedLocationProvider;
        this.fusedLocationProvider.locationResultCallback = this;
        this.fusedLocationProvider.connect();
    }

    @Override
    public int getPlacesCount() {
        return this.places.size();
    }

    @Override
    public void onBindPlaceItemViewAtPosition(int position, @NonNull PlaceViewHolder viewHolder, boolean isSelected) {
        AutocompletePrediction item = this.places.get(position);

        if (isSelected) {
            // Selected cards get a 2dp stroke, converted to pixels for the device, in the main
            // color. Unselected cards only get width 0; their stroke color is left as it was.
            viewHolder.card.setStrokeWidth(Utils.dpToPx(viewHolder.context, 2));
            viewHolder.card.setStrokeColor(Utils.getColorMain(viewHolder.context));
        } else {
            viewHolder.card.setStrokeWidth(0);
        }

        // A new PlaceClickListener is attached on each bind with this position and selection
        // state, so a click reports the values from the latest bind.
        viewHolder.container.setOnClickListener(new PlaceClickListener(viewHolder, isSelected, position));

        // Passing null as the style yields plain text with no match highlighting: primary text
        // becomes the name, full text the address.
        viewHolder.name.setText(item.getPrimaryText(null).toString());
        viewHolder.address.setText(item.getFullText(null).toString());
    }

    @Override
    public int getAddressesCount(boolean home, boolean work) {
        // home is checked before work, so if both flags are true the home count is returned; with
        // both false the other list is used. onBindAddressItemViewAtPosition keeps the same order.
        if (home) {
            return this.homeAddresses.size();
        } else if (work) {
            return this.workAddresses.size();
        } else {
            return this.otherAddresses.size();
        }
    }

    @Override
    public Address getAddressHome(int position) {
        // Positions at or past the end give null, e.g. position 2 with two home addresses. A
        // negative position passes this check and makes LinkedList.get throw. The work and other
        // accessors below follow the same rule.
        if (position < this.homeAddresses.size()) {
            return this.homeAddresses.get(position);
        }

        return null;
    }

    @Override
    public Address getAddressWork(int position) {
        if (position < this.workAddresses.size()) {
            return this.workAddresses.get(position);
        }

        return null;
    }

    @Override
    public Address getAddressOther(int position) {
        if (position < this.otherAddresses.size()) {
            return this.otherAddresses.get(position);
        }

        return null;
    }


    @Override
    public void onBindAddressItemViewAtPosition(int position, @NonNull AddressViewHolder viewHolder, boolean home, boolean work, boolean isSelected) {
        // Unlike the getAddress accessors, this indexes with no bounds check, so position must be
        // below getAddressesCount for the same flags.
        if (home) {
            viewHolder.setAddress(this.homeAddresses.get(position), isSelected);
        } else if (work) {
            viewHolder.setAddress(this.workAddresses.get(position), isSelected);
        } else {
            viewHolder.setAddress(this.otherAddresses.get(position), isSelected);
        }
    }

    @Override
    public void getNewFusedLocation(Location location) {
        // Passes the fused location to the view as a LatLng; unlike the geocoder overload, it
        // leaves currentLocation and currentLocationLatLng unchanged.
        LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        this.addressesView.showLocation(currentLocation);
    }

    @Override
    public void selectPlace(int position) {
        if (position > 0) {
            this.places.get(position).getPlaceId();
        }
        this.addressesView.selectPlace(position);
    }

    @Override
    public void searchPlaces(PlacesClient placesClient, String newText) {
        // Create a new token for the autocomplete session.
        final AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Each call uses a fresh session token, so separate searches are not grouped into one
        // autocomplete session.
        final FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setSessionToken(token).setQuery(newText).build();

        // The Places task is awaited on the AsyncTask's background thread, and its result list is
        // applied in onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, List<AutocompletePrediction>>() {

            @SuppressLint("WrongThread")
            @Override
            protected List<AutocompletePrediction> doInBackground(Void... voids) {
                // Results are collected in a local list off the main thread; the shared list is
                // only changed on the main thread.
                List<AutocompletePrediction> result = new ArrayList<>();

                Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
                try {
                    // Blocks the background thread for up to one minute. After a failure or a
                    // timeout the task is not successful, so the check below returns an empty
                    // list.
                    Tasks.await(task, 1, TimeUnit.MINUTES);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    e.printStackTrace();
                }

                if (task.isSuccessful()) {
                    FindAutocompletePredictionsResponse response = task.getResult();
                    if (response != null) {
                        result.addAll(response.getAutocompletePredictions());
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(List<AutocompletePrediction> result) {
                super.onPostExecute(result);
                // Refills the same list object instead of replacing it, so references to places
                // held elsewhere see the new predictions; an empty result leaves places empty.
                places.clear();
                places.addAll(result);

                // The view receives the shared list itself, so later searches change what it
                // holds.
                addressesView.showPlaces(places);
            }
        }.execute();
    }

    @Override
    public void getAddresses(final boolean save) {
//        get customer addresses
        CustomersApiCall apiCall = new CustomersApiCall();
        // Only page 1 is requested; addresses outside that page are neither listed nor matched in
        // getAddress.
        String pageNum;
        pageNum = "1";

        apiCall.getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), pageNum, new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);

                // On failure all three lists become empty and are shown, then the generic
                // unable_to_save_address message appears, even when this load was not part of a
                // save.
                homeAddresses = new LinkedList<>();
                workAddresses = new LinkedList<>();
                otherAddresses = new LinkedList<>();

                addressesView.showAddresses(homeAddresses, workAddresses, otherAddresses);

                addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject data = new JSONObject(response.toString());
                    JSONArray addressesJsonArray = data.getJSONArray("data");

                    Address addressToSelect = null;

                    homeAddresses = new LinkedList<>();
                    workAddresses = new LinkedList<>();
                    otherAddresses = new LinkedList<>();

                    for (int i = 0; i < addressesJsonArray.length(); i++) {
                        Address address = Address.parseAddress(addressesJsonArray.getJSONObject(i));

                        // The address just added is the one passed to getStore when save is
                        // true, else the first in the response; an empty response passes null.
                        if (i == 0 || address.getId().equals(addedAddressId)) {
                            // Example: ids A, B, C with addedAddressId B select B, since A is
                            // taken at i == 0 and then replaced by B; with no match, A stays
                            // selected.
                            addressToSelect = address;
                        }

                        String label = address.getAttributes().getLabel();

                        // Labels are matched ignoring case: "Home" or its listed alternative goes
                        // to home, "Work" or its alternative to work, and anything else to other.
                        if (label.equalsIgnoreCase("Home") || label.equalsIgnoreCase("الصفحة الرئيسية")) {
                            homeAddresses.add(address);
                        } else if (label.equalsIgnoreCase("Work") || label.equalsIgnoreCase("عمل")) {
                            workAddresses.add(address);
                        } else {
                            otherAddresses.add(address);
                        }
                    }

                    // When save is true, the lists are stored but not shown here; the flow moves
                    // to getStore, whose callbacks end with the view's saveAddress.
                    if (!save) {
                        addressesView.showAddresses(homeAddresses, workAddresses, otherAddresses);
                    } else {
                        getStore(addressToSelect);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    String message = e.getMessage();

                    // A malformed response goes to this listener's own onError, which empties the
                    // lists and shows the save error message.
                    this.onError(message);
                }
            }
        });
    }

    @Override
    public void selectAddress(int viewType, @NonNull Address address) {
        // Uses the same label rules as getAddresses, so a label matching neither pair selects as
        // other.
        String label = address.getAttributes().getLabel();

        if (label.equalsIgnoreCase("Home") || label.equalsIgnoreCase("الصفحة الرئيسية")) {
            this.addressesView.selectAddressHome(viewType);
        } else if (label.equalsIgnoreCase("Work") || label.equalsIgnoreCase("عمل")) {
            this.addressesView.selectAddressWork(viewType);
        } else {
            this.addressesView.selectAddressOther(viewType);
        }
    }

    @Override
    public void addAddress(@Nullable Place place, @Nullable android.location.Address addressComponent, String phoneNumber, String selectedTag, String instructions) {
        CreateCustomerAddressBody addressBody;
        // A picked place supplies its display name and coordinates; without one, the geocoder
        // address supplies its first address line and coordinates. The empty strings fill the
        // body's other text fields.
        if (place != null) {
            addressBody = new CreateCustomerAddressBody("", selectedTag, "", "", "", "", "", place.getDisplayName(), place.getLocation().latitude, place.getLocation().longitude, phoneNumber, instructions, "");
        } else {
            addressBody = new CreateCustomerAddressBody("", selectedTag, "", "", "", "", "", addressComponent.getAddressLine(0), addressComponent.getLatitude(), addressComponent.getLongitude(), phoneNumber, instructions, "");
        }

//        add customer address
        CustomersApiCall api = new CustomersApiCall();
        api.addCustomerAddress(addressBody, AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // The "error" value may be an object or an array; the message is its "detail",
                // taken from the first element for an array. A missing key or an empty array
                // throws JSONException and falls back to the generic message.
                if (error instanceof JSONObject) {
                    try {
                        JSONObject errorBody = (JSONObject) error;
                        Object errorObject = errorBody.get("error");

                        String message = CacheUtil.getInstance().getTranslations("unable_to_save_address");

                        if (errorObject instanceof JSONObject) {
                            JSONObject errorObj = (JSONObject) errorObject;
                            message = errorObj.getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            JSONArray errorArray = (JSONArray) errorObject;
                            JSONObject errorObj = errorArray.getJSONObject(0);
                            message = errorObj.getString("detail");
                        }

                        addressesView.showMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                    }
                } else {
                    addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Reloads the addresses with save true, so the one just added goes to the store
                // lookup.
                try {
                    // If the id cannot be read, addedAddressId keeps the id from an earlier save,
                    // and getAddresses then selects that address or the first one.
                    addedAddressId = new JSONObject(response.toString()).getJSONObject("data").getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getAddresses(true);
            }
        });
    }

    @Override
    public void updateAddress(@NonNull final Address address) {
        // Signed out, no request is made and only the generic message is shown.
        if (AuthUtil.instance.isSignedIn()) {

            // Only label, telephone and instructions are sent; the coordinates are not part of the
            // update.
            UpdateCustomerAddressBody addressBody = new UpdateCustomerAddressBody(address.getAttributes().getLabel(), address.getAttributes().getTelephone(), address.getAttributes().getInstructions());

            CustomersApiCall apiCall = new CustomersApiCall();

            ApiRequestListener apiRequestListener = new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);

                    // Same error-body parsing and fallbacks as in addAddress's onError.
                    if (error instanceof JSONObject) {
                        try {
                            JSONObject errorBody = (JSONObject) error;
                            Object errorObject = errorBody.get("error");

                            String message = CacheUtil.getInstance().getTranslations("unable_to_save_address");

                            if (errorObject instanceof JSONObject) {
                                JSONObject errorObj = (JSONObject) errorObject;
                                message = errorObj.getString("detail");
                            } else if (errorObject instanceof JSONArray) {
                                JSONArray errorArray = (JSONArray) errorObject;
                                JSONObject errorObj = errorArray.getJSONObject(0);
                                message = errorObj.getString("detail");
                            }

                            addressesView.showMessage(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                        }
                    } else {
                        addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // The address passed in, not the server's response, goes to getStore.
                    getStore(address);
                }
            };

            // This request is built from the API handler with explicit headers and run through
            // call.
            apiCall.call(apiCall.handler.updateCustomerAddress(ApiHeaders.instance.getHeaders(), AuthUtil.instance.getCustomer().getId(), address.getId(), addressBody), apiRequestListener);
        } else {
            this.addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
        }
    }

    @Override
    public void getAddress(Place place, Geocoder geocoder, String latitude, String longitude) {
        // The point is matched against the loaded addresses: home first, work only if no home
        // matched, then other only if neither did, and the first hit in a list wins.
        if (AuthUtil.instance.isSignedIn()) {
            Address home = null;
            for (Address address : this.homeAddresses) {
                // Coordinates are compared as exact strings, so "24.5" and "24.50" count as
                // different points. The strings come from String.valueOf on the place's doubles in
                // PlaceFetchSuccessListener.
                if (address.getAttributes().getLat().equals(latitude) && address.getAttributes().getLongt().equals(longitude)) {
                    home = address;
                    break;
                }
            }

            Address work = null;
            if (home == null) {
                for (Address address : this.workAddresses) {
                    if (address.getAttributes().getLat().equals(latitude) && address.getAttributes().getLongt().equals(longitude)) {
                        work = address;
                        break;
                    }
                }
            }

            Address other = null;
            if (work == null && home == null) {
                for (Address address : this.otherAddresses) {
                    if (address.getAttributes().getLat().equals(latitude) && address.getAttributes().getLongt().equals(longitude)) {
                        other = address;
                        break;
                    }
                }
            }

            // A matching saved address goes to the view's updateAddress together with the place;
            // with no match, the point is reverse geocoded and the view's addAddress is called.
            if (home != null) {
                this.addressesView.updateAddress(place, home);
            } else if (work != null) {
                this.addressesView.updateAddress(place, work);
            } else if (other != null) {
                this.addressesView.updateAddress(place, other);
            } else {
                try {
                    // Parses the strings back to doubles for the geocoder. No address found, or an
                    // IOException, shows the generic save error.
                    List<android.location.Address> addressList = geocoder.getFromLocation(Double.valueOf(latitude), Double.valueOf(longitude), 1);

                    android.location.Address address =
                            addressList.isEmpty() ? null : addressList.get(0);

                    if (address != null) {
                        this.addressesView.addAddress(place, address);
                    } else {
                        this.addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    this.addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
                }
            }
        } else {
            this.addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
        }
    }

    @Override
    public void getStore(final Address address) {
        if (AuthUtil.instance.isSignedIn()) {
            LocationApiCall apiCall = new LocationApiCall();

            // Looks up the store closest to this customer's address; address must be non-null,
            // since its id is read before the request.
            apiCall.getClosestStoreToAddress(AuthUtil.instance.getCustomer().getId(), address.getId(), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    // A failed lookup still saves the address and leaves the cached store
                    // unchanged.
                    addressesView.saveAddress(address);
                }

                @Override
                public void onSuccess(Object response) {
                    // Only a JSONObject response is parsed, and its data object becomes the cached
                    // order store. A parse error or another response type leaves the cache
                    // unchanged, and saveAddress runs either way.
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject data = (JSONObject) response;
                            JSONObject storeObj = data.getJSONObject("data");
                            Store store = Store.parseStore(storeObj);
                            CacheUtil.getInstance().setOrderStore(store);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    addressesView.saveAddress(address);
                }
            });
        } else {
            // Signed out, the store lookup is skipped and the address is saved at once.
            this.addressesView.saveAddress(address);
        }
    }


    /**
     * Turns a fetched place into coordinate strings and passes it to getAddress, using a Geocoder
     * built from the view's lifecycle context.
     */
    @SuppressLint("WrongThread")
    private static class PlaceFetchSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<FetchPlaceResponse> {

        private final AddressesPresenter presenter;

        @Override
        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
            Place place = fetchPlaceResponse.getPlace();

            Geocoder geocoder = new Geocoder(this.presenter.addressesView.getLifecycleContext());

            presenter.getAddress(place, geocoder, String.valueOf(place.getLocation().latitude), String.valueOf(place.getLocation().longitude));
        }

        PlaceFetchSuccessListener(AddressesPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Only ApiException failures show the generic message; any other exception is dropped without
     * feedback.
     */
    private static class PlaceFetchFailureListener implements com.google.android.gms.tasks.OnFailureListener {

        private final AddressesPresenter presenter;

        @Override
        public void onFailure(Exception exception) {
            if (exception instanceof ApiException) {
                this.presenter.addressesView.showMessage(CacheUtil.getInstance().getTranslations("unable_to_save_address"));
            }
        }

        PlaceFetchFailureListener(AddressesPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
