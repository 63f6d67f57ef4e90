/*
 * Assigns every @BindView field of RegisterFragment from an inflated layout.
 * ButterKnife.bind(target, view) looks up the class named after the target with the _ViewBinding
 * suffix and calls this constructor. For each field, the view is looked up by id and checked
 * against the field's declared type before it is assigned. Utils here is ButterKnife's internal
 * helper class, not the app's utility class of the same name.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.carbless.android.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup runs against source, the root that RegisterFragment inflated from
   * fragment_register. The string argument such as "field 'container'" names the field in the
   * exception thrown when the id is absent from the layout or the view has another type.
   */
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    // findRequiredView fails when R.id.container is absent from source, so this layout must define
    // every id listed here.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", LinearLayout.class);
    target.firstNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.first_name_label, "field 'firstNameLabel'"), R.id.first_name_label, "field 'firstNameLabel'", TextView.class);
    target.firstNameError = Utils.castView(Utils.findRequiredView(source, R.id.first_name_error, "field 'firstNameError'"), R.id.first_name_error, "field 'firstNameError'", TextView.class);
    target.lastNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.last_name_label, "field 'lastNameLabel'"), R.id.last_name_label, "field 'lastNameLabel'", TextView.class);
    target.lastNameError = Utils.castView(Utils.findRequiredView(source, R.id.last_name_error, "field 'lastNameError'"), R.id.last_name_error, "field 'lastNameError'", TextView.class);
    target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"), R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
    target.phoneNumberPrefix = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_prefix, "field 'phoneNumberPrefix'"), R.id.phone_number_prefix, "field 'phoneNumberPrefix'", TextView.class);
    target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
    target.emailAddressLabel = Utils.castView(Utils.findRequiredView(source, R.id.email_address_label, "field 'emailAddressLabel'"), R.id.email_address_label, "field 'emailAddressLabel'", TextView.class);
    target.emailAddressError = Utils.castView(Utils.findRequiredView(source, R.id.email_address_error, "field 'emailAddressError'"), R.id.email_address_error, "field 'emailAddressError'", TextView.class);
    target.passwordLabel = Utils.castView(Utils.findRequiredView(source, R.id.password_label, "field 'passwordLabel'"), R.id.password_label, "field 'passwordLabel'", TextView.class);
    target.passwordError = Utils.castView(Utils.findRequiredView(source, R.id.password_error, "field 'passwordError'"), R.id.password_error, "field 'passwordError'", TextView.class);
    target.confirmPasswordLabel = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password_label, "field 'confirmPasswordLabel'"), R.id.confirm_password_label, "field 'confirmPasswordLabel'", TextView.class);
    target.confirmPasswordError = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password_error, "field 'confirmPasswordError'"), R.id.confirm_password_error, "field 'confirmPasswordError'", TextView.class);
    // castView checks the type given last, here TextView, so a layout change to an incompatible
    // widget fails at bind time rather than at first use.
    target.or = Utils.castView(Utils.findRequiredView(source, R.id.or, "field 'or'"), R.id.or, "field 'or'", TextView.class);
    // The four cards that frame the first-name, last-name, phone and email inputs are bound as
    // CardView, and RegisterFragment's onResume animates them.
    target.firstNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.first_name_container, "field 'firstNameContainer'"), R.id.first_name_container, "field 'firstNameContainer'", CardView.class);
    target.lastNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.last_name_container, "field 'lastNameContainer'"), R.id.last_name_container, "field 'lastNameContainer'", CardView.class);
    target.phoneNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_container, "field 'phoneNumberContainer'"), R.id.phone_number_container, "field 'phoneNumberContainer'", CardView.class);
    // This card is bound even for the concept key under which RegisterFragment hides it, so the
    // layout must keep the id.
    target.emailAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.email_address_container, "field 'emailAddressContainer'"), R.id.email_address_container, "field 'emailAddressContainer'", CardView.class);
    target.passwordContainer = Utils.castView(Utils.findRequiredView(source, R.id.password_container, "field 'passwordContainer'"), R.id.password_container, "field 'passwordContainer'", CardView.class);
    target.confirmPasswordContainer = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password_container, "field 'confirmPasswordContainer'"), R.id.confirm_password_container, "field 'confirmPasswordContainer'", CardView.class);
    // The input fields are bound as EditText, and RegisterFragment reads their text when the
    // register button is clicked.
    target.firstName = Utils.castView(Utils.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.castView(Utils.findRequiredView(source, R.id.last_name, "field 'lastName'"), R.id.last_name, "field 'lastName'", EditText.class);
    target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.emailAddress = Utils.castView(Utils.findRequiredView(source, R.id.email_address, "field 'emailAddress'"), R.id.email_address, "field 'emailAddress'", EditText.class);
    target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.castView(Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'"), R.id.confirm_password, "field 'confirmPassword'", EditText.class);
    // The three buttons are bound as Button; RegisterFragment attaches its click listeners to them
    // in setupViews.
    target.register = Utils.castView(Utils.findRequiredView(source, R.id.register, "field 'register'"), R.id.register, "field 'register'", Button.class);
    target.google = Utils.castView(Utils.findRequiredView(source, R.id.google, "field 'google'"), R.id.google, "field 'google'", Button.class);
    target.facebook = Utils.castView(Utils.findRequiredView(source, R.id.facebook, "field 'facebook'"), R.id.facebook, "field 'facebook'", Button.class);
    // The language row is typed as ConstraintLayout and is only animated, never read.
    target.languageContainer = Utils.castView(Utils.findRequiredView(source, R.id.language_container, "field 'languageContainer'"), R.id.language_container, "field 'languageContainer'", ConstraintLayout.class);
    // SegmentedButtonGroup comes from the segmented-button library, and its position picks the app
    // language in RegisterFragment.setupViews.
    target.languageSegmented = Utils.castView(Utils.findRequiredView(source, R.id.language_segmented, "field 'languageSegmented'"), R.id.language_segmented, "field 'languageSegmented'", SegmentedButtonGroup.class);
  }

  @Override
  public void unbind() {
  }
}
