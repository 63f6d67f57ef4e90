package com.ixravel.orders;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravel.AppTest;
import com.ixravel.router.RouterActivity;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CurbsideApiCall;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.State;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The steps the order tests share: the app's start, a customer signed in as the app's sign-in
 * leaves one, and orders that customer placed through the app's API client.
 */
abstract class OrdersSteps extends AppTest {

    static {
        // Retrofit hands its answers to the main looper only on Android, which it tells by this
        // property; the JVM keeps its own value for a -D of it.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Together with the clock, keeps each new customer's email and mobile apart from the others'.
     */
    private static final AtomicInteger CUSTOMERS = new AtomicInteger();

    /** Starts the app as the launcher does: the splash caches the app's data and loads the menu. */
    static void startTheApp() {
        Activity router = Robolectric.buildActivity(RouterActivity.class).setup().get();
        // The router's started intent names the splash, which is then built with that same intent.
        Intent splash = Shadows.shadowOf(router).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(activityOf(splash), splash).setup().get();
        Intent next = null;
        // At most ten rounds. The splash's next screen is taken only once, since
        // getNextStartedActivity hands each intent out once; rounds go on until the menu is
        // cached.
        for (int i = 0; i < 10 && (next == null || CacheUtil.getInstance().getMenuCached() == 0); i++) {
            settle();
            if (next == null) {
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        // Fails only if the splash never moved on within the ten rounds.
        assertNotNull(next);
        settle();
    }

    /**
     * A new customer, registered and verified through the app's API client, and signed in as the
     * app's sign-in leaves one: the token in SoloAuth, the customer loaded by id in AuthUtil.
     */
    static Customer signIn() {
        // For example, counter 3 and nanoTime ending in 417 give n = 3 + 41700 = 41703, so the
        // mobile is "96650" + "7041703".
        int n = CUSTOMERS.incrementAndGet() + (int) (System.nanoTime() % 1000) * 100;
        String mobile = String.format("96650%07d", 7000000 + n);
        CustomersApiCall api = new CustomersApiCall();
        JSONObject created = answer(api.handler.createNewCustomer(ApiHeaders.instance.getHeaders(),
                new CreateCustomerBody("orders" + n + "@example.com", "secret123", "Layla", "Omar", mobile,
                        "orders" + n + "@example.com", "unverified", "full", "")));
        try {
            String id = created.getJSONObject("data").getString("id");
            // The SMS code is read from the backend state instead of from a text message.
            String code = backend.state.customers.get(id).smsCode;
            JSONObject verified = answer(api.handler.verifyCustomer(ApiHeaders.instance.getHeaders(), id,
                    new CustomerSMSVerificationBody(code)));
            // The token comes from the verification answer; the customer fetch follows it.
            SoloAuth.getInstance().login(verified.getJSONObject("data").getJSONObject("attributes").getString("token"));
            JSONObject customer = answer(api.handler.getCustomerByID(ApiHeaders.instance.getHeaders(), id));
            AuthUtil.getInstance().setCustomer(new Gson().fromJson(customer.getJSONObject("data").toString(), Customer.class));
        } catch (JSONException e) {
            // A JSON answer without the expected fields fails the test instead of surfacing a
            // checked exception.
            throw new AssertionError(e);
        }
        return AuthUtil.getInstance().getCustomer();
    }

    /** A pick-up order at the always-open branch, an item named twice is two of it; returns its id. */
    static String pickUp(String... itemIds) {
        JsonObject body = new JsonObject();
        body.addProperty("type", "pickup");
        body.addProperty("location", "1");
        return place(body, itemIds);
    }

    /** A delivery order to a new address near the always-open branch; returns its id. */
    static String deliver(Customer customer, String... itemIds) {
        JSONObject address = answer(new CustomersApiCall().handler.createNewCustomerAddress(ApiHeaders.instance.getHeaders(),
                customer.getId(), new CreateCustomerAddressBody("Olaya", "Home", "", "", "", "", "", "King Fahd Road",
                        24.70, 46.69, customer.getAttributes().getMobile(), "", ""), "1"));
        JsonObject body = new JsonObject();
        body.addProperty("type", "deliver");
        try {
            // The order points at the new address by the id the backend gave it.
            body.addProperty("address", address.getJSONObject("data").getString("id"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return place(body, itemIds);
    }

    /** A curbside order at the always-open branch, in a car the customer adds; returns its id. */
    static String curbside(Customer customer, String... itemIds) {
        JsonObject car = new JsonObject();
        car.addProperty("plate-number", "ABC 123");
        car.addProperty("car-maker-id", "1");
        car.addProperty("color", "White");
        JSONObject added = answer(new CurbsideApiCall().handler.postCustomerCar(ApiHeaders.instance.getHeaders(),
                customer.getId(), car));
        JsonObject body = new JsonObject();
        body.addProperty("type", "curbside");
        body.addProperty("location", "1");
        try {
            body.addProperty("car-id", added.getJSONObject("data").getString("id"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return place(body, itemIds);
    }

    private static String place(JsonObject body, String... itemIds) {
        Map<String, Integer> quantities = new LinkedHashMap<>();
        // Repeats are counted: "132", "132", "142" give 132 with quantity 2 and 142 with 1;
        // LinkedHashMap keeps the lines in first-seen order.
        for (String id : itemIds) {
            quantities.merge(id, 1, Integer::sum);
        }
        JsonArray items = new JsonArray();
        quantities.forEach((id, quantity) -> {
            JsonObject line = new JsonObject();
            line.addProperty("id", id);
            line.addProperty("quantity", quantity);
            items.add(line);
        });
        body.add("items", items);
        JsonObject payment = new JsonObject();
        // Every order placed this way is cash, so no payment step follows.
        payment.addProperty("method", "cash");
        body.add("payment", payment);
        try {
            // Only the new order's id is kept; tests read everything else from backend.state.
            return answer(new OrdersApiCall().handler.sendPostRequestOrder(ApiHeaders.instance.getHeaders(), body))
                    .getJSONObject("data").getString("id");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The customer cancels the order through the app's API client. */
    static void cancelled(String orderId) {
        answer(new OrdersApiCall().handler.cancelOrder(ApiHeaders.instance.getHeaders(), orderId));
    }

    /** Lets the given time pass on the main looper (polling, count-downs). */
    static void waitSeconds(int seconds) {
        // idleFor runs what was posted on the main looper for that span, such as polls and
        // count-downs; settle then follows, as at the end of each step.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    static State.Order order(String id) {
        return backend.state.orders.get(id);
    }

    /** Starts the activity an intent names, as Android would, and brings it on screen. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        // nextStarted may give null; failing here is clearer than a NullPointerException from
        // getComponent in activityOf.
        assertNotNull(intent);
        T activity = (T) Robolectric.buildActivity(activityOf(intent), intent).setup().get();
        settle();
        return activity;
    }

    /** The answer of a call made now, on this thread; a refusal fails the test. */
    private static JSONObject answer(Call<ResponseBody> call) {
        try {
            Response<ResponseBody> response = call.execute();
            // A refusal fails the test with the status code and the backend's error body.
            if (!response.isSuccessful()) {
                throw new AssertionError(response.code() + " " + response.errorBody().string());
            }
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityOf(Intent intent) {
        try {
            // Works only for intents with an explicit component; an implicit intent has none, and
            // getComponent returns null.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
