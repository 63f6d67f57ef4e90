/*
 * Shows a full-screen dialog in which the user names a saved address, with a card that scales and
 * fades in on open and out on close. The caller passes the address, whose existing label prefills
 * the text field, and an OnAction listener that gets the typed name when Save is pressed or the
 * keyboard's Done action fires. Back, a tap on the container and Cancel all go through onDismiss,
 * which plays the closing animation and only then dismisses the dialog. It implements
 * OrderContract.View and starts an OrderPresenter once its views are bound; only the translation
 * and view setup have bodies, and the order callbacks are empty.
 */
package com.ixravel.order.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.ixravel.base.BaseDialogFragment;
import com.ixravel.order.OrderContract;
import com.ixravel.order.OrderPresenter;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class BookmarkAddressDialogFragment extends BaseDialogFragment implements OrderContract.View {

    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.content)
    public ConstraintLayout content;
    @BindView(R.id.card)
    public CardView card;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.subtitle)
    public TextView subtitle;
    @BindView(R.id.label)
    public EditText label;
    @BindView(R.id.cancel)
    public Button cancel;
    @BindView(R.id.save)
    public Button save;

    public OrderContract.Presenter orderPresenter;
    public OnAction onAction;
    /**
     * Null when the fragment is built with the no-argument constructor; setupViews then leaves the
     * label field empty so its hint shows.
     */
    public Address address = null;

    /**
     * The system uses this empty constructor to recreate the fragment, and such an instance has no
     * address and no listener.
     */
    public BookmarkAddressDialogFragment() {
    }

    /**
     * The address to name (its label fills the field) and the handler that saves the name.
     */
    public BookmarkAddressDialogFragment(OrderContract.Presenter orderPresenter, Address address, OnAction onAction) {
        this.orderPresenter = orderPresenter;
        this.address = address;
        this.onAction = onAction;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any presenter passed to the constructor with one bound to this view, so the
        // presenter that onViewCreated starts is always this new one.
        orderPresenter = new OrderPresenter(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back is routed through onDismiss instead of the default cancel, so the card plays its
        // closing animation before the dialog goes away.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                onDismiss(getDialog());
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_bookmark_address, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AnimationSet animation = new AnimationSet(true);
        // The card shrinks from full size to zero around its own centre (pivot 0.5, 0.5) while the
        // next animation fades it from opaque to clear. Both run for 300 ms, and the true argument
        // makes the set share one interpolator.
        Animation animationClose = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationClose.setDuration(300);
        animationClose.setFillBefore(true);
        // Fill-after holds the card at zero size and zero alpha once the run ends, so it does not
        // flash back before the window closes.
        animationClose.setFillAfter(true);
        animation.addAnimation(animationClose);
        animationClose = new AlphaAnimation(1, 0);
        animationClose.setDuration(300);
        animationClose.setFillBefore(true);
        animationClose.setFillAfter(true);
        animation.addAnimation(animationClose);
        // The listener sits on the alpha animation, which ends together with the scale because
        // both last 300 ms; dismissal waits for that end so the animation is seen.
        animationClose.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dialog.dismiss();
                // The qualified super call reaches the base dismiss handling; calling onDismiss
                // plainly here would start the closing animation again.
                BookmarkAddressDialogFragment.super.onDismiss(dialog);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        card.startAnimation(animation);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Matching the parent on both axes and a transparent window background make the window
            // fill the screen, so the layout's container, not the dialog frame, draws around the
            // card.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The TypedValue is never filled from a theme, so its data field is 0, which as an
            // ARGB colour is fully transparent; the draw-system-bar flag is what lets
            // setStatusBarColor take effect.
            TypedValue typedValue = new TypedValue();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start() runs only after onCreateView has bound the views, which the setup methods below
        // dereference.
        orderPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        this.orderPresenter = (OrderContract.Presenter) presenter;
    }

    @Override
    public void setupTranslations() {
        // Each text is looked up in the cached translations by key, with the English string as the
        // fallback.
        title.setText(CacheUtil.getInstance().getTranslations("bookmark_this_address", "Bookmark this address"));
        subtitle.setText(CacheUtil.getInstance().getTranslations("name_this_address_caps", "NAME THIS ADDRESS"));
        label.setHint(CacheUtil.getInstance().getTranslations("bookmark_placeholder", "eg. Alex's place"));
        cancel.setText(CacheUtil.getInstance().getTranslations("cancel", "CANCEL"));
        save.setText(CacheUtil.getInstance().getTranslations("save_now_caps", "SAVE NOW"));
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupViews() {
        // Tapping the container closes the dialog through the same animated path as Back and
        // Cancel.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(getDialog());
            }
        });

        AnimationSet animation = new AnimationSet(true);
        // Opening mirrors onDismiss, scaling 0 to 1 around the centre and fading 0 to 1 over 300
        // ms; fill-before keeps the card at zero size and alpha until the animation starts.
        Animation animationOpen = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationOpen.setDuration(300);
        animationOpen.setFillBefore(true);
        animationOpen.setFillAfter(true);
        animation.addAnimation(animationOpen);
        animationOpen = new AlphaAnimation(0, 1);
        animationOpen.setDuration(300);
        animationOpen.setFillBefore(true);
        animationOpen.setFillAfter(true);
        animation.addAnimation(animationOpen);

        card.startAnimation(animation);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(getDialog());
            }
        });

        // Both the address and its attributes must be present; if either is missing the field
        // keeps its hint.
        if (address != null && address.getAttributes() != null) {
            label.setText(address.getAttributes().getLabel());
        }

        label.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done reuses the Save button's click logic and then hides the soft keyboard from
                // the label's window. Returning true marks the action handled, while any other
                // action returns false so the default editor behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    save.performClick();

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(label.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAction is not kept when the system recreates the dialog, so Save then only
                // closes it; otherwise the dialog does not close itself here, so closing is left
                // to the listener.
                if (onAction != null) {
                    onAction.onSave(label.getText().toString());
                } else {
                    onDismiss(getDialog());
                }
            }
        });
    }

    // Orders Interface
    @Override
    public void showMessage(String message) { }
    /**
     * The rest of the OrderContract.View callbacks are empty: this dialog shows no order data, so
     * presenter calls to them have no effect.
     */
    @Override
    public void showError(String error) { }
    @Override
    public void showPhoneNumberError(String message) { }
    @Override
    public void saveAddress(String id) { }
    @Override
    public void updateAddress(String id) { }
    @Override
    public void selectAddressHome(Address address) { }
    @Override
    public void selectAddressOther(Address address) { }
    @Override
    public void showOrders() { }
    @Override
    public void showStores(LinkedList<Store> stores) { }
    @Override
    public void selectStore(int menuId, Store store) { }
    @Override
    public void callStore(Store store) { }
    @Override
    public void showStore(boolean fresh, Store store, String message) { }
    @Override
    public void showStatus(OrderStatus orderStatus) { }
    @Override
    public void showOrder(OrderDetails order) { }
    @Override
    public void showRatings(OrderStatus orderStatus, List<Rating> ratings) { }
    @Override
    public void showOrderStatuses(LinkedList<OrderStatus> orderStatuses) { }
    @Override
    public void showOrderTypes(LinkedHashSet<OrderType> orderTypes) { }
    @Override
    public void showDriver(LatLng latLng) { }
    @Override
    public void updateDriver(LatLng latLng) { }
    @Override
    public void updateMap(OrderType orderType, LatLng dropOff, LatLng store, LatLngBounds latLngBounds) { }
    @Override
    public void showLocation(boolean autoAddMarker, LatLng location, String search) { }
    @Override
    public void showAddresses(LinkedList<Address> bookmarked, LinkedList<Address> others) { }
    @Override
    public void updateAddAddress(Address address, android.location.Address addressRaw) { }
    @Override
    public void showUnavailableMenuItems() {
    }
    @Override
    public void deleteUnavailableItems() {

    }
    @Override
    public void saveAddress(Address address) {
    }

    // listener
    public interface OnAction {
        /**
         * Receives the label text as typed, untrimmed and possibly empty, each time Save is
         * clicked, so repeated clicks call it again.
         */
        void onSave(String name);
    }
}
