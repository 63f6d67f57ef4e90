/*
 * Fills every @BindView field of FeedbackActivity by looking up each id under the given source
 * view and casting it to the field's type. ButterKnife.bind in onCreate reaches this class by its
 * name and calls the constructor with the activity and its decor view, so setContentView must run
 * first. Every lookup is required: a missing id, or a view of another type, throws at bind time.
 * The quoted string passed with each lookup names the field in that error.
 */
package com.ixravel.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements Unbinder, the type ButterKnife.bind returns; onCreate discards that return value.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    @Override
    @CallSuper
    public void unbind() {
    }

    /**
     * Each of the activity's 24 bound fields is assigned once here, and each assignment only reads
     * from source, so their order has no effect.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        // findRequiredView throws if the id is not under source, and castView then throws if the
        // view found is not a MaterialButton.
        target.back = Utils.castView(Utils.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'", MaterialButton.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
        target.message = Utils.castView(Utils.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'", TextView.class);
        target.addImageLabel = Utils.castView(Utils.findRequiredView(source, R.id.add_image_label, "field 'addImageLabel'"), R.id.add_image_label, "field 'addImageLabel'", TextView.class);
        target.fullNameLabel = Utils.castView(Utils.findRequiredView(source, R.id.full_name_label, "field 'fullNameLabel'"), R.id.full_name_label, "field 'fullNameLabel'", TextView.class);
        target.fullNameError = Utils.castView(Utils.findRequiredView(source, R.id.full_name_error, "field 'fullNameError'"), R.id.full_name_error, "field 'fullNameError'", TextView.class);
        target.emailAddressLabel = Utils.castView(Utils.findRequiredView(source, R.id.email_address_label, "field 'emailAddressLabel'"), R.id.email_address_label, "field 'emailAddressLabel'", TextView.class);
        target.emailAddressError = Utils.castView(Utils.findRequiredView(source, R.id.email_address_error, "field 'emailAddressError'"), R.id.email_address_error, "field 'emailAddressError'", TextView.class);
        target.phoneNumberLabel = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_label, "field 'phoneNumberLabel'"), R.id.phone_number_label, "field 'phoneNumberLabel'", TextView.class);
        target.phoneNumberError = Utils.castView(Utils.findRequiredView(source, R.id.phone_number_error, "field 'phoneNumberError'"), R.id.phone_number_error, "field 'phoneNumberError'", TextView.class);
        target.commentLabel = Utils.castView(Utils.findRequiredView(source, R.id.comment_label, "field 'commentLabel'"), R.id.comment_label, "field 'commentLabel'", TextView.class);
        target.commentError = Utils.castView(Utils.findRequiredView(source, R.id.comment_error, "field 'commentError'"), R.id.comment_error, "field 'commentError'", TextView.class);
        target.fullName = Utils.castView(Utils.findRequiredView(source, R.id.full_name, "field 'fullName'"), R.id.full_name, "field 'fullName'", EditText.class);
        target.emailAddress = Utils.castView(Utils.findRequiredView(source, R.id.email_address, "field 'emailAddress'"), R.id.email_address, "field 'emailAddress'", EditText.class);
        target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'", EditText.class);
        target.comment = Utils.castView(Utils.findRequiredView(source, R.id.comment, "field 'comment'"), R.id.comment, "field 'comment'", EditText.class);
        // Bound as a CardView, the type whose visibility setupViews toggles along with the email
        // label.
        target.emailAddressContainer = Utils.castView(Utils.findRequiredView(source, R.id.email_address_container, "field 'emailAddressContainer'"), R.id.email_address_container, "field 'emailAddressContainer'", CardView.class);
        target.image = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'", ImageView.class);
        target.delete = Utils.castView(Utils.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'", ImageButton.class);
        target.uploadImage = Utils.castView(Utils.findRequiredView(source, R.id.upload_image, "field 'uploadImage'"), R.id.upload_image, "field 'uploadImage'", Button.class);
        // The field imageContainer reads id img_container; because the names differ, renaming
        // either one means changing both this line and the activity's @BindView.
        target.imageContainer = Utils.castView(Utils.findRequiredView(source, R.id.img_container, "field 'imageContainer'"), R.id.img_container, "field 'imageContainer'", CardView.class);
        target.imageEmptyContainer = Utils.castView(Utils.findRequiredView(source, R.id.image_empty_container, "field 'imageEmptyContainer'"), R.id.image_empty_container, "field 'imageEmptyContainer'", LinearLayout.class);
        target.submit = Utils.castView(Utils.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'", MaterialButton.class);
        // cart is looked up like every other field and must exist in the layout, even though the
        // activity only makes it invisible.
        target.cart = Utils.castView(Utils.findRequiredView(source, R.id.cart, "field 'cart'"), R.id.cart, "field 'cart'", ConstraintLayout.class);
    }
}
