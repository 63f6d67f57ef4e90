/*
 * Assigns the three timeline row views of a TimeLineViewHolder, each looked up by id under the
 * row's root view and checked against its field type.
 */
package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder_ViewBinding implements Unbinder {
  /**
   * ButterKnife.bind in TimeLineViewHolder reaches this constructor. Each lookup throws
   * IllegalStateException, naming the field, if its id is missing or the view has the wrong class.
   */
  public TimeLineViewHolder_ViewBinding(TimeLineViewHolder target, View source) {
    target.timelineView = Utils.castView(Utils.findRequiredView(source, R.id.timeline, "field 'timelineView'"), R.id.timeline, "field 'timelineView'", TimelineView.class);
    target.time = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
