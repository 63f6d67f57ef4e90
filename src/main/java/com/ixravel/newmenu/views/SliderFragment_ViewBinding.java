/*
 * Binds SliderFragment's three view fields from the inflated layout by id and casts each one to
 * its widget type. A missing view or a wrong type makes the constructor throw, with the field name
 * in the message.
 */
package com.ixravel.newmenu.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class SliderFragment_ViewBinding implements Unbinder {
  public SliderFragment_ViewBinding(SliderFragment target, View source) {
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", RelativeLayout.class);
    target.loader = Utils.castView(Utils.findRequiredView(source, R.id.loader, "field 'loader'"), R.id.loader, "field 'loader'", FrameLayout.class);
    target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
