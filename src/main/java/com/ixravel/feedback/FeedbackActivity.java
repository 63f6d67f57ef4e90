/*
 * Lets a user send feedback made of a name, email, phone, comment and at most one image, which it
 * hands to a FeedbackPresenter. The presenter is made in onCreate and started on each onResume.
 * setupViews fills in fields from the signed-in customer and wires the buttons, and submit shows
 * the loading dialog before posting the trimmed values. The chosen image is held in imageFile: the
 * picker result sets it and delete clears it. Each showError method hides its error on an empty
 * string; otherwise it shows the error and calls dismissDialogs.
 */
package com.ixravel.feedback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

    @BindView(R.id.back)
    public MaterialButton back;

    @BindView(R.id.submit)
    public MaterialButton submit;

    @BindView(R.id.cart)
    public ConstraintLayout cart;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.full_name_label)
    public TextView fullNameLabel;

    @BindView(R.id.email_address_label)
    public TextView emailAddressLabel;

    @BindView(R.id.email_address_container)
    public CardView emailAddressContainer;

    @BindView(R.id.phone_number_label)
    public TextView phoneNumberLabel;

    @BindView(R.id.comment_label)
    public TextView commentLabel;

    @BindView(R.id.full_name)
    public EditText fullName;

    @BindView(R.id.email_address)
    public EditText emailAddress;

    @BindView(R.id.phone_number)
    public EditText phoneNumber;

    @BindView(R.id.comment)
    public EditText comment;

    @BindView(R.id.full_name_error)
    public TextView fullNameError;

    @BindView(R.id.email_address_error)
    public TextView emailAddressError;

    @BindView(R.id.phone_number_error)
    public TextView phoneNumberError;

    @BindView(R.id.comment_error)
    public TextView commentError;

    @BindView(R.id.add_image_label)
    public TextView addImageLabel;

    @BindView(R.id.upload_image)
    public Button uploadImage;

    @BindView(R.id.img_container)
    public CardView imageContainer;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.delete)
    public ImageButton delete;

    @BindView(R.id.image_empty_container)
    public LinearLayout imageEmptyContainer;

    /**
     * Made in onCreate; setPresenter can replace it through the contract.
     */
    public FeedbackContract.Presenter feedbackPresenter;

    /**
     * The image sent with the feedback, or null when none is chosen or after delete; post receives
     * it as is.
     */
    public File imageFile = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Runs after setContentView so the decor view already holds the layout; ButterKnife fills
        // the @BindView fields through FeedbackActivity_ViewBinding.
        ButterKnife.bind(FeedbackActivity.this, getWindow().getDecorView());

        this.feedbackPresenter = new FeedbackPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the front, which includes after the image
        // picker closes.
        this.feedbackPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 100, the code the picker is started with below, are
        // handled; super still gets every result afterwards.
        if ((ImagePicker.shouldHandleResult(requestCode, resultCode, data, 100))) {
            ArrayList<Image> images = ImagePicker.getImages(data);
            // An empty selection keeps whatever image was chosen before.
            if (!images.isEmpty()) {
                // From Q on the picker entry is a content URI, whose bytes are copied into a
                // cache file; before Q it is read through its file path. The Glide load below
                // follows the same split.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imageFile = new File(getCacheDir(), "feedback_image.jpg");
                    try (InputStream in = getContentResolver().openInputStream(images.get(0).getUri())) {
                        // REPLACE_EXISTING lets every new pick overwrite the same cache file, so
                        // the cache holds one feedback image at most.
                        Files.copy(in, imageFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        // On a copy error the trace is only printed; imageFile still points at the
                        // cache file and the preview below is still shown.
                        e.printStackTrace();
                    }
                } else {
                    imageFile = new File(images.get(0).getPath());
                }
                Glide.with(FeedbackActivity.this)
                        .asDrawable()
                        .load(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? images.get(0).getUri() : images.get(0).getPath())
                        .into(image);
                imageContainer.setVisibility(View.VISIBLE);
                imageEmptyContainer.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and only request code 4 leads to a repeat click
        // of the upload button.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 4) {
                uploadImage.performClick();
            }
        }
    }

    @Override
    public void setPresenter(Object presenter) {
        this.feedbackPresenter = (FeedbackContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // INVISIBLE rather than GONE, so the cart still takes up its space in the layout.
        cart.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Worked out once per setupViews. A match hides the email field, gives guests a generated
        // email and prefixes the concept dialing code to the customer's mobile.
        boolean matchesConcept = CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0");
        if (AuthUtil.instance.isSignedIn()) {
            Customer customer = AuthUtil.instance.getCustomer();
            // First and last name are joined by one space; a null part shows as the text "null".
            fullName.setText(customer.getAttributes().getFirstName() + " " + customer.getAttributes().getLastName());
            emailAddress.setText(customer.getAttributes().getEmail());

            if (matchesConcept) {
                String iso = CacheUtil.getInstance().getConcept().getDialingCode();
                // The first character of the stored mobile is dropped and the concept dialing code
                // is prefixed; an empty or missing mobile is left as it is.
                String mobile = customer.getAttributes().getMobile();
                // For example, with dialing code "+44" a mobile of "07700900123" becomes
                // "+447700900123" before localizing; a null or empty mobile goes to localize
                // unchanged.
                phoneNumber.setText(Utils.localize(mobile == null || mobile.isEmpty() ? mobile : iso + mobile.substring(1)));
            } else {
                phoneNumber.setText(Utils.localize(customer.getAttributes().getMobile()));
            }
            // The comment gets focus because the other fields are already filled from the account.
            comment.requestFocus();
        } else {
            if (matchesConcept) {
                // A guest under the matching concept gets a generated address in the hidden email
                // field, so post still receives an email value.
                emailAddress.setText(Utils.generateRandomEmail());
            }
            fullName.requestFocus();
        }

        // Both the label and its container are hidden, so the whole email row disappears for the
        // matching concept.
        emailAddressLabel.setVisibility(matchesConcept ? View.GONE : View.VISIBLE);
        emailAddressContainer.setVisibility(matchesConcept ? View.GONE : View.VISIBLE);

        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is removed while the text is rewritten, because setText would
                // otherwise call afterTextChanged again without end. The cursor is set to the
                // length of the edited text, and then the watcher is added back.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(editable.length());
                phoneNumber.addTextChangedListener(this);
            }
        });

        comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the Done action sends the form and hides the keyboard; other actions return
                // false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit.performClick();
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(comment.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the reference is cleared; any cached copy stays on disk until the next pick
                // overwrites it.
                imageFile = null;
                imageContainer.setVisibility(View.GONE);
                imageEmptyContainer.setVisibility(View.VISIBLE);
            }
        });

        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From M on, if either the camera or the storage permission is missing, both are
                // requested with code 3 and this tap does not open the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    // The picker takes colors as strings, so the resource and theme colors are
                    // converted first.
                    String colorWhite = Utils.colorIntToString(ContextCompat.getColor(FeedbackActivity.this, R.color.white));
                    String colorMain = Utils.colorIntToString(Utils.getColorMain(FeedbackActivity.this));
                    // Multiple mode with a max size of 1 allows a single image, and request code
                    // 100 matches the check in onActivityResult.
                    ImagePicker.with(FeedbackActivity.this)
                            .setFolderMode(true)
                            .setFolderTitle(getString(R.string.app_name))
                            .setDirectoryName(getString(R.string.app_name))
                            .setBackgroundColor(colorWhite)
                            .setStatusBarColor(colorWhite)
                            .setToolbarColor(colorWhite)
                            .setIndicatorColor(colorMain)
                            .setPrimaryColor(colorMain)
                            .setShowNumberIndicator(false)
                            .setMultipleMode(true)
                            .setMaxSize(1)
                            .setRequestCode(100)
                            .start();
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog opens before posting; when a showError method gets a
                // non-empty message it calls dismissDialogs.
                showLoadingDialog();
                // Every field is trimmed. The phone also loses any '+' and goes through
                // Utils.toEnglish, so "+447700900123" is sent as the converted form of
                // "447700900123".
                feedbackPresenter.post(
                        fullName.getText().toString().trim(),
                        emailAddress.getText().toString().trim(),
                        Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+","")),
                        comment.getText().toString().trim(),
                        imageFile);
            }
        });
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
        back.setText(CacheUtil.getInstance().getTranslations("back", "Back"));
        // The title and the four field labels use the one-argument lookup, which has no fallback
        // text.
        title.setText(CacheUtil.getInstance().getTranslations("feedback"));
        message.setText(CacheUtil.getInstance().getTranslations("feedback_message", "We value your opinion, so please tell us about your experience with our app or about your meal."));
        addImageLabel.setText(CacheUtil.getInstance().getTranslations("add_an_image_caps", "ADD AN IMAGE"));
        uploadImage.setText(CacheUtil.getInstance().getTranslations("upload_image_caps", "UPLOAD IMAGE"));
        fullNameLabel.setText(CacheUtil.getInstance().getTranslations("full_name"));
        emailAddressLabel.setText(CacheUtil.getInstance().getTranslations("email_address"));
        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number"));
        commentLabel.setText(CacheUtil.getInstance().getTranslations("your_comment"));
        comment.setHint(CacheUtil.getInstance().getTranslations("tell_us_about_your_experience_here", "Tell us about your experience here"));
        submit.setText(CacheUtil.getInstance().getTranslations("send_feedback_caps", "SEND FEEDBACK"));
    }

    /**
     * An empty message hides the name error; any other text is shown and dismissDialogs runs. A
     * null message throws at isEmpty.
     */
    public void showErrorFullName(String error) {
        if (error.isEmpty()) {
            fullNameError.setVisibility(View.GONE);
        } else {
            fullNameError.setText(error);
            fullNameError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    /**
     * Same empty-hides rule as the name error, applied to the phone field.
     */
    public void showErrorPhoneNumber(String error) {
        if (error.isEmpty()) {
            phoneNumberError.setVisibility(View.GONE);
        } else {
            phoneNumberError.setText(error);
            phoneNumberError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    /**
     * Same rule for the email field, whose error view is hidden along with its row when the
     * concept matches.
     */
    public void showErrorEmailAddress(String error) {
        if (error.isEmpty()) {
            emailAddressError.setVisibility(View.GONE);
        } else {
            emailAddressError.setText(error);
            emailAddressError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    /**
     * Same rule for the comment field.
     */
    public void showErrorComment(String error) {
        if (error.isEmpty()) {
            commentError.setVisibility(View.GONE);
        } else {
            commentError.setText(error);
            commentError.setVisibility(View.VISIBLE);
            dismissDialogs();
        }
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName, double eventMetricValue) {
        // Forwards the call unchanged to the inherited logging method, so the presenter can log
        // through the view contract alone.
        logEventAttributesMetric(eventName, eventAttributes, eventMetricName, eventMetricValue);
    }
}
