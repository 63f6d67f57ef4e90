/*
 * Drives the account screens under Robolectric. Each test signs a customer in, adds saved
 * addresses to the backend state where it needs them, and opens the account screen. From there it
 * follows the screen's buttons to the edit-profile or change-password screen. The assertions read
 * both what the views show and what the in-memory backend state or the cached customer holds
 * afterwards, so a tap is proved to have reached the server side as well as the screen. Steps
 * whose results are read later are followed by settle.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.account.views.ChangePasswordActivity;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.util.AuthUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.State;

public class AccountTest extends AccountSteps {

    /**
     * Builds the activity through its full start-up, then settles once, so the tests can read the
     * profile and address rows straight away.
     */
    private static AccountActivity openAccount() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        settle();
        return account;
    }

    @Test
    public void theAccountScreenShowsTheProfileAndTheSavedAddresses() {
        State.Customer customer = signIn();
        savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        // Searches the text of the whole window, so the check does not depend on which view holds
        // each value. The collected list doubles as the failure message.
        List<String> texts = visibleTexts(openAccount().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Sara Ali"));
        assertTrue(texts.toString(), texts.contains(customer.mobile));
        assertTrue(texts.toString(), texts.contains("12 Olaya Street"));
    }

    @Test
    public void anAddressIsDeletedFromTheEditScreen() {
        State.Customer customer = signIn();
        State.Address home = savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        savedAddress(customer, "Work", "3 King Fahd Road", 24.75, 46.65);
        AccountActivity account = openAccount();
        // The action button leads to the edit screen, which open returns, typed by the variable it
        // is assigned to.
        account.action.performClick();
        EditProfileActivity edit = open(account);

        RecyclerView rows = edit.findViewById(R.id.rv_bookmarked_addresses);
        View row = rows.getChildAt(0);
        // Confirms that the first row is the address about to be deleted before its delete control
        // is tapped.
        assertEquals("12 Olaya Street", ((TextView) row.findViewById(R.id.address)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        // The delete only goes ahead once it is confirmed in the edit screen's alert dialog.
        edit.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Checks both the backend record and the adapter's count, so a row left in the list after
        // the server delete would fail the test.
        assertFalse(customer.addresses.containsKey(home.id));
        assertEquals(1, customer.addresses.size());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void twoAddressesOfOneTypeAreDeletedBeforeTheFirstAnswers() {
        State.Customer customer = signIn();
        savedAddress(customer, "Home", "12 Olaya Street", 24.71, 46.67);
        savedAddress(customer, "Home", "7 Tahlia Street", 24.69, 46.68);
        AccountActivity account = openAccount();
        account.action.performClick();
        EditProfileActivity edit = open(account);

        RecyclerView rows = edit.findViewById(R.id.rv_bookmarked_addresses);
        // Both deletes are tapped and confirmed before any settle, so the second request goes out
        // while the first is still unanswered. Both addresses carry the same label.
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.delete).performClick();
            edit.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        settle();

        assertTrue(customer.addresses.isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void theProfileIsEdited() {
        State.Customer customer = signIn();
        AccountActivity account = openAccount();
        account.action.performClick();
        EditProfileActivity edit = open(account);

        TextView firstName = edit.findViewById(R.id.first_name);
        // Only the first name is changed. Saving must update the backend record and the cached
        // signed-in customer, then close the screen.
        firstName.setText("Noura");
        edit.findViewById(R.id.action).performClick();
        settle();

        assertEquals("Noura", customer.firstName);
        assertEquals("Noura", AuthUtil.getInstance().getCustomer().getAttributes().getFirstName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void thePasswordIsChanged() {
        State.Customer customer = signIn();
        AccountActivity account = openAccount();
        account.changePassword.performClick();
        ChangePasswordActivity change = open(account);

        // PASSWORD is the current password of the signed-in customer; the new password is typed
        // twice and matches.
        fill(change, PASSWORD, "newsecret1", "newsecret1");
        settle();

        // A backend login with the new password proves the change was stored, not only that the
        // screen closed.
        assertEquals(customer, backend.state.login(customer.mobile, "newsecret1"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void aWrongCurrentPasswordAndAMismatchedRepeatAreRefused() {
        State.Customer customer = signIn();
        AccountActivity account = openAccount();
        account.changePassword.performClick();
        ChangePasswordActivity change = open(account);

        // First attempt: the current password is wrong, and the screen reports it in an alert
        // dialog.
        fill(change, "notmypassword", "newsecret1", "newsecret1");
        settle();
        TextView message = change.alertDialog.findViewById(android.R.id.message);
        assertEquals("The current password is not correct.", message.getText().toString());

        // Second attempt: the current password is right but the two new entries differ, which the
        // screen shows as an inline error.
        fill(change, PASSWORD, "newsecret1", "newsecret2");
        settle();
        TextView repeatError = change.findViewById(R.id.confirm_new_password_error);
        assertEquals(View.VISIBLE, repeatError.getVisibility());

        // The old password still logs in and the screen stays open, so neither refused attempt
        // changed anything.
        assertEquals(customer, backend.state.login(customer.mobile, PASSWORD));
        assertFalse(change.isFinishing());
    }

    @Test
    public void signingOutForgetsTheCustomerAndGoesBackToTheMainScreen() {
        signIn();
        AccountActivity account = openAccount();
        // No settle is needed here: the signed-in flag, the emptied token and the next started
        // activity are all checked straight after the tap.
        account.logOut.performClick();

        assertFalse(AuthUtil.getInstance().isSignedIn());
        assertEquals("", SoloAuth.getInstance().getToken());
        assertEquals(MainActivity.class.getName(), nextStarted(account).getComponent().getClassName());
    }

    /**
     * Types the current, new and repeated password, then taps confirm; the caller settles
     * afterwards.
     */
    private static void fill(ChangePasswordActivity change, String current, String newPassword, String repeat) {
        ((TextView) change.findViewById(R.id.current_password)).setText(current);
        ((TextView) change.findViewById(R.id.new_password)).setText(newPassword);
        ((TextView) change.findViewById(R.id.confirm_new_password)).setText(repeat);
        change.findViewById(R.id.confirm).performClick();
    }
}
