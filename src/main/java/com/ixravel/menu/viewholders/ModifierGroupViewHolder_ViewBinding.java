/*
 * Fills ModifierGroupViewHolder's five view fields by id, casting each found view to its field's
 * declared type.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class ModifierGroupViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup fails with an error naming the field if the id is absent from the layout, and
     * each cast fails on a view of another type.
     */
    public ModifierGroupViewHolder_ViewBinding(ModifierGroupViewHolder target, View source) {
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.minimumMaximum = Utils.castView(Utils.findRequiredView(source, R.id.minimum_maximum, "field 'minimumMaximum'"), R.id.minimum_maximum, "field 'minimumMaximum'", TextView.class);
        target.select = Utils.castView(Utils.findRequiredView(source, R.id.select, "field 'select'"), R.id.select, "field 'select'", TextView.class);
        target.free = Utils.castView(Utils.findRequiredView(source, R.id.free, "field 'free'"), R.id.free, "field 'free'", TextView.class);
        // The recycler_view id must resolve to an androidx RecyclerView.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Empty; the bound fields are left in place.
     */
    @Override
    public void unbind() {
    }
}
