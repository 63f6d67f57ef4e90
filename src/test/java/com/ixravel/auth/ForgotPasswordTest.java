/*
 * Checks both ways to ask for a new password by phone: the dialog behind the sign-in page's
 * forgot-password link, and the standalone forgot-password screen. Each first makes a verified
 * account with a known mobile, submits the number, then expects the success dialog and an SMS
 * holding the new password, recorded by the backend under that number's phone key.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.ForgotPasswordActivity;
import com.ixravel.auth.views.ForgotPasswordDialogFragment;
import com.ixravel.auth.views.SignInFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.State;

public class ForgotPasswordTest extends AuthSteps {

    @Test
    public void aForgottenPasswordByPhoneFromSignInSendsANewOneBySms() {
        startTheApp();
        account("forgot.phone@example.com", "966504440001", "secret123");
        AuthActivity auth = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) auth.adapter.getItem(0);
        signIn.forgotPassword.performClick();
        settle();
        ForgotPasswordDialogFragment dialog = signIn.forgotPasswordDialogFragment;
        // The account holds 966504440001 but the number is typed as 0504440001, and the SMS is
        // looked up by that local form, so the test relies on phoneKey giving both forms one key.
        dialog.phoneNumber.setText("0504440001");
        dialog.submit.performClick();
        settle();

        assertEquals("Forgot password success", dialogMessage());
        assertTrue(backend.state.lastSms.get(State.phoneKey("0504440001")).startsWith("Your new password is "));
    }

    @Test
    public void theForgotPasswordScreenSendsANewPasswordBySms() {
        startTheApp();
        account("forgot.screen@example.com", "966504440002", "secret123");
        ForgotPasswordActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class));
        // The field named email takes the phone number here; the SMS is then looked up by the
        // international form, the reverse of the test above.
        activity.email.setText("0504440002");
        activity.submit.performClick();
        settle();

        assertEquals("Forgot password success", dialogMessage());
        assertTrue(backend.state.lastSms.get(State.phoneKey("966504440002")).startsWith("Your new password is "));
    }
}
