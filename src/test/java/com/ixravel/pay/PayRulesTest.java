/*
 * Drives the app from sign-in through cart and checkout to check two ways placing an order stops
 * short: card details the form rejects, which leave the order pending with no payment, and an item
 * disabled at the backend while the customer is paying. Each test builds its cart with the
 * inherited CartSteps steps and calls settle() after each tap that starts work. It then reads the
 * backend's State directly through PayTest's static helpers.
 */
package com.ixravel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravel.cart.CartSteps;
import com.ixravel.checkout.CheckoutActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.State;

/** The branches placing an order rests on: a card the form declines, and an order the backend refuses. */
public class PayRulesTest extends CartSteps {

    @Test
    public void aCardTheFormDeclinesSendsNothingAndChargesNothing() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        PaymentActivity payment = checkout(main);
        payment.cardPayment.performClick();
        payment.placeOrder.performClick();
        settle();

        PayTest.fillCard(payment.dialogCheckout.mPaymentForm);
        settle();
        // the form is emptied and stays for another card; no token reached the backend
        assertTrue(payment.dialogCheckout.isShowing());
        // The form's child at index 1 must read empty, which shows the typed details were cleared
        // after the rejection.
        assertEquals("", ((android.widget.EditText) payment.dialogCheckout.mPaymentForm.getChildAt(1)).getText().toString());
        State.Order order = PayTest.onlyOrder();
        assertEquals("card", order.paymentMethod);
        assertEquals("pending", order.paymentStatus);
        assertTrue(order.payments.isEmpty());
        // Runs the same 2300 ms that a placed order needs before the thank-you screen starts, so
        // finding no CheckoutActivity afterwards shows nothing went through.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        assertNull(started(CheckoutActivity.class));
    }

    @Test
    public void anOrderTheBackendRefusesIsNotPlaced() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        addItem(main, "3", "121");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        PaymentActivity payment = checkout(main);
        payment.cashPayment.performClick();

        // the fries are taken off the menu while the customer is paying
        Map<String, Object> fries = backend.state.items.get("121");
        // put returns the previous value, and the finally block restores it, so the shared menu
        // row is left as it was found even if the click throws.
        Object enabled = fries.put("enabled", 0);
        try {
            payment.placeOrder.performClick();
            settle();
        } finally {
            // null means the row had no such key, so the key is removed rather than set to null.
            if (enabled == null) {
                fries.remove("enabled");
            } else {
                fries.put("enabled", enabled);
            }
        }
        assertEquals("- French Fries is not available at this branch.", alert(payment));
        assertTrue(PayTest.ordersOf(PayTest.customerId()).isEmpty());
    }
}
