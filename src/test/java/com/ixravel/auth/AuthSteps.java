package com.ixravel.auth;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixravel.AppTest;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.router.RouterActivity;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;

/** The steps the auth tests share: the app's start, an account made beforehand. */
abstract class AuthSteps extends AppTest {

    static {
        // Retrofit hands its answers to the main looper only on Android, which it tells by this
        // property; the JVM keeps its own value for a -D of it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Starts the app as the launcher does, so the splash caches translations, application and concept. */
    static void startTheApp() {
        // Router starts the splash, and the splash starts the next screen only after its loading.
        // Up to 10 settle rounds allow for chained calls, and the assertion fails if it never
        // moves on.
        Activity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        Intent splash = Shadows.shadowOf(router).getNextStartedActivity();
        assertNotNull(splash);
        Activity activity = Robolectric.buildActivity(activityOf(splash), splash).setup().get();
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            settle();
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    /**
     * A full, verified account made through the app's API client (register, then the code the
     * backend sent), left signed out. Returns the customer id.
     */
    static String account(String email, String mobile, String password) {
        // The code is read straight from the backend's record for this id, not from any SMS.
        String id = unverifiedAccount(email, mobile, password);
        CustomersApiCall verify = new CustomersApiCall();
        verify.call(verify.handler.verifyCustomer(ApiHeaders.instance.getHeaders(), id,
                new CustomerSMSVerificationBody(code(id))), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onError(Object error) {
                // Throwing here fails the test, since settle() runs the listener on the main
                // looper.
                throw new AssertionError("verify: " + error);
            }
        });
        settle();
        return id;
    }

    /** A full account registered through the app's API client whose code was never entered. */
    static String unverifiedAccount(String email, String mobile, String password) {
        // A one-element array, because the anonymous listener cannot assign to a local variable.
        String[] id = new String[1];
        CustomersApiCall call = new CustomersApiCall();
        call.call(call.handler.createNewCustomer(ApiHeaders.instance.getHeaders(), new CreateCustomerBody(email,
                password, "Sara", "Test", mobile, email, "unverified", "full", "")), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    id[0] = ((JSONObject) response).getJSONObject("data").getString("id");
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(Object error) {
                throw new AssertionError("register: " + error);
            }
        });
        settle();
        // Null here means the success callback never ran within settle().
        assertNotNull(id[0]);
        return id[0];
    }

    /** The SMS code the backend last sent to the customer. */
    static String code(String customerId) {
        State.Customer customer = backend.state.customers.get(customerId);
        // Gives null for an id the backend does not hold.
        return customer == null ? null : customer.smsCode;
    }

    /** The customer the backend holds for a mobile number. */
    static State.Customer customerByMobile(String mobile) {
        for (State.Customer c : backend.state.customers.values()) {
            // Both sides go through State.phoneKey, so the match is on that key and not on the raw
            // strings. Gives null when none match.
            if (State.phoneKey(c.mobile).equals(State.phoneKey(mobile))) {
                return c;
            }
        }
        return null;
    }

    /** Opens the auth screen as the drawer's sign-in (true) or register (false) entry does. */
    static AuthActivity fromTheDrawer(boolean signIn) {
        // Main is settled before the click so its drawer entries act; the auth intent is whatever
        // main then started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        (signIn ? main.signin : main.register).performClick();
        Intent auth = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, auth).setup().get();
    }

    /** Starts the activity an intent names, as Android would, and brings it on screen. */
    static <T extends Activity> T open(Intent intent) {
        assertNotNull(intent);
        // The caller's declared type must match the intent's activity, or the assignment in the
        // caller throws ClassCastException.
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(activityOf(intent), intent).setup().get();
        return activity;
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        // Null when the latest dialog has no platform message view.
        return message == null ? null : message.getText().toString();
    }

    /** Lets the given time pass on the main looper (count-downs, delayed posts). */
    static void waitSeconds(int seconds) {
        // idleFor moves the looper clock on and runs what falls due; settle() then lets the work
        // those posts started finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityOf(Intent intent) {
        try {
            // Needs an explicit component; an implicit intent makes getComponent() null and this
            // throws.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
