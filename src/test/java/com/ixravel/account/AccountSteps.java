package com.ixravel.account;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.splash.SplashActivity;
import com.ixravel.util.AuthUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;

/**
 * Steps the signed-in jobs share: the app started through its splash, and a customer registered and
 * verified at the backend with the SMS code it sent, then signed in with its token as the app's
 * sign-in does (token to SoloAuth, password and the customer loaded by id to AuthUtil).
 */
public abstract class AccountSteps extends AppTest {

    static {
        // As the build's test run sets it: Retrofit then answers on the main looper. A -D on the
        // command line is overwritten by the JVM, so it is set here too.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The same password for every customer, so the sign-in and change-password steps can rely on
     * it.
     */
    protected static final String PASSWORD = "secret123";

    /** The backend lives across tests, so each customer gets its own number and email. */
    private static final AtomicInteger CUSTOMERS = new AtomicInteger();

    /** Starts the app from its splash, which loads translations, application, concept and menu. */
    protected static void startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
    }

    /** Starts the app and signs in a new verified customer, Sara Ali. */
    protected static State.Customer signIn() {
        startApp();
        // The counter separates customers within a run; the nanoTime part separates runs on one
        // backend. E.g. counter 3 with nanoTime ending in 457 gives 457003.
        int n = CUSTOMERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 1000;
        // 055 followed by n padded to seven digits; e.g. 457003 gives 0550457003.
        String mobile = String.format("055%07d", n);
        State.Customer customer = backend.state.register("", PASSWORD, "Sara", "Ali", mobile,
                "sara" + n + "@example.com");
        // Verified with the code the backend stored, as if it had been read from the SMS.
        backend.state.verify(customer, customer.smsCode);
        // The token comes straight from the backend, so no sign-in screen is driven.
        SoloAuth.getInstance().login(backend.state.issueToken(customer));
        AuthUtil.getInstance().setPassword(PASSWORD);
        // The answer's data object is parsed into the SDK's Customer, the form AuthUtil keeps.
        new CustomersApiCall().getCustomerById(customer.id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    String data = ((JSONObject) response).getJSONObject("data").toString();
                    AuthUtil.getInstance().setCustomer(new Gson().fromJson(data,
                            com.ixravel.solosdk.api.models.objects.Customer.class));
                } catch (JSONException e) {
                    // Thrown on the main looper during settle(), so the test fails there.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onError(Object error) {
                // A failed load fails the test instead of leaving AuthUtil without a customer.
                throw new AssertionError(String.valueOf(error));
            }
        });
        // Waits for the customer to be stored before the caller opens screens that read it.
        settle();
        return customer;
    }

    /** The screen the given one started last, built and settled. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from) {
        Intent intent = nextStarted(from);
        if (intent == null) {
            // Fails with the sender's name rather than building an activity from a null intent.
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            // A T other than the started class fails with a ClassCastException where the caller
            // assigns it.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // Built with the same intent, so its extras reach the new screen.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A car of the customer, at the backend: a listed maker by id and a colour code. */
    protected static State.Car savedCar(State.Customer customer, String plate, String makerId, String color) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("plate-number", plate);
        body.put("car-maker-id", makerId);
        body.put("color", color);
        return backend.state.saveCar(customer, null, body);
    }

    /** A menu item saved as a favourite, as the item screen saves it with no choices made. */
    protected static State.Favorite savedFavorite(State.Customer customer, String itemId) {
        // The item must be seeded: an unknown id gives null here and a NullPointerException below.
        Map<String, Object> item = backend.state.items.get(itemId);
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("item-id", itemId);
        attributes.put("name", item.get("name"));
        attributes.put("image-uri", item.get("image-uri"));
        attributes.put("price", item.get("price"));
        // Empty lists: no modifiers or ingredients chosen.
        attributes.put("modifiers", new java.util.ArrayList<>());
        attributes.put("ingredients", new java.util.ArrayList<>());
        return backend.state.addFavorite(customer, attributes);
    }

    /**
     * A pickup order of the customer at the Olaya branch (open all day), placed three hours ago,
     * so that it is finished now.
     */
    protected static State.Order finishedOrder(State.Customer customer, String itemId, int quantity) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("id", itemId);
        line.put("quantity", quantity);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", "pickup");
        body.put("location", "1");
        body.put("items", java.util.List.of(line));
        // Placed 180 minutes back, so the order's timeline has run its course by now.
        minutesPass(-180);
        try {
            return backend.state.placeOrder(customer, body);
        } finally {
            // In finally, so the clock moves forward again even when placing fails.
            minutesPass(180);
        }
    }

    /** A saved address of the customer, at the backend. */
    protected static State.Address savedAddress(State.Customer customer, String label, String line1,
                                                double lat, double lng) {
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("label", label);
        attributes.put("line1", line1);
        // The address carries the customer's own mobile.
        attributes.put("telephone", customer.mobile);
        attributes.put("instructions", "");
        attributes.put("lat", lat);
        attributes.put("long", lng);
        return backend.state.saveAddress(customer, null, attributes);
    }
}
