/*
 * Fills each view field of OrderTrackActivity by looking up its id in the source view and casting
 * it to the field's type. ButterKnife.bind in onCreate reaches this constructor with the window's
 * decor view.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class OrderTrackActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView throws when an id is absent from the layout, and castView throws when the
     * view has another type, each message naming the field. So every field is set once bind
     * returns.
     */
    public OrderTrackActivity_ViewBinding(OrderTrackActivity target, View source) {
        target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.idLabel = Utils.castView(Utils.findRequiredView(source, R.id.id_label, "field 'idLabel'"), R.id.id_label, "field 'idLabel'", TextView.class);
        target.code = Utils.castView(Utils.findRequiredView(source, R.id.code, "field 'code'"), R.id.code, "field 'code'", TextView.class);
        target.trackingStatus = Utils.castView(Utils.findRequiredView(source, R.id.tracking_status, "field 'trackingStatus'"), R.id.tracking_status, "field 'trackingStatus'", TextView.class);
        target.cancel = Utils.castView(Utils.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'", MaterialButton.class);
        target.orderStatusesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.order_statuses_recycler_view, "field 'orderStatusesRecyclerView'"), R.id.order_statuses_recycler_view, "field 'orderStatusesRecyclerView'", RecyclerView.class);
    }

    /**
     * Empty, so unbinding leaves every field still holding its view.
     */
    @Override
    public void unbind() {
    }
}
