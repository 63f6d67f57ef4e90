/*
 * Covers registration: from the drawer's register page with the SMS code dialog, the dialog's
 * resend around its count-down, the separate sign-up screen through the code, phone number and
 * verified screens, and field validation. fill types a whole form and shown reads an error label
 * only when it is visible. Customers are found afterwards on the backend by mobile, and their
 * smsCode and status are read directly to type codes and to check verification.
 */
package com.ixravel.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixravel.auth.views.AuthActivity;
import com.ixravel.auth.views.RegisterFragment;
import com.ixravel.auth.views.SignUpActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.verification.views.CodeActivity;
import com.ixravel.verification.views.CodeDialogFragment;
import com.ixravel.verification.views.PhoneNumberActivity;
import com.ixravel.verification.views.VerifiedActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.State;

public class RegisterTest extends AuthSteps {

    @Test
    public void registeringFromTheDrawerTakesTheSmsCodeAndRunsThePostLoginChainToTheMainScreen() {
        startTheApp();
        AuthActivity activity = fromTheDrawer(false);
        // Page 1 of the pager adapter is the register form; page 0 is the sign-in form the other
        // tests use.
        RegisterFragment register = (RegisterFragment) activity.adapter.getItem(1);
        // Typed as 502220001, the number is looked up below as 966502220001; customerByMobile
        // compares phone keys, so the two forms must match.
        fill(register, "Noura", "502220001", "noura@example.com", "secret123", "secret123");
        register.register.performClick();
        settle();

        State.Customer customer = customerByMobile("966502220001");
        assertEquals("unverified", customer.status);
        CodeDialogFragment dialog = activity.codeDialogFragment;
        // A code sure to be wrong: 1111 if the real one happens to be 0000, otherwise 0000.
        dialog.code.setText(customer.smsCode.equals("0000") ? "1111" : "0000");
        dialog.sendConfirm.performClick();
        settle();
        assertEquals("The verification code is not correct.", dialogMessage());
        // A wrong code leaves the customer unverified, and the same dialog then takes the right
        // code.
        assertEquals("unverified", customer.status);

        dialog.code.setText(customer.smsCode);
        dialog.sendConfirm.performClick();
        settle();
        assertEquals("verified", customer.status);
        assertEquals(customer.id, AuthUtil.instance.getCustomer().getId());
        Intent next = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to false here, so a main screen opened without sign_in set fails the
        // check.
        assertTrue(next.getBooleanExtra("sign_in", false));
    }

    @Test
    public void resendInTheCodeDialogSendsANewCodeOnceTheCountDownEnds() {
        startTheApp();
        AuthActivity activity = fromTheDrawer(false);
        RegisterFragment register = (RegisterFragment) activity.adapter.getItem(1);
        fill(register, "Huda", "502220002", "huda@example.com", "secret123", "secret123");
        register.register.performClick();
        settle();
        State.Customer customer = customerByMobile("966502220002");
        String first = customer.smsCode;
        CodeDialogFragment dialog = activity.codeDialogFragment;

        // Resend during the count-down must not send: the code stays the first one.
        dialog.resend.performClick();
        settle();
        assertEquals(first, customer.smsCode);

        // Letting 61 seconds pass ends the count-down, so the second resend sends a new code.
        waitSeconds(61);
        dialog.resend.performClick();
        settle();
        // The failure message shows both codes if they clash.
        assertNotEquals(first + "/" + customer.smsCode, first, customer.smsCode);
        // After a resend the first code no longer verifies; the latest one does.
        dialog.code.setText(first);
        dialog.sendConfirm.performClick();
        settle();
        assertEquals("unverified", customer.status);
        dialog.code.setText(customer.smsCode);
        dialog.sendConfirm.performClick();
        settle();
        assertEquals("verified", customer.status);
    }

    @Test
    public void signUpVerifiesThroughTheCodePhoneNumberAndVerifiedScreens() {
        startTheApp();
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        // The sign-up screen is opened with the settings extra set to true.
        settings.putExtra("settings", true);
        SignUpActivity signUp = open(settings);
        signUp.firstName.setText("Reem");
        signUp.lastName.setText("Ali");
        signUp.phoneNumber.setText("0502220003");
        signUp.email.setText("reem@example.com");
        signUp.password.setText("secret123");
        signUp.repeatPassword.setText("secret123");
        signUp.signUp.performClick();
        settle();
        // Here the number is typed and found in the local form 0502220003.
        State.Customer customer = customerByMobile("0502220003");
        String first = customer.smsCode;

        CodeActivity code = open(nextStarted(signUp));
        waitSeconds(61);
        // After the count-down, resend on the code screen opens the phone number screen, prefilled
        // with the registered number; the new code is checked only after that screen's verify.
        code.resend.performClick();
        PhoneNumberActivity number = open(nextStarted(code));
        assertEquals("0502220003", number.phoneNumber.getText().toString());
        number.verify.performClick();
        settle();
        assertNotEquals(first, customer.smsCode);

        CodeActivity again = open(nextStarted(number));
        again.code.setText(customer.smsCode);
        again.verify.performClick();
        settle();
        assertEquals("verified", customer.status);
        // A right code moves on to the verified screen, whose explore button opens the main screen
        // with the customer signed in.
        VerifiedActivity verified = open(nextStarted(again));
        verified.explore.performClick();
        Intent main = nextStarted(verified);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(customer.id, AuthUtil.instance.getCustomer().getId());
    }

    @Test
    public void theRegisterFormShowsAMessageForEachBadField() {
        startTheApp();
        AuthActivity activity = fromTheDrawer(false);
        RegisterFragment register = (RegisterFragment) activity.adapter.getItem(1);
        // Each field is bad in one way: an empty first name, a five-digit phone, an email with no
        // @, and a confirm password differing in its last character.
        fill(register, "", "12345", "no-at-sign", "secret123", "secret124");
        register.register.performClick();
        settle();

        assertEquals("First name empty", shown(register.firstNameError));
        assertEquals("The phone number you entered is invalid", shown(register.phoneNumberError));
        assertEquals("Email invalid", shown(register.emailAddressError));
        assertEquals("Passwords do not match", shown(register.confirmPasswordError));
        // Validation stops the request, so no customer exists for the typed number.
        assertNull(customerByMobile("96612345"));
    }

    private static void fill(RegisterFragment register, String firstName, String phone, String email, String password,
                             String repeat) {
        register.firstName.setText(firstName);
        register.lastName.setText("Test");
        register.phoneNumber.setText(phone);
        register.emailAddress.setText(email);
        register.password.setText(password);
        register.confirmPassword.setText(repeat);
    }

    private static String shown(TextView error) {
        // An error label counts only when visible, so a hidden label still holding old text reads
        // as null.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }
}
