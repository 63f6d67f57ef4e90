/*
 * Assigns a TimeLineViewHolder's timeline, time and description fields from its row view;
 * ButterKnife.bind in the holder's constructor creates this class before initLine and setupFonts
 * use them.
 */
package com.ixravel.history.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.github.vipulasri.timelineview.TimelineView;

public class TimeLineViewHolder_ViewBinding implements Unbinder {
  public TimeLineViewHolder_ViewBinding(TimeLineViewHolder target, View source) {
    // Throws if the row layout lacks the timeline id or that view is not a TimelineView.
    target.timelineView = Utils.castView(Utils.findRequiredView(source, R.id.timeline, "field 'timelineView'"), R.id.timeline, "field 'timelineView'", TimelineView.class);
    target.time = Utils.castView(Utils.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'", TextView.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
