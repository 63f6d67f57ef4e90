/*
 * Binds the views of the addresses screen to fields of AddressesActivity: the back and clear
 * buttons, the title and search field, the searched-places, home, work and other lists with their
 * labels, the current-location and add-address cards with their text and icon, and the continue
 * button. The constructor does every lookup in one pass. A layout that lacks any of these ids, or
 * holds one of them with an incompatible view type, therefore fails during binding. Fields
 * assigned before the failing lookup stay set.
 */
package com.ixravel.addresses.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;

public class AddressesActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * source is the root view searched by id; the fields of target must be non-private so that
     * these direct assignments compile.
     */
    public AddressesActivity_ViewBinding(AddressesActivity target, View source) {
        // back and clear are both cast to ImageButton, so the layout must declare them as that
        // type or a subclass.
        target.back = Utils.castView( Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
        target.clear = Utils.castView(Utils.findRequiredView(source, R.id.clear, "field 'clear'"), R.id.clear, "field 'clear'", ImageButton.class);
        target.title = Utils.castView( Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        // The labels for searched places, current location and the three saved-address groups are
        // bound separately from the lists and cards they title.
        target.searchedPlacesLabel = Utils.castView( Utils.findRequiredView(
                source, R.id.searched_places_label, "field 'searchedPlacesLabel'"),
                R.id.searched_places_label, "field 'searchedPlacesLabel'", TextView.class);
        target.currentLocationLabel = Utils.castView(Utils.findRequiredView(
                source, R.id.current_location_label, "field 'currentLocationLabel'"),
                R.id.current_location_label, "field 'currentLocationLabel'", TextView.class);
        target.currentLocation = Utils.castView( Utils.findRequiredView(source,
                R.id.current_location, "field 'currentLocation'"), R.id.current_location, "field 'currentLocation'",
                TextView.class
        );
        target.addAddress = Utils.castView( Utils.findRequiredView(source,
                        R.id.add_address, "field 'addAddress'"), R.id.add_address,
                "field 'addAddress'", TextView.class);
        target.homeAddressesLabel = Utils.castView( Utils.findRequiredView(source,
                        R.id.home_addresses_label, "field 'homeAddressesLabel'"),
                R.id.home_addresses_label,"field 'homeAddressesLabel'", TextView.class);
        target.workAddressesLabel = Utils.castView(Utils.findRequiredView(
                source, R.id.work_addresses_label, "field 'workAddressesLabel'"),
                R.id.work_addresses_label, "field 'workAddressesLabel'", TextView.class);
        target.otherAddressesLabel = Utils.castView(Utils.findRequiredView(
                source, R.id.other_addresses_label, "field 'otherAddressesLabel'"),
                R.id.other_addresses_label,
                "field 'otherAddressesLabel'", TextView.class
        );
        // The continue action is bound as a TextView, so any clickable text view in the layout
        // satisfies the cast.
        target.addressesContinue = Utils.castView(Utils.findRequiredView(
                source, R.id.addresses_continue, "field 'addressesContinue'"),
                R.id.addresses_continue,
                "field 'addressesContinue'", TextView.class);
        // search is cast to EditText, so any subclass of EditText in the layout also passes the
        // cast.
        target.search = Utils.castView( Utils.findRequiredView(
                source, R.id.search, "field 'search'"), R.id.search,
                "field 'search'", EditText.class);
        // The field name searchedPlaces differs from its id searched_places_recycler_view; the
        // error messages use the field name.
        target.searchedPlaces = Utils.castView(Utils.findRequiredView(
                source, R.id.searched_places_recycler_view, "field 'searchedPlaces'"),
                R.id.searched_places_recycler_view, "field 'searchedPlaces'", RecyclerView.class
        );
        // Home, work and other addresses each get their own RecyclerView, bound in that order.
        target.homeAddressesRecyclerView = Utils.castView( Utils.findRequiredView(
                source, R.id.home_addresses_recycler_view, "field " +
                        "'homeAddressesRecyclerView'"), R.id.home_addresses_recycler_view,
                "field 'homeAddressesRecyclerView'", RecyclerView.class
        );
        target.workAddressesRecyclerView = Utils.castView( Utils.findRequiredView(
                source, R.id.work_addresses_recycler_view,
                "field 'workAddressesRecyclerView'"), R.id.work_addresses_recycler_view,
                "field 'workAddressesRecyclerView'", RecyclerView.class
        );
        target.otherAddressesRecyclerView = Utils.castView( Utils.findRequiredView(
                source, R.id.other_addresses_recycler_view,
                "field 'otherAddressesRecyclerView'"), R.id.other_addresses_recycler_view,
                "field 'otherAddressesRecyclerView'", RecyclerView.class
        );
        // Both cards are bound as MaterialCardView, the same type the dialog uses for its label
        // container.
        target.currentLocationContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.current_location_container,
                        "field 'currentLocationContainer'"),R.id.current_location_container,
                "field 'currentLocationContainer'", MaterialCardView.class
        );
        target.addAddressContainer = Utils.castView(Utils.findRequiredView(
                source, R.id.add_address_container, "field 'addAddressContainer'"),
                R.id.add_address_container, "field 'addAddressContainer'",
                MaterialCardView.class
        );
        // currentLocationIcon is the only plain ImageView here; back and clear are ImageButtons.
        target.currentLocationIcon = Utils.castView( Utils.findRequiredView(
                source, R.id.current_location_icon, "field 'currentLocationIcon'"),
                R.id.current_location_icon, "field 'currentLocationIcon'",
                ImageView.class
        );
    }
}
