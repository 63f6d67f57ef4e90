/*
 * Tests signing in from the drawer with email or phone and password, and the message each field or
 * a wrong password shows. Each test starts the app, creates an account in the backend, and opens
 * the auth screen from the drawer. It then works the first page of that screen's pager, which is
 * the sign-in form.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.junit.Test;

public class SignInTest extends AuthSteps {

    @Test
    public void signingInFromTheDrawerWithEmailAndPasswordOpensTheMainScreenSignedIn() {
        startTheApp();
        String id = account("sign.in@example.com", "966501110001", "secret123");
        AuthActivity activity = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) activity.adapter.getItem(0);
        signIn.emailAddress.setText("sign.in@example.com");
        signIn.password.setText("secret123");
        signIn.signIn.performClick();
        settle();

        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is started with the home extra set to true.
        assertTrue(next.getBooleanExtra("home", false));
        assertEquals(id, AuthUtil.instance.getCustomer().getId());
        // the account screen learns that a password is kept, but the password is not stored as typed
        String kept = AuthUtil.instance.authSharedPreferences.getString("password", "");
        assertFalse(kept.isEmpty() || kept.contains("secret123"));
    }

    @Test
    public void whereTheConceptWantsItTheCustomerSignsInWithPhoneAndPassword() {
        startTheApp();
        String id = account("phone.sign.in@example.com", "966501110003", "secret123");
        // A stored concept key switches the form to phone sign-in and hides the email field;
        // commit writes it before the auth screen is opened.
        CacheUtil.getInstance().cacheSharedPreferences.edit().putString("Concept_Key", "CQcFAwgLDA0").commit();
        AuthActivity activity = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) activity.adapter.getItem(0);
        assertEquals(View.GONE, signIn.emailAddressContainer.getVisibility());
        // The number is typed without 966, and sign-in reaches the account stored as 966501110003.
        signIn.phoneNumber.setText("501110003");
        signIn.password.setText("secret123");
        signIn.signIn.performClick();
        settle();

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(id, AuthUtil.instance.getCustomer().getId());
    }

    @Test
    public void aPhoneWhoseDigitsRepeatTheDialingCodeSignsIn() {
        startTheApp();
        String id = account("phone.repeat@example.com", "966509660004", "secret123");
        CacheUtil.getInstance().cacheSharedPreferences.edit().putString("Concept_Key", "CQcFAwgLDA0").commit();
        AuthActivity activity = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) activity.adapter.getItem(0);
        // The typed digits contain 966 again after their first two. Sign-in must still reach
        // 966509660004, so the digits typed must be kept whole.
        signIn.phoneNumber.setText("509660004");
        signIn.password.setText("secret123");
        signIn.signIn.performClick();
        settle();

        assertEquals(id, AuthUtil.instance.getCustomer().getId());
    }

    @Test
    public void anEmptyFieldABadEmailAndAWrongPasswordEachShowTheirMessage() {
        startTheApp();
        account("wrong.password@example.com", "966501110002", "secret123");
        AuthActivity activity = fromTheDrawer(true);
        SignInFragment signIn = (SignInFragment) activity.adapter.getItem(0);

        // The empty and malformed fields are checked on the screen without settling.
        signIn.emailAddress.setText("");
        signIn.password.setText("");
        signIn.signIn.performClick();
        assertEquals("Email required", shown(signIn.emailAddressError));
        assertEquals("Password required", shown(signIn.passwordError));

        signIn.emailAddress.setText("not-an-email");
        // Five characters is below the password minimum.
        signIn.password.setText("short");
        signIn.signIn.performClick();
        assertEquals("Email invalid", shown(signIn.emailAddressError));
        assertEquals("Password minimum characters", shown(signIn.passwordError));

        signIn.emailAddress.setText("wrong.password@example.com");
        signIn.password.setText("secret124");
        // Well-formed fields pass the screen's checks, so the wrong password is reported from the
        // server's answer in a dialog, and no customer is kept.
        signIn.signIn.performClick();
        settle();
        assertEquals(View.GONE, signIn.emailAddressError.getVisibility());
        assertEquals("The login details are not correct.", dialogMessage());
        assertNull(AuthUtil.instance.getCustomer());
    }

    /**
     * Gives the error text only while the view is visible and null otherwise, so a hidden stale
     * message does not count.
     */
    private static String shown(TextView error) {
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }
}
