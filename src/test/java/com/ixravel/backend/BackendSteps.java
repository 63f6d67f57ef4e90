package com.ixravel.backend;

import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravel.sdk.ApiAnswer;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.BaseCall;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.State;
import okhttp3.ResponseBody;
import retrofit2.Call;

/** Steps the API tests share: fresh mobile numbers, the SMS code the backend sent, a signed-in customer. */
final class BackendSteps {

    /**
     * Starting from the clock instead of zero makes repeated runs unlikely to reuse a number. The
     * atomic counter keeps the numbers distinct between tests in one run, even across threads. The
     * seed lies in 0..899999.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 900000));

    private BackendSteps() {
    }

    /** Sends a handler call through its ApiCall class, as the presenters do, and waits for the answer. */
    static ApiAnswer send(BaseCall apiCall, Call<ResponseBody> call) {
        ApiAnswer answer = new ApiAnswer();
        apiCall.call(call, answer);
        return answer.await();
    }

    /** A Saudi mobile number no other test has used. */
    static String newMobile() {
        // Zero-padded to six digits: counter 123457 gives "0550123457", and 42 gives "0550000042".
        // The modulo wraps after a million numbers, so numbers can repeat after that.
        return String.format("0550%06d", NEXT.incrementAndGet() % 1000000);
    }

    /** The last code the backend sent by SMS to the number. */
    static String smsCode(BackendServer backend, String mobile) {
        String text = backend.state.lastSms.get(State.phoneKey(mobile));
        assertNotNull("no SMS to " + mobile, text);
        // The code is taken as the digits that end the message. If the text does not end in a
        // digit, group(1) throws IllegalStateException.
        Matcher m = Pattern.compile("(\\d+)$").matcher(text);
        m.find();
        return m.group(1);
    }

    /**
     * Registers a customer as the sign-up screen does, verifies the SMS code and keeps the token as the
     * verification screen does; the customer's id.
     */
    static String signUp(BackendServer backend, String mobile, String password) throws JSONException {
        String email = "c" + mobile + "@example.com";
        CustomersApiCall call = new CustomersApiCall();
        String id = send(call, call.handler.createNewCustomer(ApiHeaders.instance.getHeaders(),
                new CreateCustomerBody(email, password, "Sara", "Ali", mobile, email, "unverified", "full", ""))).data().getString("id");
        // Creating the customer triggers the SMS, and the verification answer carries the token.
        JSONObject attributes = send(call, call.handler.verifyCustomer(ApiHeaders.instance.getHeaders(), id,
                new CustomerSMSVerificationBody(smsCode(backend, mobile)))).data().getJSONObject("attributes");
        // Later requests run as the customer signed up last. A test that signs up two customers
        // acts as the second one.
        SoloAuth.ourInstance.login(attributes.getString("token"));
        return id;
    }

    /**
     * An order body as the payment screen builds it, for pickup at the store, paid in cash; the prices
     * it carries are the app's own (here stale ones), which the backend must not take.
     */
    static JsonObject pickupOrder(String customerId, String storeId, JsonObject... lines) {
        JsonObject body = new JsonObject();
        body.addProperty("customer", customerId);
        body.addProperty("source", "Android");
        body.addProperty("type", "pickup");
        body.addProperty("location", storeId);
        // Subtotal, total and payment amount are 1.0 whatever the lines hold. Tests check the
        // totals the backend computes instead.
        body.addProperty("subtotal", 1.0);
        body.addProperty("discount", 0.0);
        body.addProperty("total", 1.0);
        JsonObject payment = new JsonObject();
        payment.addProperty("method", "cash");
        payment.addProperty("amount", 1.0);
        payment.addProperty("cash-presented", 0.0);
        body.add("payment", payment);
        JsonArray items = new JsonArray();
        for (JsonObject line : lines) {
            items.add(line);
        }
        body.add("items", items);
        return body;
    }

    /** One cart line of an order body: the item, its quantity and the chosen modifiers (one each). */
    static JsonObject line(String itemId, int quantity, String... modifierIds) {
        JsonObject line = new JsonObject();
        line.addProperty("id", itemId);
        // The item and modifier prices are stale placeholders as well, and every modifier is sent
        // with quantity 1.
        line.addProperty("price", 1.0);
        line.addProperty("quantity", quantity);
        line.addProperty("is-reorder", false);
        line.addProperty("is-promotion", false);
        JsonArray modifiers = new JsonArray();
        for (String id : modifierIds) {
            JsonObject modifier = new JsonObject();
            modifier.addProperty("id", id);
            modifier.addProperty("price", 0.0);
            modifier.addProperty("quantity", 1);
            modifiers.add(modifier);
        }
        line.add("modifiers", modifiers);
        line.add("ingredients", new JsonArray());
        return line;
    }

    /** Posts the order as the payment screen does; the answer. */
    static ApiAnswer place(JsonObject body) {
        OrdersApiCall call = new OrdersApiCall();
        return send(call, call.handler.sendPostRequestOrder(ApiHeaders.instance.getHeaders(), body));
    }
}
