/*
 * Binds the eleven views of ForgotPasswordDialogFragment's layout to its public fields. Each view
 * is found by id in the inflated view and cast to the declared widget type. findRequiredView and
 * castView throw when an id is missing or has another type. A layout change that drops or retypes
 * any of these ids therefore fails at binding time, before any listener runs.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class ForgotPasswordDialogFragment_ViewBinding implements Unbinder {
  public ForgotPasswordDialogFragment_ViewBinding(ForgotPasswordDialogFragment target,
      View source) {
    // This container field is the layout's own view, unrelated to the ViewGroup parameter of the
    // same name in onCreateView.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", ConstraintLayout.class);
    // The success row is bound as a ConstraintLayout, separately from the phoneNumberSuccess
    // TextView.
    target.phoneNumberSuccessContainer = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_success_container, "field 'phoneNumberSuccessContainer'"), R.id.phone_number_success_container, "field 'phoneNumberSuccessContainer'", ConstraintLayout.class);
    target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", CardView.class);
    target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageButton.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'", TextView.class);
    target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
    target.phoneNumberSuccess = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_success, "field 'phoneNumberSuccess'"), R.id.phone_number_success, "field 'phoneNumberSuccess'", TextView.class);
    target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
    // android.widget.Button is the same class as the imported Button, so spelling it out changes
    // nothing.
    target.submit = Utils.castView(Utils.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'", android.widget.Button.class);
  }

  /**
   * Empty, so no field is cleared and the fragment keeps references to its views after unbind.
   */
  @Override
  public void unbind() {
  }
}
