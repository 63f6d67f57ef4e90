/*
 * Assigns every @BindView field of SignInFragment from the inflated root view when
 * ButterKnife.bind(this, rootView) runs. For each field, the constructor finds the view by its id
 * with findRequiredView and converts it to the declared type with castView. If the layout lacks an
 * id, or the view has a different type, binding throws at once, and the message names the field.
 * The order of assignments does not matter, because each field depends on only one id.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.carbless.android.R;

public class SignInFragment_ViewBinding implements Unbinder {
    /**
     * source is the root view returned by inflating fragment_sign_in. Each id below must exist in
     * that layout, or the fragment's onCreateView fails while binding.
     */
    public SignInFragment_ViewBinding(SignInFragment target, View source) {
        target.emailAddressLabel = Utils.castView(Utils.findRequiredView(source, R.id.email_address_label, "field 'emailAddressLabel'"), R.id.email_address_label, "field 'emailAddressLabel'", TextView.class);
        target.emailAddressError = Utils.castView(Utils.findRequiredView(source, R.id.email_address_error, "field 'emailAddressError'"), R.id.email_address_error, "field 'emailAddressError'", TextView.class);
        target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"), R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
        target.phoneNumberPrefix = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_prefix, "field 'phoneNumberPrefix'"), R.id.phone_number_prefix, "field 'phoneNumberPrefix'", TextView.class);
        target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
        target.passwordLabel = Utils.castView(Utils.findRequiredView(source, R.id.password_label, "field 'passwordLabel'"), R.id.password_label, "field 'passwordLabel'", TextView.class);
        target.passwordError = Utils.castView(Utils.findRequiredView(source, R.id.password_error, "field 'passwordError'"), R.id.password_error, "field 'passwordError'", TextView.class);
        target.forgotPassword = Utils.castView(Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword'"), R.id.forgot_password, "field 'forgotPassword'", TextView.class);
        // The view with id or must be a TextView, since castView checks it against TextView.class.
        target.or = Utils.castView(Utils.findRequiredView(source, R.id.or, "field 'or'"), R.id.or, "field 'or'", TextView.class);
        target.emailAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.email_address_container, "field 'emailAddressContainer'"), R.id.email_address_container, "field 'emailAddressContainer'", CardView.class);
        target.phoneNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_container, "field 'phoneNumberContainer'"), R.id.phone_number_container, "field 'phoneNumberContainer'", CardView.class);
        target.passwordContainer = Utils.castView(Utils.findRequiredView(source, R.id.password_container, "field 'passwordContainer'"), R.id.password_container, "field 'passwordContainer'", CardView.class);
        target.emailAddress = Utils.castView(Utils.findRequiredView(source, R.id.email_address, "field 'emailAddress'"), R.id.email_address, "field 'emailAddress'", EditText.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
        target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", EditText.class);
        target.signIn = Utils.castView(Utils.findRequiredView(source, R.id.sign_in, "field 'signIn'"), R.id.sign_in, "field 'signIn'", Button.class);
        target.guest = Utils.castView(Utils.findRequiredView(source, R.id.guest, "field 'guest'"), R.id.guest, "field 'guest'", Button.class);
        target.google = Utils.castView(Utils.findRequiredView(source, R.id.google, "field 'google'"), R.id.google, "field 'google'", Button.class);
        target.facebook = Utils.castView(Utils.findRequiredView(source, R.id.facebook, "field 'facebook'"), R.id.facebook, "field 'facebook'", Button.class);
        target.languageContainer = Utils.castView(Utils.findRequiredView(source, R.id.language_container, "field 'languageContainer'"), R.id.language_container, "field 'languageContainer'", ConstraintLayout.class);
        // The last lookup is typed as SegmentedButtonGroup, which setupViews relies on when it
        // calls setPosition and adds a position listener.
        target.languageSegmented = Utils.castView(Utils.findRequiredView(source, R.id.language_segmented, "field 'languageSegmented'"), R.id.language_segmented, "field 'languageSegmented'", SegmentedButtonGroup.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
