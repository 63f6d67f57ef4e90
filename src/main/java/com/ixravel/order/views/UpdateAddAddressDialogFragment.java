/*
 * Shows a full-screen dialog with a transparent background whose card scales and fades in when the
 * views are set up and scales and fades out before it is dismissed. Setup must run in order:
 * onCreateView inflates the layout and binds the fields, then onViewCreated runs setupViews and
 * setupTranslations, both of which read those fields. Back, a tap on the backdrop and the close
 * button all go through onDismiss, so each of them plays the closing animation before the dialog
 * goes away. Callers set onAction, and optionally updateAddress, before the buttons are used.
 */
package com.ixravel.order.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Dialog that collects a phone number and a note to the driver and hands both to the OnAction
 * callback. Signed-in users get skip and confirm; guests get save and the phone input. Most
 * OrderContract.View methods are no-ops here.
 */
public class UpdateAddAddressDialogFragment extends BaseDialogFragment implements OrderContract.View {
    /**
     * Receives the phone and the note; skip calls it without a guard, while confirm and save catch
     * a NullPointerException and then do nothing.
     */
    public OnAction onAction;
    /**
     * Stored by setPresenter; no other method in this class reads it.
     */
    public OrderContract.Presenter orderPresenter;
    /**
     * When non-null by the time setupViews runs, its instructions prefill the note field.
     */
    public Address updateAddress = null;

    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.content)
    public ConstraintLayout content;

    @BindView(R.id.card)
    public CardView card;

    @BindView(R.id.close)
    public ImageButton close;

    @BindView(R.id.phone_number)
    public EditText phoneNumber;

    @BindView((R.id.phone_number_error))
    public TextView phoneNumberError;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.phone_number_label)
    public TextView phoneNumberLabel;

    @BindView(R.id.phone_number_container)
    public CardView phoneNumberContainer;

    @BindView(R.id.phone_number_prefix)
    public TextView phoneNumberPrefix;

    @BindView(R.id.note)
    public EditText note;

    @BindView(R.id.note_label)
    public TextView noteLabel;

    @BindView(R.id.save)
    public Button save;

    @BindView(R.id.skip)
    public Button skip;

    @BindView(R.id.confirm)
    public Button confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is given this view but not kept here; orderPresenter is only filled if
        // setPresenter is called with it.
        new OrderPresenter(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding back on the dialog itself routes it through this fragment's onDismiss, so
        // back plays the closing animation instead of closing at once.
        Dialog d = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDismiss(getDialog());
            }
        };
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_update_add_address, container, false);
        // Binding must happen here, before onViewCreated calls setupViews, or every bound field
        // would still be null there.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: a presenter of any other type throws ClassCastException.
        this.orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        // The container fills the window, so a tap on the area around the card closes with the
        // same animation as close and back.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });

        // Scale from 0 to 1 about the card's centre plus a fade from transparent to opaque, both
        // 300 ms and held at their end state; the set's interpolator is shared by both.
        AnimationSet topAni = new AnimationSet(true);
        Animation ani1 = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        ani1.setDuration(300);
        ani1.setFillBefore(true);
        ani1.setFillAfter(true);
        topAni.addAnimation(ani1);
        Animation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setDuration(300);
        ani.setFillBefore(true);
        ani.setFillAfter(true);
        topAni.addAnimation(ani);

        card.startAnimation(topAni);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(getDialog());
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefix loses its plus and is joined to the typed number, so prefix +44 and
                // number 7700900123 give 447700900123.
                String phone = phoneNumberPrefix.getText().toString().trim().replace("+", "") + phoneNumber.getText().toString().trim();
                // Skip always passes an empty note, whatever was typed.
                onAction.onConfirm(phone, "");

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(UpdateAddAddressDialogFragment.this.note.getWindowToken(), 0);

            }
        });

        // A plus is added only when the cached dialing code lacks one: 44 becomes +44 and +44
        // stays +44, and both go through Utils.localize.
        String dialingCode = CacheUtil.getInstance().getConcept().getDialingCode();

        phoneNumberPrefix.setText(dialingCode.contains("+") ? Utils.localize(dialingCode) : Utils.localize(("+" + dialingCode)));

        // Signed-in users get skip and confirm and no visible phone input, but the hidden field is
        // still filled from their stored mobile so that skip and confirm can send it.
        if (AuthUtil.instance.isSignedIn()) {
            phoneNumberLabel.setVisibility(View.GONE);
            skip.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            phoneNumberContainer.setVisibility(View.GONE);

            // For this concept key the first character after removing the plus is dropped, not the
            // dialing code; any other key strips the dialing code, without its plus, from the start
            // of the stored mobile. An empty mobile stays empty.
            if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0") && !TextUtils.isEmpty(AuthUtil.instance.getCustomer().getAttributes().getMobile())) {
                String num = AuthUtil.instance.getCustomer().getAttributes().getMobile().replace("+", "").substring(1);
                phoneNumber.setText(Utils.localize(num));
            } else {
                String mobile = AuthUtil.instance.getCustomer().getAttributes().getMobile().replace("+", "");
                String code = dialingCode.replace("+", "");
                // Example: mobile +441234567890 with dialing code +44 becomes 441234567890, then
                // 1234567890; a mobile that does not start with the code is used whole.
                String num = mobile.startsWith(code) ? mobile.substring(code.length()) : mobile;

                phoneNumber.setText(Utils.localize(num));
            }
            noteLabel.setVisibility(View.GONE);
        } else {
            // Guests get save plus the visible phone input and both labels.
            skip.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);

            phoneNumberLabel.setVisibility(View.VISIBLE);
            phoneNumberContainer.setVisibility(View.VISIBLE);
            noteLabel.setVisibility(View.VISIBLE);

        }

        TextWatcher phoneNumberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the text, since setText would
                // otherwise call afterTextChanged again without end; it then moves the cursor and
                // registers itself again.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                phoneNumber.setSelection(s.length());
                phoneNumber.addTextChangedListener(this);
            }
        };

        phoneNumber.addTextChangedListener(phoneNumberWatcher);

        // The prefill happens only here, so setting updateAddress after the view is created has no
        // effect on the note.
        if (updateAddress != null)
            note.setText(updateAddress.getAttributes().getInstructions());

        note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard behaves like the visible confirm or save button; other IME
                // actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (confirm.getVisibility() == View.VISIBLE ? confirm : save).performClick();
                    // The keyboard is hidden after the button's click handler has run.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds the phone the same way as skip, but passes the typed note; the
                    // keyboard is hidden only if the callback returns normally.
                    String phone = phoneNumberPrefix.getText().toString().trim().replace("+", "") + phoneNumber.getText().toString().trim();
                    onAction.onConfirm(phone, note.getText().toString());

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
                } catch (NullPointerException e) {

                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Save sends only the typed number with plus signs removed and no dialing
                    // prefix, and leaves the keyboard open.
                    String phone = phoneNumber.getText().toString().trim().replace("+", "");
                    onAction.onConfirm(phone, note.getText().toString());
                } catch (NullPointerException e) {

                }
            }
        });
    }

    /**
     * Plays the reverse of the opening animation; only when it ends is the dialog dismissed and
     * the superclass onDismiss called, so until then the dialog stays on screen.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {

        AnimationSet topClose = new AnimationSet(true);
        Animation ani2 = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        ani2.setDuration(300);
        ani2.setFillBefore(true);
        ani2.setFillAfter(true);
        topClose.addAnimation(ani2);

        Animation ani = new AlphaAnimation(1f, 0f);
        ani.setDuration(300);
        ani.setFillBefore(true);
        ani.setFillAfter(true);
        topClose.addAnimation(ani);

        // The listener sits on the alpha animation alone; it has the same 300 ms duration as the
        // scale, so both finish together.
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
                UpdateAddAddressDialogFragment.super.onDismiss(dialog);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        card.startAnimation(topClose);
    }

    /**
     * Presenter errors and messages are not shown by this dialog; only the phone number error
     * below has a visible effect.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPhoneNumberError(String error) {
        // An empty string hides the error label; any other text is shown in it.
        if (error.isEmpty())
            phoneNumberError.setVisibility(View.GONE);
        else {
            phoneNumberError.setText(error);
            phoneNumberError.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showUnavailableMenuItems() {

    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void saveAddress(String name) {

    }

    @Override
    public void updateAddress(String name) {

    }

    @Override
    public void updateAddAddress(Address address, android.location.Address locationAddress) {

    }

    @Override
    public void selectStore(int index, Store store) {

    }

    @Override
    public void selectAddressHome(Address address) {

    }

    @Override
    public void selectAddressOther(Address address) {

    }

    @Override
    public void showLocation(boolean is_place, LatLng latLng, String address) {

    }

    @Override
    public void showStores(LinkedList<Store> stores) {

    }

    @Override
    public void showStore(boolean isForceClose, Store closedStore, String closedTitles) {

    }

    @Override
    public void showAddresses(LinkedList<Address> bookmarked_addresses, LinkedList<Address> other_addresses) {

    }

    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) {

    }

    @Override
    public void showDriver(LatLng latLng) {

    }

    @Override
    public void updateDriver(LatLng latLng) {

    }

    @Override
    public void updateMap(OrderType selected_order_type, LatLng storeLatLng, LatLng driverLatLng, LatLngBounds bounds) {

    }

    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) {

    }

    @Override
    public void showStatus(OrderStatus orderStatus) {

    }

    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) {

    }

    @Override
    public void showOrder(OrderDetails orderDetail) {

    }

    @Override
    public void deleteUnavailableItems() {

    }

    @Override
    public void callStore(Store selectedStore) {

    }

    @Override
    public void showOrders() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        // Both the title key and its fallback depend on sign-in: note to driver for signed-in
        // users and save address for guests.
        title.setText(CacheUtil.getInstance().getTranslations(AuthUtil.instance.isSignedIn() ? "note_to_driver_caps" : "save_address", AuthUtil.instance.isSignedIn() ? "NOTE TO DRIVER" : "SAVE ADDRESS"));
        noteLabel.setText(CacheUtil.getInstance().getTranslations("note_to_driver", "Note to driver"));
        phoneNumberLabel.setText(CacheUtil.getInstance().getTranslations("phone_number", "Phone number"));
        note.setHint(CacheUtil.getInstance().getTranslations("note_placeholder", "House number, floor, door color, landmarks, cars outside, etc."));
        // Skip uses the one-argument lookup with no fallback text, unlike every other label here.
        skip.setText(CacheUtil.getInstance().getTranslations("skip"));
        // Upper-cased after the lookup so that a translated value also shows in capitals.
        save.setText(CacheUtil.getInstance().getTranslations("save", "SAVE").toUpperCase());
        confirm.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A full-screen window with a transparent background lets the container cover the
            // whole screen, so taps outside the card reach the backdrop listener.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // colorValue is never filled, so its data is 0 and the status bar colour is set to
            // transparent; the flag is needed for setStatusBarColor to take effect.
            TypedValue colorValue = new TypedValue();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(colorValue.data);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both calls read the bound views, which exist only after onCreateView has returned.
        setupViews();
        setupTranslations();
    }

    /**
     * Called by skip, confirm and save; none of them dismisses the dialog, so the receiver decides
     * whether to close it.
     */
    public interface OnAction {
        void onConfirm(String phone, String note);
    }
}
