/*
 * Looks up the four views of an address row by id and stores them in the matching
 * LocationViewHolder fields.
 */
package com.ixravel.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class LocationViewHolder_ViewBinding implements Unbinder {
    public LocationViewHolder_ViewBinding(LocationViewHolder target, View source) {
        // findRequiredView throws when the id is missing from the row layout, and castView throws
        // when the view is not of the given class; the quoted field name only appears in those
        // errors.
        target.type = Utils.castView(Utils.findRequiredView(source, R.id.type, "field 'type'"), R.id.type, "field 'type'", TextView.class);
        target.address = Utils.castView(Utils.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'", TextView.class);
        target.zip = Utils.castView(Utils.findRequiredView(source, R.id.zip, "field 'zip'"), R.id.zip, "field 'zip'", TextView.class);
        target.delete = Utils.castView(Utils.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
