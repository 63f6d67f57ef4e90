/*
 * Binds each of CheckoutActivity's annotated view fields by id. The constructor looks up every
 * view in the source view, checks its type and assigns it to the activity's public field. All
 * eight views are required, so the layout must contain each id with a matching view type.
 */
package com.ixravel.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not the expected class; the field name in each message identifies which binding failed.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
    target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
    target.thankYou = Utils.castView(Utils.findRequiredView(source, R.id.thank_you, "field 'thankYou'"), R.id.thank_you, "field 'thankYou'", TextView.class);
    target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", TextView.class);
    target.thankYouContainer = Utils.castView(Utils.findRequiredView(source, R.id.thank_you_container, "field 'thankYouContainer'"), R.id.thank_you_container, "field 'thankYouContainer'", LinearLayout.class);
    target.view = Utils.castView(Utils.findRequiredView(source, R.id.view, "field 'view'"), R.id.view, "field 'view'", Button.class);
  }

  /**
   * Nothing is released here; the activity fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
