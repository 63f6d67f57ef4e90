/*
 * Shows a dialog where the user enters a phone number, picks a home, work or other label and types
 * a note for an address, then hands those three values to an OnSubmit callback. newInstance stores
 * the callback and an optional existing Address. onCreateView binds the views, and setupViews
 * prefills them from that Address or, when there is none and a user is signed in, from the
 * signed-in customer's mobile. As the user types, the phone field is rewritten through
 * Utils.localize. The label comes from a popup menu, and pressing done in the note field clicks
 * the submit button.
 */
package com.ixravel.addresses.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.ixravel.util.Utils;
import com.ixravel.addresses.AddressesContract;
import com.ixravel.addresses.AddressesPresenter;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.views.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.LinkedList;

public class AddAddressDialogFragment extends BaseDialogFragment implements AddressesContract.View {
    /**
     * Receives the entered values on submit; newInstance assigns it, and it must be non-null by
     * the time the submit button is clicked.
     */
    public OnSubmit onSubmit;

    /**
     * The bound views are public because AddAddressDialogFragment_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.phone_number)
    public TextInputEditText phoneNumber;
    @BindView(R.id.note)
    public TextInputEditText note;
    @BindView(R.id.label_container)
    public MaterialCardView labelContainer;
    @BindView(R.id.label)
    public TextView label;
    @BindView(R.id.submit)
    public TextView submit;

    /**
     * Address being edited; when null, setupViews prefills from the signed-in customer instead.
     */
    public Address address = null;
    public AddressesContract.Presenter addressesPresenter;

    public AddAddressDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the view exists and gets this fragment as its View;
        // setPresenter can replace it later.
        addressesPresenter = new AddressesPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dialog_add_address, container, false);
        // Fills the @BindView fields through AddAddressDialogFragment_ViewBinding; every setup
        // method below depends on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressesPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        addressesPresenter = (AddressesContract.Presenter) presenter;
    }

    @Override
    public void saveAddress(Address address) {

    }

    @Override
    public void setupFonts() {
        phoneNumber.setTypeface(FontHandler.instance.mediumFont);
        label.setTypeface(FontHandler.instance.mediumFont);
        note.setTypeface(FontHandler.instance.mediumFont);
        submit.setTypeface(FontHandler.instance.semiboldFont);
    }

    @Override
    public void setupTranslations() {
        phoneNumber.setHint(CacheUtil.getInstance().getTranslations("enter_phone_number_caps"));
        label.setHint(CacheUtil.getInstance().getTranslations("home"));
        note.setHint(CacheUtil.getInstance().getTranslations("landmark_other_infos"));
        submit.setText(CacheUtil.getInstance().getTranslations("submit"));
    }

    @Override
    public void setupViews() {
        // Both fields are cleared first and then filled with append, so running setupViews again
        // does not repeat the prefilled text.
        phoneNumber.setText("");
        note.setText("");

        if (address != null) {

            phoneNumber.append(Utils.localize(address.getAttributes().getTelephone()));

            String label = address.getAttributes().getLabel();
            // The stored label is matched case-insensitively against an English name or one
            // alternative string and shown as its translation; a stored "HOME" shows the "home"
            // translation, and any unmatched label falls back to "other".
            if (label.equalsIgnoreCase("Home") || label.equalsIgnoreCase("الصفحة الرئيسية")) {
                this.label.setText(CacheUtil.getInstance().getTranslations("home"));
            } else if (label.equalsIgnoreCase("Work") || label.equalsIgnoreCase("عمل")) {
                this.label.setText(CacheUtil.getInstance().getTranslations("work"));
            } else {
                this.label.setText(CacheUtil.getInstance().getTranslations("other"));
            }

            note.append(address.getAttributes().getInstructions());
        } else {
            if (AuthUtil.instance.isSignedIn()) {
                label.setText(CacheUtil.getInstance().getTranslations("home"));
                // For this concept the stored mobile is shown with its first character replaced by
                // the concept's dialing code; an empty or missing mobile is shown as it is.
                if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0") && !TextUtils.isEmpty(AuthUtil.instance.getCustomer().getAttributes().getMobile())) {
                    // With dialing code "+99" and stored mobile "0123", the field receives the
                    // localized form of "+99123".
                    phoneNumber.append(Utils.localize(CacheUtil.getInstance().getConcept().getDialingCode() + AuthUtil.instance.getCustomer().getAttributes().getMobile().substring(1)));
                } else {
                    phoneNumber.append(Utils.localize(AuthUtil.instance.getCustomer().getAttributes().getMobile()));
                }
                note.setText("");
            }
        }

        TextWatcher phoneNumberWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The watcher detaches itself before rewriting the text, because setText would
                // otherwise call afterTextChanged again without end; it reattaches afterwards.
                phoneNumber.removeTextChangedListener(this);
                phoneNumber.setText(Utils.localize(phoneNumber.getText().toString()));
                // Keeps the cursor at the end of the text after the rewrite, so typing continues
                // where it was.
                phoneNumber.setSelection(s.length());
                phoneNumber.addTextChangedListener(this);
            }
        };
        phoneNumber.addTextChangedListener(phoneNumberWatcher);

        labelContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, anchored to the label card.
                PopupMenu popup = new PopupMenu(getActivity(), labelContainer);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.address_label, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                });
                // After show, the menu's items are retitled by position: index 0 becomes home, 1
                // becomes work and every later index becomes other.
                popup.show();

                MenuItem item;
                for (int index = 0; index < popup.getMenu().size(); index++) {
                    item = popup.getMenu().getItem(index);
                    if (index == 0)
                        item.setTitle(CacheUtil.getInstance().getTranslations("home"));
                    else if (index == 1)
                        item.setTitle(CacheUtil.getInstance().getTranslations("work"));
                    else
                        item.setTitle(CacheUtil.getInstance().getTranslations("other"));

                    Typeface typeface = FontHandler.instance.mediumFont;
                    // Each title is wrapped in a span that applies the medium font and the primary
                    // text colour over its full length.
                    SpannableString mNewTitle = new SpannableString(item.getTitle());
                    mNewTitle.setSpan(new CustomTypefaceSpan("", typeface, ContextCompat.getColor(getActivity(), R.color.primary_text)), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    item.setTitle(mNewTitle);
                }
            }
        });

        note.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action is consumed; for any other action the method returns false,
                // which leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done acts like a submit press, after which the keyboard is hidden using the
                    // note field's window token.
                    submit.performClick();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(note.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and getDialog() is read again
                // for the callback's first argument.
                getDialog().dismiss();
                // The phone text is trimmed and has every "+" removed before Utils.toEnglish, so "
                // +12 34 " becomes "12 34"; the label is sent as its displayed, translated text.
                onSubmit.onSubmit(getDialog(), Utils.toEnglish(phoneNumber.getText().toString().trim().replace("+", "")), label.getText().toString(), note.getText().toString().trim());
            }
        });
    }

    @Override
    public void showPlace(Place place) {

    }

    @Override
    public void showLocation(LatLng location) {

    }

    @Override
    public void showPlaces(ArrayList<AutocompletePrediction> places) {

    }

    @Override
    public void showAddresses(LinkedList<Address> homeAddresses, LinkedList<Address> workAddresses, LinkedList<Address> otherAddresses) {

    }

    @Override
    public void selectPlace(int index) {

    }

    @Override
    public void addAddress(Place place, android.location.Address address) {

    }

    @Override
    public void updateAddress(Place place, Address address) {

    }

    @Override
    public void selectAddressHome(int index) {

    }

    @Override
    public void selectAddressWork(int index) {

    }

    @Override
    public void selectAddressOther(int index) {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Implemented by the caller of newInstance to receive the dialog and the three entered
     * strings.
     */
    public interface OnSubmit {
        void onSubmit(Dialog dialog, String phoneNumber, String label, String note);
    }

    /**
     * Pass null as address to add a new address; a non-null one prefills the fields in setupViews.
     */
    public static AddAddressDialogFragment newInstance(OnSubmit onSubmit, Address address) {
        AddAddressDialogFragment frag = new AddAddressDialogFragment();
        frag.onSubmit = onSubmit;
        frag.address = address;
        return frag;
    }

    @Override
    public Context getLifecycleContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
