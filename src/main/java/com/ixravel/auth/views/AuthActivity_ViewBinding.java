package com.ixravel.auth.views;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

/**
 * Wires every AuthActivity view field from the layout by id; findRequired calls throw at bind time if
 * any id is missing or has a different type.
 */
public class AuthActivity_ViewBinding implements Unbinder {
  /**
   * source must be the root view holding all three ids.
   */
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    // The quoted description names the field in the exception message when the id is missing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageButton.class);
  }

  @Override
  public void unbind() {

  }
}
