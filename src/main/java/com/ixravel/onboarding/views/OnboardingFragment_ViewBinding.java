/*
 * Binds OnboardingFragment's seven view fields from the fragment's inflated layout. Each id is
 * resolved as a required view and cast to the field's declared type. ButterKnife.bind in
 * onCreateView reaches this, so every field is set before onViewCreated starts the presenter.
 */
package com.ixravel.onboarding.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class OnboardingFragment_ViewBinding implements Unbinder {
  /**
   * The source is the fragment_onboarding view. If the layout lacks any of these ids, binding
   * throws with the field name in the message.
   */
  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    target.imageContainer = Utils.castView(Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'"), R.id.image_container, "field 'imageContainer'", LinearLayout.class);
    // Both containers are bound even though each page shows only one of them, because setupViews
    // hides the other rather than removing it.
    target.dynamic_image_container = Utils.castView(Utils.findRequiredView(source, R.id.dynamic_image_container, "field 'dynamic_image_container'"), R.id.dynamic_image_container, "field 'dynamic_image_container'", ConstraintLayout.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
    target.dynamicImageHeader = Utils.castView(Utils.findRequiredView(source, R.id.dynamic_image_header, "field 'dynamicImageHeader'"), R.id.dynamic_image_header, "field 'dynamicImageHeader'", ImageView.class);
    target.dynamicImageContent = Utils.castView(Utils.findRequiredView(source, R.id.dynamic_image_content, "field 'dynamicImageContent'"), R.id.dynamic_image_content, "field 'dynamicImageContent'", ImageView.class);
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle'"), R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
