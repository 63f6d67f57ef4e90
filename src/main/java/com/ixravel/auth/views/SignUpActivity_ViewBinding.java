/*
 * Binds the sign-up screen's views to the fields of a SignUpActivity once, in the constructor.
 * Each field is filled the same way: the view with a given resource id is looked up in the source
 * view, then cast to the field's declared type. The quoted field description is used only for
 * error messages. Because every lookup is required, the layout must already be set on the source
 * before construction. A missing id or a view of the wrong type fails the whole binding at that
 * line.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Order does not matter here, since each assignment is independent. If any single lookup
     * fails, the activity is left with earlier fields bound and later fields null.
     */
    public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
        // ButterKnife's findRequiredView throws IllegalStateException naming "field 'back'" when
        // R.id.back is not in source. castView throws the same type when the view is not an
        // ImageButton.
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
        target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
        target.personalInfo = Utils.castView(Utils.findRequiredView(source, R.id.personal_info, "field 'personalInfo'"), R.id.personal_info, "field 'personalInfo'", TextView.class);
        target.firstNameError = Utils.castView(Utils.findRequiredView(source, R.id.first_name_error, "field 'firstNameError'"), R.id.first_name_error, "field 'firstNameError'", TextView.class);
        target.lastNameError = Utils.castView(Utils.findRequiredView(source, R.id.last_name_error, "field 'lastNameError'"), R.id.last_name_error, "field 'lastNameError'", TextView.class);
        target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
        target.emailError = Utils.castView(Utils.findRequiredView(source, R.id.email_error, "field 'emailError'"), R.id.email_error, "field 'emailError'", TextView.class);
        target.passwordError = Utils.castView(Utils.findRequiredView(source, R.id.password_error, "field 'passwordError'"), R.id.password_error, "field 'passwordError'", TextView.class);
        target.repeatPasswordError = Utils.castView(Utils.findRequiredView(source, R.id.repeat_password_error, "field 'repeatPasswordError'"), R.id.repeat_password_error, "field 'repeatPasswordError'", TextView.class);
        target.passwordLabel = Utils.castView(Utils.findRequiredView(source, R.id.password_label, "field 'passwordLabel'"), R.id.password_label, "field 'passwordLabel'", TextView.class);
        target.orGuest = Utils.castView(Utils.findRequiredView(source, R.id.or_guest, "field 'orGuest'"), R.id.or_guest, "field 'orGuest'", TextView.class);
        target.orSocial = Utils.castView(Utils.findRequiredView(source, R.id.or_social, "field 'orSocial'"), R.id.or_social, "field 'orSocial'", TextView.class);
        target.social = Utils.castView(Utils.findRequiredView(source, R.id.social, "field 'social'"), R.id.social, "field 'social'", TextView.class);
        target.facebookLabel = Utils.castView(Utils.findRequiredView(source, R.id.facebook_label, "field 'facebookLabel'"), R.id.facebook_label, "field 'facebookLabel'", TextView.class);
        target.googleLabel = Utils.castView(Utils.findRequiredView(source, R.id.google_label, "field 'googleLabel'"), R.id.google_label, "field 'googleLabel'", TextView.class);
        target.account = Utils.castView(Utils.findRequiredView(source, R.id.account, "field 'account'"), R.id.account, "field 'account'", TextView.class);
        target.signIn = Utils.castView(Utils.findRequiredView(source, R.id.sign_in, "field 'signIn'"), R.id.sign_in, "field 'signIn'", TextView.class);
        // From here the input fields are typed as TextInputEditText, not TextView, so the layout
        // views for these ids must be that class or a subclass.
        target.firstName = Utils.castView(Utils.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'", TextInputEditText.class);
        target.lastName = Utils.castView(Utils.findRequiredView(source, R.id.last_name, "field 'lastName'"), R.id.last_name, "field 'lastName'", TextInputEditText.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", TextInputEditText.class);
        target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", TextInputEditText.class);
        target.password = Utils.castView(Utils.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'", TextInputEditText.class);
        target.repeatPassword = Utils.castView(Utils.findRequiredView(source, R.id.repeat_password, "field 'repeatPassword'"), R.id.repeat_password, "field 'repeatPassword'", TextInputEditText.class);
        // The facebook and google fields bind to the container ids facebook_container and
        // google_container as ConstraintLayout, not to the label TextViews bound above.
        target.facebook = Utils.castView(Utils.findRequiredView(source, R.id.facebook_container, "field 'facebook'"), R.id.facebook_container, "field 'facebook'", ConstraintLayout.class);
        target.google = Utils.castView(Utils.findRequiredView(source, R.id.google_container, "field 'google'"), R.id.google_container, "field 'google'", ConstraintLayout.class);
        // Both action buttons must be MaterialButton instances in the layout, or castView fails.
        target.signUp = Utils.castView(Utils.findRequiredView(source, R.id.sign_up, "field 'signUp'"), R.id.sign_up, "field 'signUp'", MaterialButton.class);
        target.guest = Utils.castView(Utils.findRequiredView(source, R.id.guest, "field 'guest'"), R.id.guest, "field 'guest'", MaterialButton.class);
    }

    /**
     * Nothing is cleared here, so the target keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
