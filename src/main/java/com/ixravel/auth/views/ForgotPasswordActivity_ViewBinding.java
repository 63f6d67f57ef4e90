/*
 * Looks up each of ForgotPasswordActivity's five views by id in the given root view and assigns it
 * to the matching public field, cast to the declared widget type. findRequiredView and castView
 * throw if an id is missing or its view has another type, so the constructor either sets every
 * field or fails.
 */
package com.ixravel.auth.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    target.emailError = Utils.castView(Utils.findRequiredView(source, R.id.email_error, "field 'emailError'"), R.id.email_error, "field 'emailError'", TextView.class);
    target.email = Utils.castView(Utils.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'", TextInputEditText.class);
    target.submit = Utils.castView(Utils.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'", MaterialButton.class);
  }

  /**
   * Nothing is released here, so the activity's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
