/*
 * Runs the cart screen under Robolectric against the test backend to check the rules it enforces:
 * the delivery minimum, the free-delivery threshold, refused and capped coupons, and the choice of
 * store. Each test signs in a new customer, opens the main screen, adds items, opens the cart and
 * picks an order type. It then taps the cart's buttons and calls settle after each step, before
 * reading the views, the alert text, or whether UpsellActivity was started.
 */
package com.ixravel.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.carbless.android.R;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.CacheUtil;

import org.junit.Test;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import backend.State;

/** The rules the cart's jobs rest on: totals and minimums, coupons, and which store is open and nearest. */
public class CartRulesTest extends CartSteps {

    @Test
    public void deliveryTotalsFollowTheMinimumAndTheFreeDeliveryThreshold() {
        State.Customer customer = startSignedIn();
        savedAddress(customer, "Home", 24.70, 46.68);
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Home St, Riyadh");
        CartFragment cart = (CartFragment) top(main);

        // 21.00 is under the delivery minimum of 30.00
        cart.proceed.performClick();
        settle();
        assertEquals(CacheUtil.getInstance().getTranslations("order_minimum") + " 30.00 SAR", alert(main));
        assertNull(started(com.ixravel.upsell.UpsellActivity.class));

        // five of them reach the free delivery from 100.00
        for (int i = 0; i < 4; i++) {
            // Each tap adds one, so 1 + 4 = 5 x 21.00 = 105.00, which passes 100.00: delivery
            // shows the free label and the total equals the subtotal.
            row(cart.cartsList, "Cheese Burger").findViewById(R.id.plus).performClick();
            settle();
        }
        assertEquals("105.00 SAR", cart.subtotalPrice.getText().toString());
        assertEquals(CacheUtil.getInstance().getTranslations("free_caps", "FREE"), cart.deliveryPrice.getText().toString());
        assertEquals("105.00 SAR", cart.total.getText().toString());
    }

    @Test
    public void couponsAreRefusedWhenExpiredOrUnderTheirMinimumAndCappedOtherwise() {
        startSignedIn();
        MainActivity main = main();
        addItem(main, "1", "102");
        openCart(main);
        chooseStore(main, OrderType.PICKUP, "Olaya");
        CartFragment cart = (CartFragment) top(main);

        cart.promoCode.setText("OLD5");
        cart.applyCode.performClick();
        settle();
        assertEquals("The coupon code OLD5 has expired.", alert(main));

        cart.promoCode.setText("SAVE10");
        cart.applyCode.performClick();
        settle();
        // The 21.00 cart misses the 30.00 minimum of SAVE10, and the refused coupon is not stored
        // in the cache.
        assertEquals("This offer needs an order of at least 30.00 SAR.", alert(main));
        assertNull(CacheUtil.getInstance().getCoupon());

        // 12 x 21.00 = 252.00: 10% would be 25.20, the offer gives at most 20.00
        for (int i = 0; i < 11; i++) {
            row(cart.cartsList, "Cheese Burger").findViewById(R.id.plus).performClick();
            settle();
        }
        cart.promoCode.setText("SAVE10");
        cart.applyCode.performClick();
        settle();
        // The capped discount gives 252.00 - 20.00 = 232.00.
        assertEquals("-20.00 SAR", cart.discountPrice.getText().toString());
        assertEquals("232.00 SAR", cart.total.getText().toString());
    }

    @Test
    public void theNearestDeliveringStoreIsTakenAndAClosedStoreIsRefusedAtCheckout() {
        State.Customer customer = startSignedIn();
        // within reach of both Riyadh stores, nearer to Olaya
        savedAddress(customer, "Between", 24.75, 46.65);
        MainActivity main = main();
        addItem(main, "1", "104");
        addItem(main, "1", "102");
        openCart(main);
        chooseAddress(main, "Between St, Riyadh");
        // Choosing the address alone sets the order store, which is the nearest store that
        // delivers there.
        assertEquals("Olaya", CacheUtil.getInstance().getOrderStore().getAttributes().getName());

        chooseStore(main, OrderType.PICKUP, "Jeddah Corniche");
        CartFragment cart = (CartFragment) top(main);
        // This is the first whole hour at least 30 minutes ahead: at 14:40, 15:10 truncates to
        // 15:00, and one more hour gives 16:00. The loop then steps an hour at a time until the
        // backend's own rules say store 3 is closed.
        Instant closed = Instant.now().plus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.HOURS).plus(1, ChronoUnit.HOURS);
        while (State.isOpen(backend.state.stores.get("3"), closed)) {
            closed = closed.plus(1, ChronoUnit.HOURS);
        }
        scheduleInCart(cart, closed);
        cart.proceed.performClick();
        settle();

        assertEquals(CacheUtil.getInstance().getTranslations("store_is_closed_for_time"), alert(main));
        assertNull(started(com.ixravel.upsell.UpsellActivity.class));
        // The first 13 characters of the formatted time, with T replaced by a space, are the date
        // and the hour, so the cart's schedule time is compared only to the hour.
        assertTrue(cart.scheduleTime.startsWith(State.formatTime(closed).substring(0, 13).replace('T', ' ')));
    }
}
