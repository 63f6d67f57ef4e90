/*
 * Connects CodeDialogFragment's widget fields to the views of an inflated layout. The constructor
 * looks up each id under the given root view with Utils.findRequiredView, casts the result with
 * Utils.castView to the field's widget class, and stores it on the fragment. Both helpers throw
 * IllegalStateException naming the field when the id is missing or the view has another type. The
 * root view must already hold the dialog's layout when the binding is built, and all fields are
 * set in that single pass.
 */
package com.ixravel.verification.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;

/**
 * Initialises the View For the CodeDialogFragment
 */
public class CodeDialogFragment_ViewBinding implements Unbinder {
    /**
     * Assigns the eighteen fields in the order listed, so a failure on any id stops the pass and
     * leaves the later fields unset.
     */
    public CodeDialogFragment_ViewBinding(CodeDialogFragment codeDialogFragment, View view) {
        // The quoted description is used only in the exception message, to name the field whose
        // view could not be found or cast.
        codeDialogFragment.container = Utils.castView(Utils.findRequiredView(view, R.id.container, "field 'container'"), R.id.container, "field 'container'", ConstraintLayout.class);
        codeDialogFragment.content = Utils.castView(Utils.findRequiredView(view, R.id.content, "field 'content'"), R.id.content, "field 'content'", ConstraintLayout.class);
        codeDialogFragment.card = Utils.castView(Utils.findRequiredView(view, R.id.card, "field 'card'"), R.id.card, "field 'card'", CardView.class);
        codeDialogFragment.codeContainer = Utils.castView(Utils.findRequiredView(view, R.id.code_container, "field 'codeContainer'"), R.id.code_container, "field 'codeContainer'", CardView.class);
        codeDialogFragment.close = Utils.castView(Utils.findRequiredView(view, R.id.close, "field 'close'"), R.id.close, "field 'close'", ImageButton.class);
        codeDialogFragment.title = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        codeDialogFragment.codeError = Utils.castView(Utils.findRequiredView(view, R.id.code_error, "field 'codeError'"), R.id.code_error, "field 'codeError'", TextView.class);
        codeDialogFragment.countMessage = Utils.castView(Utils.findRequiredView(view, R.id.count_message, "field 'countMessage'"), R.id.count_message, "field 'countMessage'", TextView.class);
        codeDialogFragment.count = Utils.castView(Utils.findRequiredView(view, R.id.count, "field 'count'"), R.id.count, "field 'count'", TextView.class);
        codeDialogFragment.resendMessage = Utils.castView(Utils.findRequiredView(view, R.id.resend_message, "field 'resendMessage'"), R.id.resend_message, "field 'resendMessage'", TextView.class);
        codeDialogFragment.resend = Utils.castView(Utils.findRequiredView(view, R.id.resend, "field 'resend'"), R.id.resend, "field 'resend'", TextView.class);
        codeDialogFragment.phoneNumber = Utils.castView(Utils.findRequiredView(view, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", TextView.class);
        codeDialogFragment.code = Utils.castView(Utils.findRequiredView(view, R.id.code, "field 'code'"), R.id.code, "field 'code'", EditText.class);
        // Here R.id.back is cast to Button, while PhoneNumberActivity's binding casts the same id
        // to ImageButton; each cast holds only for the layout that binding's root view comes from.
        codeDialogFragment.back = Utils.castView(Utils.findRequiredView(view, R.id.back, "field 'back'"), R.id.back, "field 'back'", Button.class);
        codeDialogFragment.sendConfirm = Utils.castView(Utils.findRequiredView(view, R.id.send_confirm, "field 'sendConfirm'"), R.id.send_confirm, "field 'sendConfirm'", Button.class);
        codeDialogFragment.countContainer = Utils.castView(Utils.findRequiredView(view, R.id.count_container, "field 'countContainer'"), R.id.count_container, "field 'countContainer'", LinearLayout.class);
        codeDialogFragment.resendContainer = Utils.castView(Utils.findRequiredView(view, R.id.resend_container, "field 'resendContainer'"), R.id.resend_container, "field 'resendContainer'", LinearLayout.class);
        codeDialogFragment.label = Utils.castView(Utils.findRequiredView(view, R.id.label, "field 'label'"), R.id.label, "field 'label'", TextView.class);
    }

    /**
     * Does nothing, so the fragment's fields keep their view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
