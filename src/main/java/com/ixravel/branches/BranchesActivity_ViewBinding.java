/*
 * Looks up each view the branches screen needs in the given root view and assigns it to the
 * matching field of the activity. Binding fails with a message naming the field when an id is
 * missing or its view has the wrong type. All binding happens once, in the constructor, and unbind
 * keeps no references and does nothing.
 */
package com.ixravel.branches;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BranchesActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a layout without one of these ids stops binding at that field.
     * The cast checks each view against the class of the field it is stored in.
     */
    public BranchesActivity_ViewBinding(BranchesActivity target, View source) {
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", ImageButton.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.slidingPanel = Utils.castView(Utils.findRequiredView(source, R.id.sliding_panel, "field 'slidingPanel'"), R.id.sliding_panel, "field 'slidingPanel'", SlidingUpPanelLayout.class);
        target.mapContainer = Utils.castView(Utils.findRequiredView(source, R.id.map_container, "field 'mapContainer'"), R.id.map_container, "field 'mapContainer'", ConstraintLayout.class);
        target.location = Utils.castView(Utils.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'", RelativeLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * This binder holds no state, so there is nothing to release here, and the activity's fields
     * keep their views.
     */
    @Override
    public void unbind() {
    }
}
