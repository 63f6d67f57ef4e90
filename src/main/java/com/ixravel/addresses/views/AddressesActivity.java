/*
 * Runs the address book screen on the model-view-presenter pattern. onCreate binds the views,
 * builds the Places client, the geocoder and the presenter, then starts the presenter; by the
 * BasePresenter contract that start call sets up the widgets, so the bound fields must exist
 * before it runs. The presenter answers through the View methods: showAddresses, showPlaces,
 * showLocation, addAddress, updateAddress and saveAddress. The screen keeps the picked saved
 * address itself, and the highlighted row of each list in that list's adapter.
 */
package com.ixravel.addresses.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.addresses.AddressesPresenter;
import com.ixravel.addresses.adapters.AddressesRecyclerViewAdapter;
import com.ixravel.addresses.adapters.PlacesRecyclerViewAdapter;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.location.FusedLocationProvider;
import com.ixravel.places.PlacesActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.AnimUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The customer's address book, and where a delivery address is picked: the saved addresses by
 * label (home, work, other), a search of places, the current location and the map picker to add a
 * new one. A place picked in the search, or the current location, is matched against the saved
 * addresses and updated or added (the add dialog asks for the phone number, label and note).
 * <p>
 * The extras tell who opened it: "fromAccount" (the account screen) only manages the addresses;
 * "fromSubs" (the pre-made plan) returns RESULT_OK once an address is added; otherwise (the order
 * type screen, with "home", "menu" or "cart") the address chosen becomes the order's delivery
 * address and the screen closes.
 */
public class AddressesActivity extends BaseActivity implements AddressesContract.View {

    /**
     * Request code for the location permission; onRequestPermissionsResult checks it before trying
     * to find the device again.
     */
    public static final int LOCATION_REQUEST = 101;

    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.clear)
    public ImageButton clear;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.searched_places_label)
    public TextView searchedPlacesLabel;
    @BindView(R.id.current_location_label)
    public TextView currentLocationLabel;
    @BindView(R.id.current_location)
    public TextView currentLocation;
    @BindView(R.id.add_address)
    public TextView addAddress;
    @BindView(R.id.home_addresses_label)
    public TextView homeAddressesLabel;
    @BindView(R.id.work_addresses_label)
    public TextView workAddressesLabel;
    @BindView(R.id.other_addresses_label)
    public TextView otherAddressesLabel;
    @BindView(R.id.addresses_continue)
    public TextView addressesContinue;
    @BindView(R.id.search)
    public EditText search;
    @BindView(R.id.searched_places_recycler_view)
    public RecyclerView searchedPlaces;
    @BindView(R.id.home_addresses_recycler_view)
    public RecyclerView homeAddressesRecyclerView;
    @BindView(R.id.work_addresses_recycler_view)
    public RecyclerView workAddressesRecyclerView;
    @BindView(R.id.other_addresses_recycler_view)
    public RecyclerView otherAddressesRecyclerView;
    @BindView(R.id.current_location_container)
    public MaterialCardView currentLocationContainer;
    @BindView(R.id.add_address_container)
    public MaterialCardView addAddressContainer;
    @BindView(R.id.current_location_icon)
    public ImageView currentLocationIcon;

    public AddressesContract.Presenter addressesPresenter;
    /**
     * Created once in onCreate and passed to every place search and place lookup.
     */
    public PlacesClient placesClient;
    /**
     * Turns coordinates into address lines, both in showLocation and when the found location is
     * taken.
     */
    public Geocoder geocoder;

    /**
     * Lists the search results that the presenter holds; its selected index highlights one row,
     * and -1 highlights none.
     */
    public PlacesRecyclerViewAdapter placesAdapter;
    public AddressesRecyclerViewAdapter homeAdapter;
    public AddressesRecyclerViewAdapter workAdapter;
    public AddressesRecyclerViewAdapter otherAdapter;

    /**
     * Set once from the intent extras in onCreate. These flags decide what saveAddress does and
     * whether continue can appear.
     */
    public boolean fromAccount;
    public boolean fromSubs;

    /**
     * The saved address picked in the lists, which continue takes.
     */
    public Address selectedAddress;

    /**
     * Where the device is, once found; tapping the current location again takes it.
     */
    public LatLng location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresses);
        ButterKnife.bind(this, getWindow().getDecorView());

        fromAccount = getIntent().getBooleanExtra("fromAccount", false);
        fromSubs = getIntent().getBooleanExtra("fromSubs", false);

        // Places must be initialized before createClient is called; the check skips initializing
        // again when it has already been done.
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(getApplicationContext(), getString(R.string.google_maps_key));
        }
        placesClient = Places.createClient(this);
        geocoder = new Geocoder(this);

        // Constructed before start, because start calls setupViews and the adapters built there
        // take this presenter.
        addressesPresenter = new AddressesPresenter(this);
        addressesPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so an address added on the map picker shows up.
        showLoadingDialog();
        // The loading dialog shown here is dismissed when the presenter answers with showAddresses
        // or showMessage.
        addressesPresenter.getAddresses(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
    }

    /**
     * Overrides the untyped BaseView overload and casts, so a presenter that calls
     * setPresenter(this) lands here.
     */
    @Override
    public void setPresenter(Object presenter) {
        addressesPresenter = (AddressesContract.Presenter) presenter;
    }

    /**
     * The geocoder takes its context from here; the activity serves as that context.
     */
    @Override
    public Context getLifecycleContext() {
        return this;
    }

    @Override
    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        title.setText(cacheUtil.getTranslations("addresses_caps", "ADDRESSES"));
        search.setHint(cacheUtil.getTranslations("search_for_a_place", "Search for a place"));
        searchedPlacesLabel.setText(cacheUtil.getTranslations("searched_places_caps", "SEARCHED PLACES"));
        currentLocationLabel.setText(cacheUtil.getTranslations("current_location", "Current location"));
        currentLocation.setText(cacheUtil.getTranslations("tap_to_find_your_location", "Tap to find your location"));
        addAddress.setText(cacheUtil.getTranslations("add_new_address_caps", "ADD NEW ADDRESS"));
        // These three labels are upper-cased here, while the other labels use their own caps keys.
        homeAddressesLabel.setText(cacheUtil.getTranslations("home", "Home").toUpperCase());
        workAddressesLabel.setText(cacheUtil.getTranslations("work", "Work").toUpperCase());
        otherAddressesLabel.setText(cacheUtil.getTranslations("other", "Other").toUpperCase());
        addressesContinue.setText(cacheUtil.getTranslations("continue_caps", "CONTINUE"));
    }

    @Override
    public void setupFonts() {
        FontHandler fontHandler = FontHandler.getInstance();
        title.setTypeface(fontHandler.getSemiboldFont());
        search.setTypeface(fontHandler.getMediumFont());
        searchedPlacesLabel.setTypeface(fontHandler.getMediumFont());
        currentLocationLabel.setTypeface(fontHandler.getMediumFont());
        currentLocation.setTypeface(fontHandler.getRegularFont());
        addAddress.setTypeface(fontHandler.getMediumFont());
        homeAddressesLabel.setTypeface(fontHandler.getMediumFont());
        workAddressesLabel.setTypeface(fontHandler.getMediumFont());
        otherAddressesLabel.setTypeface(fontHandler.getMediumFont());
        addressesContinue.setTypeface(fontHandler.getSemiboldFont());
    }

    @Override
    public void setupViews() {
        back.setOnClickListener(v -> onBackPressed());

        searchedPlaces.setLayoutManager(new LinearLayoutManager(this));
        searchedPlaces.setNestedScrollingEnabled(false);
        placesAdapter = new PlacesRecyclerViewAdapter(this, addressesPresenter);
        searchedPlaces.setAdapter(placesAdapter);

        // The flag pairs (true, false), (false, true) and (false, false) pick home, work and
        // other; they match the pairs that getAddressesCount reads.
        homeAdapter = addressesList(homeAddressesRecyclerView, true, false);
        workAdapter = addressesList(workAddressesRecyclerView, false, true);
        otherAdapter = addressesList(otherAddressesRecyclerView, false, false);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input that is only whitespace, such as "  ", count as empty: the
                // results are hidden and no search is sent.
                String query = s.toString().trim();
                clear.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
                if (query.isEmpty()) {
                    showPlaces(new ArrayList<>());
                } else {
                    addressesPresenter.searchPlaces(placesClient, query);
                }
            }
        });
        clear.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which hides this button and the results.
        clear.setOnClickListener(v -> search.setText(""));
        // Starts with no query, so the results label and the results list are hidden.
        showPlaces(new ArrayList<>());

        currentLocationContainer.setOnClickListener(v -> {
            // The first tap finds the device; a tap once it is found takes that place.
            if (location != null) {
                showLoadingDialog();
                // A null place makes the presenter match the saved addresses by these coordinates
                // alone; String.valueOf gives, for example, "51.5" for 51.5.
                addressesPresenter.getAddress(null, geocoder, String.valueOf(location.latitude), String.valueOf(location.longitude));
            } else {
                findLocation();
            }
        });

        addAddressContainer.setOnClickListener(v -> {
            // The new address shows up when this screen resumes, because onResume reloads the
            // lists.
            startActivity(new Intent(this, PlacesActivity.class));
            overridePendingTransition(AnimUtil.inF(), AnimUtil.inS());
        });

        // Managing addresses needs no choice to go on with.
        addressesContinue.setVisibility(View.GONE);
        addressesContinue.setBackgroundColor(Utils.getColorMain(this));
        addressesContinue.setTextColor(ContextCompat.getColor(this, R.color.white));
        addressesContinue.setOnClickListener(v -> {
            // Continue does nothing until a saved address is picked; getStore then leads to
            // saveAddress.
            if (selectedAddress != null) {
                showLoadingDialog();
                addressesPresenter.getStore(selectedAddress);
            }
        });
    }

    /**
     * Builds one of the three address lists. Its adapter is returned so that showAddresses and
     * selectAddress can reset the highlighted row.
     */
    public final AddressesRecyclerViewAdapter addressesList(RecyclerView recyclerView, boolean home, boolean work) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        AddressesRecyclerViewAdapter adapter = new AddressesRecyclerViewAdapter(this, addressesPresenter, home, work);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * Asks for the location permission first when it is not granted yet.
     */
    public final void findLocation() {
        // Runtime permission requests exist only from API 23 (M); on older versions the permission
        // is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult, which calls this method again
            // once the permission is granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST);
        } else {
            currentLocation.setText(CacheUtil.getInstance().getTranslations("finding_your_location", "Finding your location..."));
            addressesPresenter.getLocation(new FusedLocationProvider(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_REQUEST) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findLocation();
            } else {
                showMessage(CacheUtil.getInstance().getTranslations("location_permission_denied", "Location permission is needed to find you"));
            }
        }
    }

    @Override
    public void showLocation(LatLng location) {
        // The geocoder's first line names the place; an unnamed place keeps the prompt.
        String line = addressesPresenter.getLocation(geocoder, location);
        if (!line.isEmpty()) {
            this.location = location;
            currentLocation.setText(line);
        } else {
            // Clearing the location makes the next tap search for the device again, instead of
            // taking a place with no address.
            this.location = null;
            currentLocation.setText(CacheUtil.getInstance().getTranslations("no_address_found", "No Address Found"));
        }
    }

    @Override
    public void showPlaces(ArrayList<AutocompletePrediction> places) {
        // The selection is reset on each new result list so that an old index does not highlight a
        // row in the new results.
        placesAdapter.selected = -1;
        placesAdapter.notifyDataSetChanged();
        boolean hasPlaces = !places.isEmpty();
        searchedPlacesLabel.setVisibility(hasPlaces ? View.VISIBLE : View.GONE);
        searchedPlaces.setVisibility(hasPlaces ? View.VISIBLE : View.GONE);
    }

    @Override
    public void selectPlace(int position) {
        // A negative position only clears the highlight and starts no lookup.
        placesAdapter.selected = position;
        placesAdapter.notifyDataSetChanged();
        // A picked place is looked up and added, or matched to the saved one.
        if (position >= 0) {
            showLoadingDialog();
            addressesPresenter.getPlace(placesClient, position);
        }
    }

    @Override
    public void showPlace(Place place) {
        // Setting the text fires the text watcher, which runs a search for this name.
        search.setText(place.getDisplayName());
    }

    @Override
    public void showAddresses(LinkedList<Address> homeAddresses, LinkedList<Address> workAddresses, LinkedList<Address> otherAddresses) {
        // Dismisses the loading dialog opened in onResume or after a save. Every selection is
        // reset because the reloaded lists can put other addresses at the old positions.
        dismissDialogs();
        selectedAddress = null;
        homeAdapter.selected = -1;
        workAdapter.selected = -1;
        otherAdapter.selected = -1;
        homeAdapter.notifyDataSetChanged();
        workAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();

        homeAddressesLabel.setVisibility(homeAddresses.isEmpty() ? View.GONE : View.VISIBLE);
        workAddressesLabel.setVisibility(workAddresses.isEmpty() ? View.GONE : View.VISIBLE);
        otherAddressesLabel.setVisibility(otherAddresses.isEmpty() ? View.GONE : View.VISIBLE);
        // Continue stays hidden until a row is picked in the new lists.
        addressesContinue.setVisibility(View.GONE);
    }

    @Override
    public void selectAddressHome(int position) {
        selectAddress(homeAdapter, position, addressesPresenter.getAddressHome(position));
    }

    @Override
    public void selectAddressWork(int position) {
        selectAddress(workAdapter, position, addressesPresenter.getAddressWork(position));
    }

    @Override
    public void selectAddressOther(int position) {
        selectAddress(otherAdapter, position, addressesPresenter.getAddressOther(position));
    }

    /**
     * One saved address at a time is picked, across the three lists.
     */
    public final void selectAddress(AddressesRecyclerViewAdapter adapter, int position, Address address) {
        // Only the list that was tapped keeps its position. For example, picking work row 2 gives
        // home -1, work 2 and other -1.
        for (AddressesRecyclerViewAdapter listAdapter : new AddressesRecyclerViewAdapter[]{homeAdapter, workAdapter, otherAdapter}) {
            listAdapter.selected = listAdapter == adapter ? position : -1;
            listAdapter.notifyDataSetChanged();
        }
        selectedAddress = address;
        // The account screen only manages the addresses, so there is nothing to go on with.
        addressesContinue.setVisibility(address != null && !fromAccount ? View.VISIBLE : View.GONE);
    }

    /**
     * A new place: the dialog asks for the phone number, label and note before it is saved.
     */
    @Override
    public void addAddress(Place place, android.location.Address address) {
        // Closes the loading dialog opened by selectPlace or by the current location tap before
        // the add dialog appears.
        dismissDialogs();
        // The null argument means there is no saved address to fill the dialog with.
        AddAddressDialogFragment.newInstance((dialog, phoneNumber, label, note) -> {
            showLoadingDialog();
            addressesPresenter.addAddress(place, address, phoneNumber, label, note);
        }, null).show(getSupportFragmentManager(), AddAddressDialogFragment.class.getSimpleName());
    }

    /**
     * A place already saved: the dialog shows its details to change.
     */
    @Override
    public void updateAddress(Place place, Address address) {
        dismissDialogs();
        AddAddressDialogFragment dialogFragment = AddAddressDialogFragment.newInstance((dialog, phoneNumber, label, note) -> {
            showLoadingDialog();
            // The changes are written onto the saved Address object itself, and then that object
            // is sent to the presenter.
            address.getAttributes().setLabel(label);
            address.getAttributes().setTelephone(phoneNumber);
            address.getAttributes().setInstructions(note);
            addressesPresenter.updateAddress(address);
        }, address);
        dialogFragment.address = address;
        dialogFragment.show(getSupportFragmentManager(), AddAddressDialogFragment.class.getSimpleName());
    }

    /**
     * The address was added, updated or chosen, and the store for it looked up.
     */
    @Override
    public void saveAddress(Address address) {
        dismissDialogs();
        search.setText("");
        // From the account screen, the lists reload and the screen stays open.
        if (fromAccount) {
            addressesPresenter.getAddresses(false);
        } else if (fromSubs) {
            // The pre-made plan screen only needs to know that an address now exists.
            setResult(RESULT_OK);
            finish();
        } else {
            // Any other caller gets a delivery order pointed at this address.
            CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
            CacheUtil.getInstance().setOrderAddress(address);
            // The order now points at a saved address.
            CacheUtil.getInstance().setOrderDeliveryAddress(null);
            finish();
            overridePendingTransition(AnimUtil.outF(), AnimUtil.outS());
        }
    }

    @Override
    public void showMessage(String message) {
        // Closes any loading dialog, so a failed request does not leave the screen blocked.
        dismissDialogs();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
