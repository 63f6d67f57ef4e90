/*
 * Walks a signed-in customer from a filled cart to a placed order, checking both the screens and
 * the order the backend stored: upsell picks, cash for delivery, pickup and dine-in, a card the
 * provider declines, a scheduled time and a promo code. Every test taps through the real
 * activities and calls settle() so the calls finish. It then reads backend.state through ordersOf
 * and onlyOrder. fillCard and schedule drive the card form and the schedule panel. These static
 * helpers are package-visible and shared with PayRulesTest.
 */
package com.ixravel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.carbless.android.R;
import com.garvatro.android_sdk.PaymentForm;
import com.ixravel.cart.CartSteps;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.checkout.CheckoutActivity;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.payment.views.PaymentDialogFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.upsell.UpsellActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.State;

/** Placing an order from a filled cart: upsell, cash for each order type, card, a schedule, a promo code. */
public class PayTest extends CartSteps {

    @Test
    public void upsellSuggestionsAreAddedOrSkippedAndTheTotalFollows() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        ((CartFragment) top(main)).proceed.performClick();
        settle();
        UpsellActivity upsell = follow(UpsellActivity.class);
        // The upsell screen's total counts only the suggestions picked, so it starts at 0.00 SAR.
        assertEquals("0.00 SAR", upsell.total.getText().toString());

        // Tapping a row's container toggles it: the fries add 7.00 and relabel the button, and a
        // second tap takes them off again.
        row(upsell.recyclerView, "French Fries").findViewById(R.id.container).performClick();
        assertEquals("7.00 SAR", upsell.total.getText().toString());
        assertEquals("ADD AND CONTINUE", upsell.placeOrder.getText().toString());
        row(upsell.recyclerView, "French Fries").findViewById(R.id.container).performClick();
        assertEquals("0.00 SAR", upsell.total.getText().toString());
        assertEquals("SKIP THIS", upsell.placeOrder.getText().toString());
        row(upsell.recyclerView, "Apple Pie").findViewById(R.id.container).performClick();
        assertEquals("6.00 SAR", upsell.total.getText().toString());

        // Only Apple Pie is still picked here. The payment total is therefore the 21.00 cart (the
        // pickup test's total for item 102) plus 6.00, which gives 27.00.
        upsell.placeOrder.performClick();
        settle();
        PaymentActivity payment = follow(PaymentActivity.class);
        assertTrue(visibleTexts(payment.menuItemsRecyclerView).contains("Apple Pie x1"));
        assertEquals("27.00 SAR", payment.total.getText().toString());
        payment.cashPayment.performClick();
        payment.placeOrder.performClick();
        settle();

        State.Order order = onlyOrder();
        assertEquals(27.0, order.totals.total, 0.001);
        // With the fries deselected, the order records its one picked upsell by id.
        assertEquals("142", order.upsells.get(0).get("id"));
    }

    @Test
    public void cashForADeliveryIsPlacedSummarisedAndConfirmed() {
        State.Customer customer = startSignedIn();
        savedAddress(customer, "Home", 24.70, 46.68);
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Home St, Riyadh");
        PaymentActivity payment = checkout(main);
        assertEquals("DELIVER TO", payment.orderTypeLabel.getText().toString());
        assertEquals("Home St, Riyadh", payment.orderTypeLocation.getText().toString());
        // For a delivery the total is the subtotal plus the fee: 50.00 + 10.00 = 60.00.
        assertEquals("50.00 SAR", payment.subtotalText.getText().toString());
        assertEquals("10.00 SAR", payment.deliveryText.getText().toString());
        assertEquals("60.00 SAR", payment.total.getText().toString());

        // cash on delivery asks what the customer hands over; less than the total is refused
        payment.cashPayment.performClick();
        settle();
        // The cash prompt is found by its class's simple name, the tag the payment screen shows it
        // under.
        PaymentDialogFragment cash = (PaymentDialogFragment) payment.getSupportFragmentManager()
                .findFragmentByTag(PaymentDialogFragment.class.getSimpleName());
        cash.cashAmount.setText("50");
        cash.submit.performClick();
        // 50 is below the 60.00 total, so submit leaves an error on the field instead of accepting
        // the amount.
        assertNotNull(cash.cashAmount.getError());
        cash.cashAmount.setText("100");
        cash.submit.performClick();
        settle();
        // The accepted amount is shown on the payment screen and is later stored as the order's
        // cashPresented.
        assertEquals("100.00 SAR", payment.financialValue.getText().toString());

        payment.placeOrder.performClick();
        settle();
        State.Order order = onlyOrder();
        // A delivery is stored with type "deliver" and still has a store attached.
        assertEquals("deliver", order.totals.type);
        assertEquals("Olaya", order.totals.store.get("name"));
        assertEquals(60.0, order.totals.total, 0.001);
        assertEquals("cash", order.paymentMethod);
        assertEquals(100.0, order.cashPresented, 0.001);

        // the confirmation, then the thank-you screen, which leads to the order's screen
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        CheckoutActivity thanks = follow(CheckoutActivity.class);
        thanks.view.performClick();
        // The intent for OrderActivity carries the backend id of the order just placed in its
        // "order" extra.
        Intent orderScreen = started(OrderActivity.class);
        assertNotNull(orderScreen);
        assertEquals(order.id, orderScreen.getStringExtra("order"));
        // Placing the order emptied the cached cart.
        assertEquals(0, CacheUtil.getInstance().getCartQuantity());
    }

    @Test
    public void cashForAPickupAndForADineInArePlaced() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        // the cart asks whether the store is open at the device's time: this one always is
        chooseStore(main, OrderType.PICKUP, "Olaya");
        // A pickup is shown as PICKUP FROM and stored as type "to-go"; item 102 alone comes to
        // 21.0.
        PaymentActivity pickup = checkout(main);
        assertEquals("PICKUP FROM", pickup.orderTypeLabel.getText().toString());
        pickup.cashPayment.performClick();
        pickup.placeOrder.performClick();
        settle();
        State.Order first = onlyOrder();
        assertEquals("to-go", first.totals.type);
        assertEquals("Olaya", first.totals.store.get("name"));
        assertEquals(21.0, first.totals.total, 0.001);

        // The second order starts from the same main screen after the first was placed.
        addItem(main, "2", "111");
        openCart(main);
        chooseStore(main, OrderType.DINE_IN, "Olaya");
        PaymentActivity dineIn = checkout(main);
        assertEquals("DINE-IN AT", dineIn.orderTypeLabel.getText().toString());
        dineIn.cashPayment.performClick();
        dineIn.placeOrder.performClick();
        settle();
        // Both orders belong to the same customer; get(1) takes the second one that ordersOf
        // lists.
        List<State.Order> orders = ordersOf(first.customerId);
        assertEquals(2, orders.size());
        // A dine-in shows as DINE-IN AT and is stored as "eat-in".
        assertEquals("eat-in", orders.get(1).totals.type);
        assertEquals("Olaya", orders.get(1).totals.store.get("name"));
        assertEquals("cash", orders.get(1).paymentMethod);
        // 17.0 is below the first order's 21.0, so this cart no longer held item 102.
        assertEquals(17.0, orders.get(1).totals.total, 0.001);
    }

    @Test
    public void aCardTheProviderDeclinesIsSaidSoCashIsOfferedAndNothingCharged() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        PaymentActivity payment = checkout(main);
        payment.cardPayment.performClick();
        payment.placeOrder.performClick();
        settle();
        PaymentForm form = payment.dialogCheckout.mPaymentForm;
        // setTestOutcome(true) makes the card form decline. It is reset in finally so that a
        // failure here does not leave later tests declining.
        PaymentForm.setTestOutcome(true);
        try {
            fillCard(form);
            settle();
        } finally {
            PaymentForm.setTestOutcome(false);
        }

        assertEquals("Card payment failed. Do you want to Pay with Cash instead?", alert(payment));
        // The order was stored as card before paying, and the decline is recorded both on the
        // order and on its first payment entry.
        State.Order order = onlyOrder();
        assertEquals("card", order.paymentMethod);
        assertEquals("declined", order.paymentStatus);
        assertEquals("declined", order.payments.get(0).get("status"));
        // Accepting the alert switches the cached payment type to cash and closes the card dialog.
        payment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(PaymentType.CASH, CacheUtil.getInstance().getOrderPayment());
        assertFalse(payment.dialogCheckout.isShowing());
    }

    @Test
    public void aLaterTimeIsAskedOfTheStoreAndAClosedOneRefused() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Al Malqa");
        // the next whole hours, from the device's clock, at which the store is open and closed
        Instant open = Instant.now().plus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.HOURS).plus(1, ChronoUnit.HOURS);
        Instant closed = open;
        // Both searches step one whole hour at a time against store "2"'s hours and stop at the
        // first open hour and the first closed hour. They therefore need the store to have both.
        while (!State.isOpen(backend.state.stores.get("2"), open)) {
            open = open.plus(1, ChronoUnit.HOURS);
        }
        while (State.isOpen(backend.state.stores.get("2"), closed)) {
            closed = closed.plus(1, ChronoUnit.HOURS);
        }
        // the cart asks the store about the order's time, so it goes on to payment at any hour
        scheduleInCart((CartFragment) top(main), open);
        PaymentActivity payment = checkout(main);
        payment.cashPayment.performClick();

        // The time is changed on the payment screen after the cart accepted the open one, so the
        // closed time is only caught when the order is placed.
        schedule(payment, closed);
        payment.placeOrder.performClick();
        settle();
        assertEquals(CacheUtil.getInstance().getTranslations("store_is_closed"), alert(payment));
        // The refusal stores no order, and the same screen can then be rescheduled and placed.
        assertTrue(ordersOf(customerId()).isEmpty());

        schedule(payment, open);
        payment.placeOrder.performClick();
        settle();
        State.Order order = onlyOrder();
        // Both sides are truncated to minutes, so seconds and milliseconds in the stored time do
        // not affect the comparison.
        assertEquals(open.truncatedTo(ChronoUnit.MINUTES), order.totals.scheduledTime.truncatedTo(ChronoUnit.MINUTES));
    }

    @Test
    public void anOrderIsPlacedWithAPromoCode() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);
        // The code is applied in the cart before checkout, and the payment screen shows its 5.00
        // off: 50.00 - 5.00 = 45.00.
        cart.promoCode.setText("FIVE");
        cart.applyCode.performClick();
        settle();
        PaymentActivity payment = checkout(main);
        assertEquals("-5.00 SAR", payment.discountText.getText().toString());
        assertEquals("45.00 SAR", payment.total.getText().toString());

        payment.cashPayment.performClick();
        payment.placeOrder.performClick();
        settle();
        State.Order order = onlyOrder();
        // The order keeps the code, the discount and the reduced total.
        assertEquals("FIVE", order.totals.couponCode);
        assertEquals(5.0, order.totals.discount, 0.001);
        assertEquals(45.0, order.totals.total, 0.001);
    }

    /** Types a valid card in the card form and taps pay. */
    static void fillCard(PaymentForm form) {
        // EditText children are collected in layout order, and the values below are typed in that
        // order: index 0 gets the card number, 1 the expiry and 2 the CVC. pay ends up as the last
        // Button child.
        List<EditText> fields = new ArrayList<>();
        Button pay = null;
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof EditText) {
                fields.add((EditText) form.getChildAt(i));
            } else if (form.getChildAt(i) instanceof Button) {
                pay = (Button) form.getChildAt(i);
            }
        }
        fields.get(0).setText("4242424242424242");
        // The expiry is December of the current two-digit year plus three, which puts it in the
        // future.
        fields.get(1).setText("12/" + (Calendar.getInstance().get(Calendar.YEAR) % 100 + 3));
        fields.get(2).setText("123");
        // Tapping pay submits the form; callers call settle() afterwards so the result arrives.
        pay.performClick();
    }

    /** Picks the time in the payment screen's schedule panel and confirms it. */
    static void schedule(PaymentActivity payment, Instant at) {
        // Opens the schedule panel first, sets selectedDay and selectedTime directly instead of
        // going through the pickers, then confirms.
        payment.noSchedLayout.performClick();
        Calendar day = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the day is the local day of
        // at.
        day.setTime(Date.from(at));
        payment.selectedDay = day;
        payment.selectedTime = Date.from(at);
        payment.confirmButton.performClick();
    }

    /** The signed-in customer's id. */
    static String customerId() {
        return AuthUtil.getInstance().getCustomer().getId();
    }

    /** The customer's orders at the backend, in the order they were placed. */
    static List<State.Order> ordersOf(String customerId) {
        // Scans every backend order and keeps this customer's, in the iteration order of
        // backend.state.orders; an id with no orders gives an empty list.
        List<State.Order> orders = new ArrayList<>();
        for (State.Order o : backend.state.orders.values()) {
            if (o.customerId.equals(customerId)) {
                orders.add(o);
            }
        }
        return orders;
    }

    /** The one order the signed-in customer has placed. */
    static State.Order onlyOrder() {
        List<State.Order> orders = ordersOf(customerId());
        // Fails unless exactly one order exists, so tests that place a second order use ordersOf
        // instead.
        assertEquals(1, orders.size());
        return orders.get(0);
    }
}
