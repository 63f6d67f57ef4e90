/*
 * Shows a dialog that lists promo campaigns through a CartPromoAdapter and lets the user either
 * close it or apply the selected campaign. campaigns, selected and onAction must be set before the
 * view is created. Every use casts onAction to DigitalCouponsAction, whose cartFragment and
 * activity carry out the apply and close the cart's digital coupons dialog. The CartContract.View
 * callbacks do nothing here, and donTriggerClose tells onDismiss whether the apply path has
 * already dismissed that dialog.
 */
package com.ixravel.cart.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.google.android.material.button.MaterialButton;
import com.ixravel.cart.CartContract;
import com.ixravel.cart.adapter.CartPromoAdapter;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.util.CacheUtil;

import java.util.List;

public class CartPromoDialogFragment extends DialogFragment implements CartContract.View, CartPromoAdapter.CartPromoListener {

    /**
     * Must be non-null before onCreateView, which passes it to the adapter and calls isEmpty on it
     * to choose between the list and the empty state.
     */
    public List<Campaign> campaigns;
    /**
     * Declared as the empty OnAction type, but every use casts it to DigitalCouponsAction, so any
     * other implementation fails with ClassCastException.
     */
    public OnAction onAction;
    public CartPromoAdapter adapter;
    public MaterialButton closeButton;

    /**
     * Set true only on the apply path, which dismisses the cart's digitalCouponsDialogFragment
     * directly, so onDismiss skips dismissing it again; the plain close path resets it to false.
     */
    public boolean donTriggerClose = false;

    /**
     * Index of the initially selected campaign, copied into the adapter when the adapter is built;
     * -1 means nothing is selected and makes the bottom button a plain close.
     */
    public int selected;

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);

            // The transparent window background lets only the inflated layout's own background
            // show, and ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            // typedValue is never filled, so its data keeps the default 0, which as a colour is
            // fully transparent; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor
            // to take effect.
            TypedValue typedValue = new TypedValue();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unless the apply path has already done it, dismissing this dialog also dismisses the
        // cart fragment's digital coupons dialog.
        if (!donTriggerClose) ((DigitalCouponsAction) onAction).cartFragment.digitalCouponsDialogFragment.dismiss();
    }

    /**
     * The CartContract.View callbacks from here to deleteCartItem have no body; the dialog's
     * behaviour lives in onCreateView and in the dismiss and cancel hooks.
     */
    @Override
    public void setSchedule(boolean status, String schedule) {

    }

    @Override
    public void setTax(boolean inclusive, String value, double taxAmount) {

    }

    public void setPresenter() {

    }

    @Override
    public void showCoupon(String coupon, String value) {

    }

    @Override
    public void removeCoupon() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void setupTranslations() {

    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void updateMenuItems(List<MenuItem> items) {

    }

    @Override
    public void showMenuItems(List<MenuItem> items) {

    }

    @Override
    public void refreshMenuItems(int totalQuantity, boolean updateBadge) {

    }

    @Override
    public void showAddress(String address) {

    }

    @Override
    public void showPayment() {

    }

    @Override
    public void showSignIn() {

    }

    @Override
    public void showOrderType() {

    }

    @Override
    public void showStore(Store cachedStore) {

    }

    @Override
    public void setTotalPrice(double subtotal, double savings, double total, boolean showChargeLabel, double charge) {

    }

    @Override
    public void showUpsell() {

    }

    @Override
    public void deleteUnavailableItems(int total) {

    }

    @Override
    public void showValidateOrderError(List<String> errors) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showPromoError(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showDigitalCoupons(boolean isFromPayment, List<Campaign> campaigns, int selected) {

    }

    @Override
    public void showDigitalCoupon(Campaign campaign) {

    }

    @Override
    public void showCouponDetails(String code, boolean completed) {

    }

    @Override
    public void editCartItem(int cartItemId) {

    }

    @Override
    public void deleteCartItem(int cartItemId) {

    }

    /**
     * The given presenter is ignored, and the no-argument setPresenter it calls is empty.
     */
    @Override
    public void setPresenter(CartContract.Presenter presenter) {
        setPresenter();
    }


    /**
     * A marker with no methods; every use casts the instance to DigitalCouponsAction.
     */
    public interface OnAction {
    }

    /**
     * Reached from a system cancel and from the X button, which passes getDialog(); either way the
     * cart's digital coupons dialog is dismissed.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        ((DigitalCouponsAction) onAction).cartFragment.digitalCouponsDialogFragment.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title bar must be removed before the dialog's content is set, and the content is set
        // after onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        View view = inflater.inflate(R.layout.dialog_fragment_cart_promo, container, false);
        AppCompatImageButton close = (AppCompatImageButton) view.findViewById(R.id.close);

        TextView title = (TextView) view.findViewById(R.id.title);
        LinearLayout empty = view.findViewById(R.id.empty);
        TextView emptyTitle = (TextView) view.findViewById(R.id.search_empty_promotions);
        TextView emptyText = (TextView) view.findViewById(R.id.search_empty_text_desc);
        TextView selectProduct = (TextView) view.findViewById(R.id.select_promo);

        closeButton = view.findViewById(R.id.close_button);

        // Each label comes from CacheUtil translations with the literal as fallback; the title and
        // button labels are upper-cased.
        title.setText(CacheUtil.getInstance().getTranslations("promos", "PROMOS").toUpperCase());
        closeButton.setText(CacheUtil.getInstance().getTranslations("close", "CLOSE").toUpperCase());
        emptyTitle.setText(CacheUtil.getInstance().getTranslations("no_promo_is_available", "No promo is available"));
        emptyText.setText(CacheUtil.getInstance().getTranslations("no_promo_available_message", "Sorry, there is no promo available right now, try checking next time."));
        selectProduct.setText(CacheUtil.getInstance().getTranslations("promo_header", "You can choose one of the following items at a discounted price"));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The adapter is built only once, so a recreated view reuses it and keeps the current
        // selection; the button label is chosen from selected only on that first build.
        if (adapter == null) {
            adapter = new CartPromoAdapter(getActivity(), campaigns, this);

            Activity activity = getActivity();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // Each image gets half of the screen width left after subtracting the spacing_88
            // dimension. For example, a 1080 px screen with a 240 px dimension gives (1080 - 240)
            // / 2 = 420 px.
            adapter.imageSize = (width - activity.getResources().getDimensionPixelSize(R.dimen.spacing_88)) / 2;
            adapter.selected = selected;

            if (adapter.selected != -1) {
                closeButton.setText(CacheUtil.getInstance().getTranslations("avail_selected_item", "AVAIL SELECTED ITEM").toUpperCase());
            } else {
                closeButton.setText(CacheUtil.getInstance().getTranslations("close", "CLOSE").toUpperCase());
            }
        }

        recyclerView.setAdapter(adapter);
        // The X icon goes through onCancel rather than dismiss, so the cart's digital coupons
        // dialog closes with it.
        close.setOnClickListener(v -> onCancel(getDialog()));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the adapter's current selection, which the user may have changed
                // since the dialog opened, not the selected field it shadows.
                int selected = adapter.selected;

                if (selected != -1) {
                    // Set before the dismiss below, so any onDismiss that follows skips its own
                    // dismiss of the same dialog.
                    donTriggerClose = true;
                    // the action handler belongs to the cart fragment that holds this dialog
                    DigitalCouponsAction action = (DigitalCouponsAction) onAction;
                    action.cartFragment.digitalCouponsDialogFragment.dismiss();

                    // Only one discount may be applied, so with a coupon already cached the user
                    // is asked first. RemoveCouponListener receives the action and the selected
                    // index for a yes answer, and no just closes the prompt.
                    if (CacheUtil.getInstance().getCoupon() != null) {
                        action.activity.showPromptAlertDialog(
                                "",
                                CacheUtil.getInstance().getTranslations("one_discount_only_message", "You can only apply one discount at a time. Currently applied discount will be removed"),
                                CacheUtil.getInstance().getTranslations("yes_caps"),
                                new RemoveCouponListener(action, selected),
                                CacheUtil.getInstance().getTranslations("no_caps"),
                                (dialog, which) -> dialog.dismiss());
                    } else {
                        action.activity.showLoadingDialog();
                        // selected is used as an index into action.digitalCoupons, so that list
                        // must be in the adapter's order; the loading dialog is shown before
                        // validation starts.
                        action.cartFragment.cartPresenter.validateDigitalCoupon((Campaign) action.digitalCoupons.get(selected));
                    }

                } else {
                    // With nothing selected, the bottom button behaves like the X icon.
                    donTriggerClose = false;
                    close.performClick();
                }

            }

        });


        // An empty list shows the empty-state layout and hides both the list and its header text.
        if (campaigns.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            selectProduct.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            selectProduct.setVisibility(View.VISIBLE);
        }


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
