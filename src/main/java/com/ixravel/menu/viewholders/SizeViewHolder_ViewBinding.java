/*
 * Finds the container, check box and name of a size row by id and assigns them to the
 * SizeViewHolder fields. A missing id or a view of the wrong type makes ButterKnife's Utils throw
 * with the quoted field description, so the layout and the holder must agree.
 */
package com.ixravel.menu.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class SizeViewHolder_ViewBinding implements Unbinder {

    public SizeViewHolder_ViewBinding(SizeViewHolder target, View source) {
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
        target.check = Utils.castView(Utils.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'", CheckBox.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
