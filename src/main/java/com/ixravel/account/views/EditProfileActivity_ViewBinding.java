/*
 * Binds each view EditProfileActivity uses to its field by looking up the view's id under a source
 * view and casting it to that field's widget type. Everything happens in the constructor, in one
 * pass, and unbind leaves the fields as they are.
 */
package com.ixravel.account.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * Must run once the layout holding all these ids is under source. findRequiredView throws
     * IllegalStateException on the first id it cannot find, and castView throws if the view found
     * is not of the given class, so the target is then only partly bound. The quoted description
     * string goes into those exception messages.
     */
    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title,
                "field 'title'", TextView.class);
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'",
                MaterialButton.class);
        target.action = Utils.castView(Utils.findRequiredView(source, R.id.action, "field 'action'"), R.id.action,
                "field 'action'", MaterialButton.class);
        // The field named cart is bound as a ConstraintLayout, not as a button, so changing that
        // layout element to an unrelated type makes castView fail here.
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'",
                ConstraintLayout.class);
        target.firstNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.first_name_label, "field 'firstNameLabel'"),
                R.id.first_name_label, "field 'firstNameLabel'", TextView.class);
        target.lastNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.last_name_label, "field 'lastNameLabel'"),
                R.id.last_name_label, "field 'lastNameLabel'", TextView.class);
        target.emailAddressLabel = Utils.castView(Utils.findRequiredView(source, R.id.email_address_label, "field 'emailAddressLabel'"),
                R.id.email_address_label, "field 'emailAddressLabel'", TextView.class);
        target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"),
                R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
        // Five error TextViews are bound: first name, last name, phone number, new password and
        // confirm password. None is bound for the email field.
        target.firstNameError = Utils.castView(Utils.findRequiredView(source, R.id.first_name_error, "field 'firstNameError'"),
                R.id.first_name_error, "field 'firstNameError'", TextView.class);
        target.lastNameError = Utils.castView(Utils.findRequiredView(source, R.id.last_name_error, "field 'lastNameError'"),
                R.id.last_name_error, "field 'lastNameError'", TextView.class);
        target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"),
                R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
        target.newPasswordError = Utils.castView(Utils.findRequiredView(source, R.id.new_password_error, "field 'newPasswordError'"),
                R.id.new_password_error, "field 'newPasswordError'", TextView.class);
        target.confirmPasswordError = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password_error, "field 'confirmPasswordError'"),
                R.id.confirm_password_error, "field 'confirmPasswordError'", TextView.class);
        target.firstName = Utils.castView(Utils.findRequiredView(source, R.id.first_name, "field 'firstName'"),
                R.id.first_name, "field 'firstName'", EditText.class);
        target.lastName = Utils.castView(Utils.findRequiredView(source, R.id.last_name, "field 'lastName'"),
                R.id.last_name, "field 'lastName'", EditText.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"),
                R.id.phone_number, "field 'phoneNumber'", EditText.class);
        // The field name and the id differ here: email is looked up under R.id.email_address, so
        // renaming either side must keep this pairing.
        target.email = Utils.castView(Utils.findRequiredView(source, R.id.email_address, "field 'email'"),
                R.id.email_address, "field 'email'", EditText.class);
        target.newPassword = Utils.castView(Utils.findRequiredView(source, R.id.new_password, "field 'newPassword'"),
                R.id.new_password, "field 'newPassword'", EditText.class);
        target.confirmPassword = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'"),
                R.id.confirm_password, "field 'confirmPassword'", EditText.class);
        // The email and password containers are bound as CardView and LinearLayout. Their layout
        // elements must stay those types or subclasses of them.
        target.emailContainer = Utils.castView(Utils.findRequiredView(source, R.id.email_address_container, "field 'emailContainer'"),
                R.id.email_address_container, "field 'emailContainer'", CardView.class);
        target.passwordContainer = Utils.castView(Utils.findRequiredView(source, R.id.password_container, "field 'passwordContainer'"),
                R.id.password_container, "field 'passwordContainer'", LinearLayout.class);
        // addressLabel and rvAddresses come from the bookmarked-addresses ids. The RecyclerView is
        // only found and cast here; no adapter or layout manager is set on it.
        target.addressLabel = Utils.castView(Utils.findRequiredView(source, R.id.bookmarked_addresses_label, "field 'addressLabel'"),
                R.id.bookmarked_addresses_label, "field 'addressLabel'", TextView.class);
        target.rvAddresses = Utils.castView(Utils.findRequiredView(source, R.id.rv_bookmarked_addresses, "field 'rvAddresses'"),
                R.id.rv_bookmarked_addresses, "field 'rvAddresses'", RecyclerView.class);
    }

    /**
     * Does nothing, so after unbind the target's fields still refer to the views found in the
     * constructor.
     */
    @Override
    public void unbind() {
    }
}
