/*
 * Fills PhoneNumberActivity's seven widget fields from a root view by id, casting each to the
 * field's type; Utils.findRequiredView and Utils.castView throw IllegalStateException naming the
 * field if an id is absent or has another class.
 */
package com.ixravel.verification.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

public class PhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * The root view must already contain the views of activity_phone_number; back is cast to
   * ImageButton and verify to MaterialButton, so changing those widgets in the layout needs
   * matching field types.
   */
  public PhoneNumberActivity_ViewBinding(PhoneNumberActivity phoneNumberActivity, View view) {
    phoneNumberActivity.back = Utils.castView(Utils.findRequiredView(view, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    phoneNumberActivity.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    phoneNumberActivity.enter = Utils.castView(Utils.findRequiredView(view, R.id.enter, "field 'enter'"), R.id.enter, "field 'enter'", TextView.class);
    phoneNumberActivity.phoneNumberError = Utils.castView(Utils.findRequiredView(view, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
    phoneNumberActivity.send = Utils.castView(Utils.findRequiredView(view, R.id.send, "field 'send'"), R.id.send, "field 'send'", TextView.class);
    phoneNumberActivity.phoneNumber = Utils.castView(Utils.findRequiredView(view, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
    phoneNumberActivity.verify = Utils.castView(Utils.findRequiredView(view, R.id.verify, "field 'verify'"), R.id.verify, "field 'verify'", MaterialButton.class);
  }

  /**
   * Empty, so the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
