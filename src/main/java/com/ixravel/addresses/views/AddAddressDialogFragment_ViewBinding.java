/*
 * Binds the five views of the add-address dialog to the matching public fields of
 * AddAddressDialogFragment by looking each one up by id in the given root view. The constructor
 * does all of this binding.
 */
package com.ixravel.addresses.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public class AddAddressDialogFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
    }

    /**
     * Each lookup uses findRequiredView, which throws if the id is absent, and castView, which
     * throws if the view has another type; the quoted field names appear in those error messages.
     */
    public AddAddressDialogFragment_ViewBinding(AddAddressDialogFragment target, View source) {
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source,
                R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'",
                TextInputEditText.class);
        target.note = Utils.castView(
                Utils.findRequiredView(source, R.id.note, "field 'note'"), R.id.note, "field 'note'",
                TextInputEditText.class);
        target.labelContainer = Utils.castView( Utils.findRequiredView(
                source, R.id.label_container, "field 'labelContainer'"),
                R.id.label_container,
                "field 'labelContainer'",
                MaterialCardView.class);
        target.label = Utils.castView( Utils.findRequiredView(source, R.id.label,
                "field 'label'"), R.id.label, "field 'label'", TextView.class);
        target.submit = Utils.castView(Utils.findRequiredView(source, R.id.submit,
                "field 'submit'"), R.id.submit, "field 'submit'", TextView.class);
    }
}
