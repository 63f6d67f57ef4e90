/*
 * Fills the seven view fields of FilterOptionsDialogFragment from the inflated dialog layout, one
 * id at a time. Each view is found with findRequiredView and cast with castView, so a layout that
 * lacks an id or holds a different view type throws at binding time, naming the field.
 */
package com.ixravel.subscription.subhome.views;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class FilterOptionsDialogFragment_ViewBinding implements Unbinder {

    /**
     * Nothing is cleared, so the fragment's fields still point at the old views after this runs.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }

    public FilterOptionsDialogFragment_ViewBinding(FilterOptionsDialogFragment target, View source) {
        target.container = Utils.castView(Utils.findRequiredView(source,
                R.id.container, "field 'container'"),
                R.id.container, "field 'container'", ConstraintLayout.class);

        // The card field is bound to the category_image_card id, not to an id named after the
        // field.
        target.card = Utils.castView(Utils.findRequiredView(source,
                R.id.category_image_card, "field 'card'"),
                R.id.category_image_card, "field 'card'", CardView.class);

        target.apply = Utils.castView(Utils.findRequiredView(source,
                R.id.apply, "field 'apply'"),
                R.id.apply, "field 'apply'", AppCompatTextView.class);

        target.filtersList = Utils.castView(Utils.findRequiredView(source,
                R.id.list_filters, "field 'filtersList'"),
                R.id.list_filters, "field 'filtersList'", RecyclerView.class);

        target.showFollowing = Utils.castView(Utils.findRequiredView(source,
                R.id.show_following, "field 'showFollowing'"),
                R.id.show_following, "field 'showFollowing'", AppCompatTextView.class);

        // The list card and pointer image bound here are the views the dialog's slide animations
        // show and hide.
        target.listLayout = Utils.castView(Utils.findRequiredView(source,
                R.id.list_layout, "field 'listLayout'"),
                R.id.list_layout, "field 'listLayout'", CardView.class);

        target.polygon = Utils.castView(Utils.findRequiredView(source,
                R.id.polygon, "field 'polygon'"),
                R.id.polygon, "field 'polygon'", ImageView.class);
    }

}
