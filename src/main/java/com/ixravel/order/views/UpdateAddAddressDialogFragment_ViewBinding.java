/*
 * Binds each view in the dialog's layout to the matching public field of
 * UpdateAddAddressDialogFragment, looking each id up under the source view and casting it to the
 * field's declared type. ButterKnife.bind in the fragment's onCreateView finds this class by its
 * name and calls the constructor, so every field is set before onViewCreated runs.
 */
package com.ixravel.order.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

public class UpdateAddAddressDialogFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is required: a missing id, or a view of the wrong type, throws an
     * IllegalStateException that names the field from the description string, so the layout must
     * contain all fifteen ids.
     */
    public UpdateAddAddressDialogFragment_ViewBinding(UpdateAddAddressDialogFragment target, View source) {
        // Each assignment stands alone, so the order of these lines does not matter; adding a
        // field to the fragment also needs a matching line here.
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
        target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", ConstraintLayout.class);
        target.card = Utils.castView(Utils.findRequiredView(source, R.id.card, "field 'card'"), R.id.card, "field 'card'", CardView.class);
        target.phoneNumberContainer = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_container, "field 'phoneNumberContainer'"), R.id.phone_number_container, "field 'phoneNumberContainer'", CardView.class);
        target.close = Utils.castView(Utils.findRequiredView(source, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageButton.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"), R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
        target.phoneNumberPrefix = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_prefix, "field 'phoneNumberPrefix'"), R.id.phone_number_prefix, "field 'phoneNumberPrefix'", TextView.class);
        target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
        target.noteLabel = Utils.castView(Utils.findRequiredView(source, R.id.note_label, "field 'noteLabel'"), R.id.note_label, "field 'noteLabel'", TextView.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
        target.note = Utils.castView(Utils.findRequiredView(source, R.id.note, "field 'note'"), R.id.note, "field 'note'", EditText.class);
        target.save = Utils.castView(Utils.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'", Button.class);
        target.skip = Utils.castView(Utils.findRequiredView(source, R.id.skip, "field 'skip'"), R.id.skip, "field 'skip'", Button.class);
        target.confirm = Utils.castView(Utils.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'", Button.class);
    }

    /**
     * Unbind clears nothing, so every field keeps pointing at its view after this call.
     */
    @Override
    public void unbind() {
    }
}
