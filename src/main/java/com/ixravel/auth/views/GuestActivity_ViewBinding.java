/*
 * Binds fifteen views to public fields of GuestActivity: four buttons, seven text views, two
 * CardView containers and two text inputs. Each view is found by id in the given root and cast to
 * the declared type. The lookup throws if the id is missing or the view has another type, so
 * either every field is set or construction fails. The constructor does all the work, and unbind
 * does nothing.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class GuestActivity_ViewBinding implements Unbinder {
  public GuestActivity_ViewBinding(GuestActivity target, View source) {
    // Here back is bound as a Button, whereas ForgotPasswordActivity binds its back view as an
    // ImageButton. The view in this layout must be a Button or castView throws.
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", Button.class);
    target.guest = Utils.castView(Utils.findRequiredView(source, R.id.guest, "field 'guest'"), R.id.guest, "field 'guest'", Button.class);
    target.google = Utils.castView(Utils.findRequiredView(source, R.id.google, "field 'google'"), R.id.google, "field 'google'", Button.class);
    target.facebook = Utils.castView(Utils.findRequiredView(source, R.id.facebook, "field 'facebook'"), R.id.facebook, "field 'facebook'", Button.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.firstNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.first_name_label, "field 'firstNameLabel'"), R.id.first_name_label, "field 'firstNameLabel'", TextView.class);
    target.firstNameError = Utils.castView(Utils.findRequiredView(source, R.id.first_name_error, "field 'firstNameError'"), R.id.first_name_error, "field 'firstNameError'", TextView.class);
    target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"), R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
    // The label, prefix and error are separate TextViews from the phoneNumber EditText bound
    // below.
    target.phoneNumberPrefix = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_prefix, "field 'phoneNumberPrefix'"), R.id.phone_number_prefix, "field 'phoneNumberPrefix'", TextView.class);
    target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
    target.or = Utils.castView(Utils.findRequiredView(source, R.id.or, "field 'or'"), R.id.or, "field 'or'", TextView.class);
    // The containers are bound as CardViews, separately from the firstName and phoneNumber
    // EditTexts.
    target.firstNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.first_name_container, "field 'firstNameContainer'"), R.id.first_name_container, "field 'firstNameContainer'", CardView.class);
    target.phoneNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_container, "field 'phoneNumberContainer'"), R.id.phone_number_container, "field 'phoneNumberContainer'", CardView.class);
    target.firstName = Utils.castView(Utils.findRequiredView(source, R.id.first_name, "field 'firstName'"), R.id.first_name, "field 'firstName'", EditText.class);
    target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
  }

  /**
   * Nothing is released, so the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
