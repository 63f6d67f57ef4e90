/*
 * Fills the five AddressViewHolder view fields by id from the row view, matching the @BindView ids
 * declared there.
 */
package com.ixravel.order.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddressViewHolder_ViewBinding implements Unbinder {
    public AddressViewHolder_ViewBinding(AddressViewHolder target, View source) {
        // Each lookup throws an exception if the id is missing from the layout or the view is not
        // of the field's type, so a bad layout fails when the row is created rather than when it
        // is bound.
        target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", MaterialCardView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
        target.label = Utils.castView(Utils.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'", TextView.class);
        target.line = Utils.castView(Utils.findRequiredView(source, R.id.line, "field 'line'"), R.id.line, "field 'line'", TextView.class);
        target.bookmark = Utils.castView(Utils.findRequiredView(source, R.id.bookmark, "field 'bookmark'"), R.id.bookmark, "field 'bookmark'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
    }

}
