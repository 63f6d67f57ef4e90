/*
 * Checks what follows signing in with email and password. A delivery address cached before sign-in
 * must be saved to the customer's account on the backend, the cached order address must become the
 * saved one and the pending cached address must be cleared. An account never verified must instead
 * get a fresh SMS code and a code dialog, with no customer signed in. The private signIn helper
 * opens the drawer's sign-in page, fills the form and settles.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.junit.Test;

import backend.State;

public class PostLoginTest extends AuthSteps {

    @Test
    public void aDeliveryAddressPickedBeforeSigningInIsSavedToTheAccountAndBecomesTheOrderAddress() {
        startTheApp();
        String id = account("pending.address@example.com", "966505550001", "secret123");
        CacheUtil cache = CacheUtil.getInstance();
        // Every delivery field is cached before signing in, so the post-login step has a pending
        // address to save.
        cache.setOrderType(OrderType.DELIVERY);
        cache.setOrderDeliveryLabel("Home");
        cache.setOrderDeliveryAddress("King Fahd Road");
        cache.setOrderDeliveryLatitude("24.70");
        cache.setOrderDeliveryLongitude("46.69");
        cache.setOrderDeliveryTelephone("966505550001");
        cache.setOrderDeliveryInstructions("");
        signIn("pending.address@example.com");

        State.Customer customer = backend.state.customers.get(id);
        assertEquals(1, customer.addresses.size());
        String saved = customer.addresses.keySet().iterator().next();
        // The cached order address now carries the id the backend gave the saved address, and the
        // raw delivery address is cleared.
        assertEquals(saved, cache.getOrderAddress().getId());
        assertNull(cache.getOrderDeliveryAddress());
        assertEquals(id, AuthUtil.instance.getCustomer().getId());
    }

    @Test
    public void anAccountNeverVerifiedIsSentANewCodeInsteadOfSigningIn() {
        startTheApp();
        String id = unverifiedAccount("never.verified@example.com", "966505550002", "secret123");
        String first = code(id);
        AuthActivity auth = signIn("never.verified@example.com");

        assertNotNull(auth.codeDialogFragment);
        State.Customer customer = backend.state.customers.get(id);
        assertEquals("unverified", customer.status);
        assertNotNull(customer.smsCode);
        // The code differs from the one sent at registration, so signing in sent another rather
        // than leaving the first.
        assertNotEquals(first, customer.smsCode);
        assertNull(AuthUtil.instance.getCustomer());
    }

    private static AuthActivity signIn(String email) {
        AuthActivity auth = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) auth.adapter.getItem(0);
        signIn.emailAddress.setText(email);
        // Every account here is made with secret123, so the helper types it for both cases.
        signIn.password.setText("secret123");
        signIn.signIn.performClick();
        settle();
        return auth;
    }
}
