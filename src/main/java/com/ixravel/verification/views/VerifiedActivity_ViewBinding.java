/*
 * Assigns VerifiedActivity's message TextView and explore Button from a root view by id, throwing
 * an IllegalStateException that names the field when an id is missing or a view has another type;
 * unbind does nothing.
 */
package com.ixravel.verification.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  public VerifiedActivity_ViewBinding(VerifiedActivity verifiedActivity, View view) {
    verifiedActivity.message = Utils.castView(Utils.findRequiredView(view, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    verifiedActivity.explore = Utils.castView(Utils.findRequiredView(view, R.id.explore, "field 'explore'"), R.id.explore, "field 'explore'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
