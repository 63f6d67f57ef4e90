/*
 * Tests the guest path of sign-in, and a Facebook login result arriving at a guest screen that was
 * recreated.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.GuestActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.verification.views.CodeDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.State;

public class GuestTest extends AuthSteps {

    @Test
    public void continuingAsAGuestTakesNameAndPhoneThenTheCodeAndSignsInAsAGuest() {
        startTheApp();
        AuthActivity auth = fromTheDrawer(true);
        ((SignInFragment) auth.adapter.getItem(0)).guest.performClick();
        // Builds the guest screen from the intent the sign-in screen started, and keeps the
        // controller so the screen can be destroyed at the end.
        ActivityController<GuestActivity> controller = Robolectric.buildActivity(GuestActivity.class, nextStarted(auth)).setup();
        GuestActivity guest = controller.get();
        guest.firstName.setText("Salem");
        // The number is typed without 966; the lookup below finds the customer under 966503330001,
        // with the prefix added.
        guest.phoneNumber.setText("503330001");
        guest.guest.performClick();
        settle();

        State.Customer customer = customerByMobile("966503330001");
        assertEquals("guest", customer.accountType);
        CodeDialogFragment dialog = guest.codeDialogFragment;
        // Types the SMS code the backend stored for the customer into the code dialog.
        dialog.code.setText(customer.smsCode);
        dialog.sendConfirm.performClick();
        settle();

        // The signed-in customer is the same record, still with the guest account type, and the
        // next screen is the main one.
        assertEquals(customer.id, AuthUtil.instance.getCustomer().getId());
        assertEquals("guest", AuthUtil.instance.getCustomer().getAttributes().getAccountType());
        Intent next = nextStarted(guest);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the code step's SMS receiver goes with the screen
        controller.pause().stop().destroy();
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.intentFilter.hasAction(SmsRetriever.SMS_RETRIEVED_ACTION)));
    }

    @Test
    public void aFacebookLoginThatReturnsToARecreatedScreenIsTaken() {
        startTheApp();
        // recreated behind the Facebook screen: its result comes after onStart, before onResume
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class).create().start().get();
        // A cancelled result under the Facebook login request code must still be handled, shown as
        // the error dialog.
        guest.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, null);
        assertEquals("Facebook error", dialogMessage());
    }
}
