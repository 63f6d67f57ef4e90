/*
 * Exercises adding and editing saved addresses under Robolectric, with the device location, the
 * geocoder and the map pin all driven by the test. The fine-location permission is granted before
 * each screen is built. The shadow geocoder is given the single result it will return, and the
 * presenter's fused-location callback is called directly with a fix. Tests then tap the
 * current-location row twice or save a map pin, fill in the note of the details dialog that opens,
 * and submit it. Finally they check the stored address in the backend state, the visible list, or
 * the cached order address.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.ixravel.addresses.AddressesPresenter;
import com.ixravel.addresses.views.AddAddressDialogFragment;
import com.ixravel.addresses.views.AddressesActivity;
import com.ixravel.places.PlacesActivity;
import com.ixravel.places.PlacesPresenter;

import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.Locale;

import backend.State;

public class AddressesTest extends AccountSteps {

    /**
     * Opens the screen as it is reached from the account.
     */
    private static AddressesActivity openAddresses() {
        return openAddresses(true);
    }

    /** The address screen, from the account or (not fromAccount) to pick the order's address. */
    private static AddressesActivity openAddresses(boolean fromAccount) {
        // Granted before the activity is built, so its start-up already holds the permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fromAccount extra selects between managing addresses and picking one for the order.
        // With false, saving sets the cached order address and closes the screen, as the second
        // test shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressesActivity.class).putExtra("fromAccount", fromAccount);
        AddressesActivity addresses = Robolectric.buildActivity(AddressesActivity.class, intent).setup().get();
        settle();
        return addresses;
    }

    /** What the screen's geocoder reads at any point from now on. */
    private static void geocoderFinds(Geocoder geocoder, String line, double lat, double lng) {
        // One result with a single address line and its coordinates; the tests expect this line on
        // screen and as the saved line1.
        android.location.Address found = new android.location.Address(Locale.US);
        found.setAddressLine(0, line);
        found.setLatitude(lat);
        found.setLongitude(lng);
        // The shadow returns this list for every reverse lookup, so the coordinates the screen
        // asks about need not match the ones set here.
        Shadows.shadowOf(geocoder).setFromLocation(Collections.singletonList(found));
    }

    /** The fused location provider reports the device at the point (the SDK has no device here). */
    private static void deviceIsAt(AddressesActivity addresses, double lat, double lng) {
        // Builds one fix and hands it to the concrete presenter's location callback, the way the
        // provider would deliver a result.
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        ((AddressesPresenter) addresses.addressesPresenter).fusedLocationProvider.locationCallback
                .onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    /** The address details dialog open on the screen: its note set, then submitted. */
    private static void submitDetails(FragmentActivity activity, String note) {
        // Finds the dialog by its class's simple name as the tag, so the dialog must have been
        // shown under that tag.
        AddAddressDialogFragment dialog = (AddAddressDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AddAddressDialogFragment.class.getSimpleName());
        dialog.note.setText(note);
        dialog.submit.performClick();
        settle();
    }

    @Test
    public void anAddressIsAddedAtTheCurrentLocation() {
        State.Customer customer = signIn();
        AddressesActivity addresses = openAddresses();
        geocoderFinds(addresses.geocoder, "7 Tahlia Street, Riyadh", 24.69, 46.68);

        // The first tap asks for the device location; once the fix arrives, the row shows the
        // geocoded line, as the next assert checks.
        addresses.currentLocationContainer.performClick();
        deviceIsAt(addresses, 24.69, 46.68);
        assertEquals("7 Tahlia Street, Riyadh", addresses.currentLocation.getText().toString());
        // The second tap, on the now-filled row, leads to the details dialog for that line.
        addresses.currentLocationContainer.performClick();
        settle();
        submitDetails(addresses, "Blue door");

        // The customer had no addresses before this test, so the first stored value is the new
        // one.
        State.Address added = customer.addresses.values().iterator().next();
        assertEquals("7 Tahlia Street, Riyadh", added.attributes.get("line1"));
        assertEquals("Blue door", added.attributes.get("instructions"));
        // No label is chosen in the dialog, yet the address is stored as Home.
        assertEquals("Home", added.attributes.get("label"));
        // The doubles are compared within 1e-9.
        assertEquals(24.69, added.lat, 1e-9);
        assertTrue(visibleTexts(addresses.homeAddressesRecyclerView).contains("7 Tahlia Street, Riyadh"));
    }

    @Test
    public void anAddressAddedBesideASavedOneIsTheOrdersAddress() {
        State.Customer customer = signIn();
        savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        AddressesActivity addresses = openAddresses(false);
        geocoderFinds(addresses.geocoder, "7 Tahlia Street, Riyadh", 24.69, 46.68);

        addresses.currentLocationContainer.performClick();
        deviceIsAt(addresses, 24.69, 46.68);
        addresses.currentLocationContainer.performClick();
        settle();
        submitDetails(addresses, "Blue door");

        // The new address is stored beside the saved one rather than replacing it.
        assertEquals(2, customer.addresses.size());
        assertEquals("7 Tahlia Street, Riyadh", CacheUtil.getInstance().getOrderAddress().getAttributes().getLine1());
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void aSavedAddressIsEditedWhenItsPlaceIsPickedAgain() {
        State.Customer customer = signIn();
        State.Address home = savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        AddressesActivity addresses = openAddresses();
        // The geocoder answers with the saved address's coordinates, so the place picked is the
        // one already saved.
        geocoderFinds(addresses.geocoder, "12 Olaya Street, Riyadh", 24.71, 46.67);

        addresses.currentLocationContainer.performClick();
        deviceIsAt(addresses, 24.71, 46.67);
        addresses.currentLocationContainer.performClick();
        settle();
        submitDetails(addresses, "Second floor");

        // There is still one address, so the same place edited the saved one. Its instructions
        // change, but line1 keeps the stored text rather than the geocoder's longer line.
        assertEquals(1, customer.addresses.size());
        assertEquals("Second floor", home.attributes.get("instructions"));
        assertEquals("12 Olaya Street", home.attributes.get("line1"));
    }

    @Test
    public void anAddressIsAddedFromTheMapPin() {
        State.Customer customer = signIn();
        AddressesActivity addresses = openAddresses();
        addresses.addAddressContainer.performClick();
        PlacesActivity places = open(addresses);
        // The places screen has its own geocoder, reached through its presenter, and it is set
        // after that screen opens.
        geocoderFinds(((PlacesPresenter) places.placesPresenter).geocoder, "9 Prince Sultan Road, Riyadh", 24.72, 46.63);

        // The map comes to rest with the pin here; the Maps SDK has no server, so its camera-idle
        // listener's call is made for it.
        places.placesPresenter.getAddress(new LatLng(24.72, 46.63));
        assertEquals("9 Prince Sultan Road, Riyadh", places.address.getText().toString());
        places.save.performClick();
        settle();
        // This time the details dialog is on the places screen, not the addresses screen.
        submitDetails(places, "Villa 4");

        State.Address added = customer.addresses.values().iterator().next();
        assertEquals("9 Prince Sultan Road, Riyadh", added.attributes.get("line1"));
        assertEquals("Villa 4", added.attributes.get("instructions"));
        assertEquals(24.72, added.lat, 1e-9);
        assertTrue(places.isFinishing());
    }

    @Test
    public void aPlacesSearchWithNoServerListsNothing() {
        signIn();
        AddressesActivity addresses = openAddresses();

        // Typing shows the clear button. With no places server, the results list and its label
        // stay hidden.
        addresses.search.setText("Olaya");
        settle();

        assertEquals(View.VISIBLE, addresses.clear.getVisibility());
        assertEquals(View.GONE, addresses.searchedPlaces.getVisibility());
        assertEquals(View.GONE, addresses.searchedPlacesLabel.getVisibility());
    }
}
