/*
 * Checks that the loyalty screen shows the tier, point total, customer name and progress toward
 * the next tier, all taken from one finished order on the backend. The customer is signed in and
 * given the order before the activity is built, so the screen's first load sees both.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;

import com.ixravel.loyalty.LoyaltyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.State;

public class LoyaltyTest extends AccountSteps {

    @Test
    public void thePointsAndTierComeFromTheCustomersFinishedOrders() {
        State.Customer customer = signIn();
        // 90 apple pies at 6.00 earn 540 points: past Silver (500), on the way to Gold (1500).
        finishedOrder(customer, "142", 90);
        LoyaltyActivity loyalty = Robolectric.buildActivity(LoyaltyActivity.class).setup().get();
        settle();

        assertEquals("Silver", loyalty.tier.getText().toString());
        assertEquals("540", loyalty.points.getText().toString());
        assertEquals("Sara Ali", loyalty.customerName.getText().toString());
        assertEquals("540 total points earned out of 1500", loyalty.progressLabel.getText().toString());
        // The bar's maximum is the next tier's threshold, the same 1500 the label names, not the
        // current tier's 500.
        assertEquals(1500, loyalty.progress.getMax());
    }
}
