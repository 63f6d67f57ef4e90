/*
 * Shows the order summary screen just before checkout and drives payment through a
 * PaymentPresenter and the Tap card SDK. onCreate builds the presenter and asks it for payment
 * types. The screen reads the schedule and cash amount from intent extras, and reads the cart,
 * order type, payment method, store and translations from the CacheUtil singleton. The presenter
 * then calls back into this view to fill in prices and tax, to start a Tap session, to report a
 * card failure or to report completion. Tap results go back to the presenter through verifyTap.
 * Once the order is completed, the cart is cleared and, after a delay, a summary screen for the
 * order type opens.
 */
package com.ixravel.summary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseActivity;
import com.ixravel.payment.PaymentContract;
import com.ixravel.payment.PaymentPresenter;
import com.ixravel.payment.TapSession;
import com.ixravel.payment.views.OrderDialogFragment;
import com.ixravel.payment.views.PaymentDialogFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.util.AppConstants;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LogicHandler;

import company.tap.gosellapi.internal.api.callbacks.GoSellError;
import company.tap.gosellapi.internal.api.models.Authorize;
import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.internal.api.models.Token;
import company.tap.gosellapi.open.controllers.SDKSession;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.models.CardsList;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements both the presenter's view contract and the Tap SessionDelegate, so this one activity
 * receives callbacks from both.
 */
public class OrderSummaryActivity extends BaseActivity implements PaymentContract.View, SessionDelegate {
    /**
     * Filled from the cached cart in setupViews with addAll, so each call of setupViews appends
     * the whole cart again.
     */
    public LinkedList<MenuItem> items = new LinkedList<>();
    @BindView(R.id.menuItemsRegRecyclerView)
    public RecyclerView menuItemsRecyclerView;


    @BindView(R.id.subtotal)
    public TextView subtotalText;
    @BindView(R.id.delivery)
    public TextView deliveryText;
    @BindView(R.id.discount)
    public TextView discountText;
    @BindView(R.id.deliveryLayout)
    public LinearLayout deliveryLayout;
    @BindView(R.id.discountLayout)
    public LinearLayout discountLayout;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.confirm)
    public MaterialButton confirm;
    @BindView(R.id.schedule)
    public TextView scheduleText;
    @BindView(R.id.paymentMethodText)
    public TextView paymentMethodText;
    @BindView(R.id.branch)
    public TextView branch;
    @BindView(R.id.type)
    public TextView type;

    @BindView(R.id.vatLayout)
    public LinearLayout vatLayout;
    @BindView(R.id.tax)
    public TextView tax;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.back)
    public MaterialButton back;

    @BindView(R.id.detailsLabel)
    public TextView detailsLabel;
    @BindView(R.id.itemsLabel)
    public TextView itemsLabel;
    @BindView(R.id.itemsQuantityLabel)
    public TextView itemsQuantityLabel;
    @BindView(R.id.priceLabel)
    public TextView priceLabel;
    @BindView(R.id.subtotalLabel)
    public TextView subtotalLabel;
    @BindView(R.id.deliveryLabel)
    public TextView deliveryLabel;
    @BindView(R.id.discountLabel)
    public TextView discountLabel;
    @BindView(R.id.totalLabel)
    public TextView totalLabel;
    @BindView(R.id.paymentLabel)
    public TextView paymentLabel;
    @BindView(R.id.paymentMethodLabel)
    public TextView paymentMethodLabel;
    @BindView(R.id.schedLabel)
    public TextView schedLabel;
    @BindView(R.id.branchLabel)
    public TextView branchLabel;
    @BindView(R.id.typeLabel)
    public TextView typeLabel;
    @BindView(R.id.taxLabel)
    public TextView taxLabel;

    /**
     * Built from the presenter rather than from the items list.
     */
    public OrderSummaryMenuItemRecyclerViewAdapter menuItemsRecyclerViewAdapter;

    public PaymentContract.Presenter paymentPresenter;
    /**
     * Set from the "isScheduled" extra, false when the extra is absent; it controls the schedule
     * card and is forwarded to the store-open check and to the completion screen.
     */
    public boolean isScheduled;
    /**
     * Read only when isScheduled is true, so otherwise it stays null and null is what getStoreOpen
     * and the completion intent receive.
     */
    public String scheduledDate;
    /**
     * Stays false until showPaymentTypes runs, and while false showCardFailed offers no cash
     * fallback.
     */
    public boolean hasCash;
    /**
     * Created lazily in initializeTap and kept for later Tap sessions.
     */
    public SDKSession tapSdkSession;
    /**
     * Taken from the "cashPresented" extra, 0 when absent, and handed to the presenter in
     * setupViews.
     */
    public double cashPresented;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.schedLayout)
    public CardView schedLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        // Binding must finish before any bound view is used, because every @BindView field is null
        // until then.
        ButterKnife.bind(this, getWindow().getDecorView());


        // The presenter receives this activity as its view, and its callbacks such as
        // setPriceDetails and showPaymentTypes land on the methods below.
        paymentPresenter = new PaymentPresenter(this);
        paymentPresenter.start();
        // The answer arrives in showPaymentTypes, which sets hasCash.
        paymentPresenter.getPaymentTypes();
    }

    @Override
    public void setPresenter(Object paymentPresenter) {
        // The cast fails at runtime if the argument is not a PaymentContract.Presenter.
        this.paymentPresenter = (PaymentContract.Presenter) paymentPresenter;
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        // The two-argument form passes a fallback string such as "ORDER SUMMARY" along with the
        // key.
        title.setText(CacheUtil.getInstance().getTranslations("order_summary", "ORDER SUMMARY"));
        back.setText(CacheUtil.getInstance().getTranslations("back", "Back"));

        detailsLabel.setText(CacheUtil.getInstance().getTranslations("order_details_caps"));
        itemsLabel.setText(CacheUtil.getInstance().getTranslations("ordered_items_caps", "ORDERED ITEMS"));
        itemsQuantityLabel.setText(CacheUtil.getInstance().getTranslations("items_quantity_caps", "ITEMS & QUANTITY"));
        priceLabel.setText(CacheUtil.getInstance().getTranslations("price_caps", "PRICE"));
        subtotalLabel.setText(CacheUtil.getInstance().getTranslations("subtotal"));
        discountLabel.setText(CacheUtil.getInstance().getTranslations("promo_discount"));
        deliveryLabel.setText(CacheUtil.getInstance().getTranslations("delivery"));
        taxLabel.setText(CacheUtil.getInstance().getTranslations("tax"));
        confirm.setText(CacheUtil.getInstance().getTranslations("confirm_caps", "CONFIRM"));
        totalLabel.setText(CacheUtil.getInstance().getTranslations("total_label"));

        schedLabel.setText(CacheUtil.getInstance().getTranslations("schedule", "SCHEDULE").toUpperCase());

        paymentLabel.setText(CacheUtil.getInstance().getTranslations("payment_details_caps", "PAYMENT DETAILS"));
        paymentMethodLabel.setText(CacheUtil.getInstance().getTranslations("payment_method_caps"));

        branchLabel.setText(CacheUtil.getInstance().getTranslations("branch_caps", "BRANCH"));
        typeLabel.setText(CacheUtil.getInstance().getTranslations("order_type_caps", "ORDER TYPE"));

    }

    @Override
    public void setupViews() {

        isScheduled = getIntent().getBooleanExtra("isScheduled", false);
        cashPresented = getIntent().getDoubleExtra("cashPresented", 0);

        // Scheduled orders show the card with the date formatted by Utils.properSchedDate;
        // otherwise the card is removed from layout with GONE.
        if (isScheduled) {
            scheduledDate = getIntent().getStringExtra("scheduledDate");
            schedLayout.setVisibility(View.VISIBLE);
            scheduleText.setText(Utils.properSchedDate(scheduledDate));
        } else {
            schedLayout.setVisibility(View.GONE);
        }

        // The cash amount from the previous screen must reach the presenter before confirm is
        // pressed, because showCardFailed may later overwrite it with a new amount.
        paymentPresenter.setCashPresented(cashPresented);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());

        // The cart widget is hidden on this screen.
        cart.setVisibility(View.GONE);

        menuItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        menuItemsRecyclerViewAdapter = new OrderSummaryMenuItemRecyclerViewAdapter(paymentPresenter);
        menuItemsRecyclerView.setAdapter(menuItemsRecyclerViewAdapter);

        items.addAll(CacheUtil.getInstance().getCart());

        // Confirming does not submit directly; it asks the presenter whether the store is open for
        // now or for the scheduled date, and the presenter continues the flow through callbacks.
        confirm.setOnClickListener(v -> paymentPresenter.getStoreOpen(isScheduled, scheduledDate));

        setPaymentMethodTextLabel();

        // order type ordinals: 1 pickup, 2 dine in, 3 delivery
        switch (CacheUtil.getInstance().getOrderType().ordinal()) {
            case 1:
                type.setText(CacheUtil.getInstance().getTranslations("pickup"));
                break;
            case 2:
                type.setText(CacheUtil.getInstance().getTranslations("dine_in"));
                break;
            case 3:
                type.setText(CacheUtil.getInstance().getTranslations("delivery"));
                break;
        }

        // Any exception while reading the store name, for example a missing store or attributes,
        // is caught and printed, and the branch text keeps its layout value.
        try {
            branch.setText(CacheUtil.getInstance().getOrderStore().getAttributes().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The total comes from the presenter at setup time. Later price updates arrive through
        // setPriceDetails, which rewrites this field.
        total.setText(Utils.getFormattedPrice(paymentPresenter.getTotalPrice()));

    }


    /**
     * Maps the cached payment type to a translated label by comparing value strings without regard
     * to case; for example a value equal to PaymentType.CARD's value shows "Online Card Payment"
     * when no translation exists. If no branch matches, the current text is left unchanged.
     */
    public final void setPaymentMethodTextLabel() {
        String orderPayment = CacheUtil.getInstance().getOrderPayment().getValue();

        if (orderPayment.equalsIgnoreCase(PaymentType.CASH.getValue())) {
            paymentMethodText.setText(CacheUtil.getInstance().getTranslations("cash"));
        } else if (orderPayment.equalsIgnoreCase(PaymentType.CARD.getValue())) {
            paymentMethodText.setText(CacheUtil.getInstance().getTranslations("online_card_payment", "Online Card Payment"));
        } else if (orderPayment.equalsIgnoreCase(PaymentType.CARD_ON_DELIVERY.getValue())) {
            paymentMethodText.setText(CacheUtil.getInstance().getTranslations("card_on_delivery"));
        } else if (orderPayment.equalsIgnoreCase(PaymentType.APPLE_PAY.getValue())) {
            paymentMethodText.setText(CacheUtil.getInstance().getTranslations("apple_pay"));
        }
    }

    @Override
    public void logEvent(String eventName, HashMap<String, String> attributesHashMap, String
            metricKey, double metricValue) {
        // Forwards the presenter's analytics event, with its single metric, to the BaseActivity
        // logger.
        logEventAttributesMetric(eventName, attributesHashMap, metricKey, metricValue);
    }

    @Override
    public void showError(String errorMessage) {
        // Open dialogs are closed before the alert appears.
        dismissDialogs();
        showAlertDialog("", errorMessage);
    }

    @Override
    public void showMessage(String message) {
        dismissDialogs();
        Toast.makeText(OrderSummaryActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateMap(OrderType orderType, LatLng startLatLng, LatLng endLatLng, LatLngBounds bounds) {

    }

    @Override
    public void setStartName(String startName) {

    }

    @Override
    public void setStartAddress(String startAddress) {

    }

    @Override
    public void setEndName(String endName) {

    }

    @Override
    public void setEndAddress(String endAddress) {

    }

    @Override
    public void setSchedule() {

    }

    @Override
    public void showPaymentTypes(Set<PaymentType> paymentTypes) {
        // Only the presence of CASH is kept from the set; the other payment types are not stored.
        hasCash = paymentTypes.contains(PaymentType.CASH);
    }

    /**
     * Rewrites the price block each time the presenter recalculates. The delivery and discount
     * rows appear only for a nonzero amount, and the doubles are compared to exactly 0. For
     * example, discount 5 and delivery 0 show the discount row as "-" plus the formatted 5 and
     * hide the delivery row.
     */
    @Override
    public void setPriceDetails(double subTotal, double discount, double total, double
            deliveryCharge) {


        subtotalText.setText(Utils.getFormattedPrice(subTotal));
        this.total.setText(Utils.getFormattedPrice(total));

        if (deliveryCharge != 0) {
            deliveryLayout.setVisibility(View.VISIBLE);
            deliveryText.setText(Utils.getFormattedPrice(deliveryCharge));
        } else {
            deliveryLayout.setVisibility(View.GONE);
        }

        if (discount != 0) {
            discountLayout.setVisibility(View.VISIBLE);

            discountText.setText("-" + Utils.getFormattedPrice(discount));
        } else {
            discountLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTax(boolean inclusive, String value) {
        // The VAT row is shown only for tax that is not inclusive. Its text is updated in either
        // case, so a hidden row still holds the latest value.
        vatLayout.setVisibility(inclusive ? View.GONE : View.VISIBLE);
        tax.setText(value);
        // The label joins the configured VAT rate with the translated word; for example, a rate of
        // 15 gives "15% VAT" when the fallback is used.
        taxLabel.setText(CacheUtil.getInstance().getConcept().getVatRate() + "% " +
                CacheUtil.getInstance().getTranslations("vat", "VAT"));
    }

    @Override
    public void sendOrder() {

    }

    @Override
    public void showCheckoutPaymentForm(String orderId) {

    }

    /**
     * Starts a Tap card session for the given order number and amount, with this activity acting
     * as the session delegate.
     */
    @Override
    public void initializeTap(String orderNumber, double price) {
        // The session object is reused across calls.
        if (tapSdkSession == null) {
            tapSdkSession = new SDKSession();
        }
        TapSession.start(this, this, tapSdkSession, orderNumber, price);
    }

    @Override
    public void showCardFailed() {

        // With cash available, the user may switch to cash; without it, a plain error is shown.
        if (hasCash) {
            showAlertDialog("", CacheUtil.getInstance().getTranslations("card_payment_failed_pay_with_cash", "Card payment failed. Do you want to Pay with Cash instead?"), CacheUtil.getInstance().getTranslations("yes_caps"), (dialog, which) -> {
                // Switching changes the cached payment type and refreshes the label, but nothing
                // here resubmits the order; the user must confirm again.
                CacheUtil.getInstance().setOrderPayment(PaymentType.CASH);
                setPaymentMethodTextLabel();

                // Only delivery orders with a nonzero total ask for the cash amount the customer
                // will hand over.
                if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && paymentPresenter.getTotalPrice() != 0) {
                    PaymentDialogFragment paymentDialogFragment = new PaymentDialogFragment();
                    paymentDialogFragment.paymentPresenter = paymentPresenter;
                    // The dialog's submit callback closes the dialog and passes the entered amount
                    // to the presenter, replacing the value set in setupViews.
                    paymentDialogFragment.onSubmit = (cashDialog, cashPresented) -> {
                        cashDialog.dismiss();

                        paymentPresenter.setCashPresented(cashPresented);
                    };
                    paymentDialogFragment.show(getSupportFragmentManager(), PaymentDialogFragment.class.getSimpleName());
                }


            }, CacheUtil.getInstance().getTranslations("no_caps"), (dialog, which) -> dialog.dismiss());
        } else {

            showError(CacheUtil.getInstance().getTranslations("card_failed"));
        }
    }

    /**
     * Joins the error strings into one alert, each prefixed with "- " and separated by blank
     * lines. The i++ and i-- pair only checks whether the current entry is the last, so i still
     * advances by one per pass. For example, ["a", "b"] gives "- a\n\n- b", and an empty list
     * gives an empty alert body.
     */
    @Override
    public void showValidateOrderError(List<String> errorKeys) {
        dismissDialogs();
        StringBuilder errorMessage = new StringBuilder();
        errorMessage.append("");
        for (int i = 0; i < errorKeys.size(); i++) {
            errorMessage.append("- ");
            String error = errorKeys.get(i);
            errorMessage.append(error);
            i++;
            if (i != errorKeys.size())
                errorMessage.append("\n\n");
            i--;
        }
        showAlertDialog("", errorMessage.toString());
    }

    /**
     * Shows the order dialog at once, then after 2300 ms clears the cart, records the order id,
     * opens the summary screen for the order type with the schedule and order id as extras, and
     * closes this task's activities.
     */
    @Override
    public void showCompleted(String orderId, OrderType orderType) {

        dismissDialogs();
        OrderDialogFragment orderDialogFragment = new OrderDialogFragment(false);
        orderDialogFragment.show(getSupportFragmentManager(), OrderDialogFragment.class.getSimpleName());

        // The try covers only posting the runnable; the runnable's body runs later, outside this
        // try.
        try {
            // A Handler made with no arguments posts to the current thread's looper, so the
            // delayed block runs on the UI thread that called showCompleted.
            new Handler().postDelayed(() -> {
                LogicHandler.getInstance(OrderSummaryActivity.this).clearCart();
                LogicHandler.getInstance(OrderSummaryActivity.this).setIsCart(false);

                Intent locationIntent = null;

                // The same ordinal mapping as in setupViews chooses which summary activity opens.
                switch (CacheUtil.getInstance().getOrderType().ordinal()) {
                    case 1:
                        locationIntent = new Intent(OrderSummaryActivity.this, PickUpScheduledSummaryActivity.class);
                        break;
                    case 2:
                        locationIntent = new Intent(OrderSummaryActivity.this, DineInScheduledSummaryActivity.class);
                        break;
                    case 3:
                        locationIntent = new Intent(OrderSummaryActivity.this, DeliveryScheduledSummaryActivity.class);
                        break;
                }

                locationIntent.putExtra(AppConstants.HAS_SCHEDULED, isScheduled);
                locationIntent.putExtra(AppConstants.SCHEDULED_DATE, scheduledDate);

                // The order id is stored in the cache for tracking as well as sent as an extra.
                CacheUtil.getInstance().setTrackOrderID(orderId);

                locationIntent.putExtra(AppConstants.ORDER_ID, orderId);

                // Delivery orders leave the ordering flag set to true, while pickup and dine-in
                // set it to false.
                switch (CacheUtil.getInstance().getOrderType().ordinal()) {
                    case 1:
                        CacheUtil.getInstance().setIsOrdering(false);
                        break;
                    case 2:
                        CacheUtil.getInstance().setIsOrdering(false);
                        break;
                    case 3:
                        CacheUtil.getInstance().setIsOrdering(true);
                        break;
                }

                locationIntent.putExtra(AppConstants.HOME_ADDRESS, true);
                locationIntent.putExtra(AppConstants.ACTIVE_ADDRESS_KEY, -1);

                startActivity(locationIntent);

                // Ends this activity and those below it in the task, so Back from the summary
                // screen does not return to checkout.
                finishAffinity();

            }, 2300);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void paymentSucceed(Charge charge) {

        // A successful Tap charge is not trusted locally; its id goes to the presenter for
        // verification, flagged as a success.
        paymentPresenter.verifyTap(true, charge.getId());
    }

    @Override
    public void paymentFailed(Charge charge) {

        // A failed charge is also sent for verification, flagged as a failure, so the presenter
        // decides what follows, such as showCardFailed.
        paymentPresenter.verifyTap(false, charge.getId());

    }

    @Override
    public void backendUnknownError(String message) {

    }

    @Override
    public void invalidTransactionMode() {

    }

    @Override
    public void invalidCustomerID() {

    }

    @Override
    public void invalidCardDetails() {

    }

    @Override
    public void cardTokenizedSuccessfully(Token token) {

    }

    @Override
    public void cardSaved(Charge charge) {

    }

    @Override
    public void cardSavingFailed(Charge charge) {

    }

    @Override
    public void sdkError(GoSellError goSellError) {

    }

    @Override
    public void userEnabledSaveCardOption(boolean enabled) {

    }

    @Override
    public void savedCardsList(CardsList cardsList) {

    }

    @Override
    public void sessionHasStarted() {

    }

    @Override
    public void sessionIsStarting() {

    }

    @Override
    public void sessionCancelled() {

    }

    @Override
    public void sessionFailedToStart() {

    }

    @Override
    public void authorizationSucceed(Authorize authorize) {

    }

    @Override
    public void authorizationFailed(Authorize authorize) {

    }
}
