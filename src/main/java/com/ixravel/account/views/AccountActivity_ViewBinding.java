/*
 * Finds each view of the account layout by id and stores it in the matching public AccountActivity
 * field. ButterKnife.bind in onCreate runs this constructor against the decor view, so
 * setContentView must come first. Every lookup throws if the id is missing or the view has another
 * class, so the layout and the field types must be changed together.
 */
package com.ixravel.account.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class AccountActivity_ViewBinding implements Unbinder {
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        // The quoted text names the field only for those error messages; the id and the class are
        // what the lookup uses.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
        // action is the edit button that setupViews shows and points at EditProfileActivity.
        target.action = Utils.castView(Utils.findRequiredView(source, R.id.action, "field 'action'"), R.id.action, "field 'action'", MaterialButton.class);
        // cart is a ConstraintLayout, not a button, and setupViews hides it on this screen.
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
        // Here the field name and the id differ: details is bound to your_details_label.
        target.details = Utils.castView(Utils.findRequiredView(source, R.id.your_details_label, "field 'details'"), R.id.your_details_label, "field 'details'", TextView.class);
        target.bookmarkedAddressesLabel = Utils.castView(Utils.findRequiredView(source, R.id.bookmarked_addresses_label, "field 'bookmarkedAddressesLabel'"), R.id.bookmarked_addresses_label, "field 'bookmarkedAddressesLabel'", TextView.class);
        target.fullName = Utils.castView(Utils.findRequiredView(source, R.id.full_name, "field 'fullName'"), R.id.full_name, "field 'fullName'", TextView.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", TextView.class);
        // email can be hidden both by showEmail and by the concept check in showCustomer.
        target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", TextView.class);
        target.logOut = Utils.castView(Utils.findRequiredView(source, R.id.log_out, "field 'logOut'"), R.id.log_out, "field 'logOut'", MaterialButton.class);
        target.addAddress = Utils.castView(Utils.findRequiredView(source, R.id.add_address, "field 'addAddress'"), R.id.add_address, "field 'addAddress'", MaterialButton.class);
        // rvAddresses gets a fresh LocationsRecyclerViewAdapter from showLocations whenever there
        // are locations.
        target.rvAddresses = Utils.castView(Utils.findRequiredView(source, R.id.rv_bookmarked_addresses, "field 'rvAddresses'"), R.id.rv_bookmarked_addresses, "field 'rvAddresses'", RecyclerView.class);
        // emptyAddresses is the LinearLayout shown in place of the list when showLocations gets an
        // empty list.
        target.emptyAddresses = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses, "field 'emptyAddresses'"), R.id.empty_addresses, "field 'emptyAddresses'", LinearLayout.class);
        target.emptyAddressesTitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_title, "field 'emptyAddressesTitle'"), R.id.empty_addresses_title, "field 'emptyAddressesTitle'", TextView.class);
        target.emptyAddressesMessage = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_message, "field 'emptyAddressesMessage'"), R.id.empty_addresses_message, "field 'emptyAddressesMessage'", TextView.class);
        // emptyAdd and addAddress are separate buttons. Both open AddressesActivity, but only
        // addAddress depends on delivery being an order type.
        target.emptyAdd = Utils.castView(Utils.findRequiredView(source, R.id.empty_add, "field 'emptyAdd'"), R.id.empty_add, "field 'emptyAdd'", MaterialButton.class);
        target.emptyAddressesSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.empty_addresses_subtitle, "field 'emptyAddressesSubtitle'"), R.id.empty_addresses_subtitle, "field 'emptyAddressesSubtitle'", TextView.class);
        // changePassword is shown or hidden by showPassword and opens ChangePasswordActivity when
        // tapped.
        target.changePassword = Utils.castView(Utils.findRequiredView(source, R.id.change_password, "field 'changePassword'"), R.id.change_password, "field 'changePassword'", MaterialButton.class);
    }

    @Override
    public void unbind() {
    }
}
