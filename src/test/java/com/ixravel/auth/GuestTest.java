package com.ixravel.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.GuestActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.verification.views.CodeDialogFragment;

import org.junit.Test;

import backend.State;

public class GuestTest extends AuthSteps {

    @Test
    public void continuingAsAGuestTakesNameAndPhoneThenTheCodeAndSignsInAsAGuest() {
        startTheApp();
        AuthActivity auth = fromTheDrawer(true);
        ((SignInFragment) auth.adapter.getItem(0)).guest.performClick();
        GuestActivity guest = open(nextStarted(auth));
        guest.firstName.setText("Salem");
        // Typed without "966", yet looked up below as "966503330001".
        guest.phoneNumber.setText("503330001");
        guest.guest.performClick();
        settle();

        State.Customer customer = customerByMobile("966503330001");
        assertEquals("guest", customer.accountType);
        CodeDialogFragment dialog = guest.codeDialogFragment;
        // The code comes straight from the backend's record.
        dialog.code.setText(customer.smsCode);
        dialog.sendConfirm.performClick();
        settle();

        assertEquals(customer.id, AuthUtil.instance.getCustomer().getId());
        // After the code, the signed-in customer keeps the "guest" account type.
        assertEquals("guest", AuthUtil.instance.getCustomer().getAttributes().getAccountType());
        Intent next = nextStarted(guest);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
