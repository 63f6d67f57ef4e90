/*
 * Checks promotions and the order life cycle against the test backend through CouponsApiCall and
 * OrdersApiCall. A cart is a pickup order body built by pickupOrder. withCoupon deep-copies that
 * body to add a coupon list, so the same base cart serves every code tried. validate awaits the
 * ApiAnswer and returns its raw JSONObject, which OrderData.parse reads for the subtotal, discount
 * and total. The order test places orders, follows their status list, cancels them, and uses
 * minutesPass to move an order past the point where it can still be cancelled.
 */
package com.ixravel.backend;

import static com.ixravel.backend.BackendSteps.line;
import static com.ixravel.backend.BackendSteps.newMobile;
import static com.ixravel.backend.BackendSteps.pickupOrder;
import static com.ixravel.backend.BackendSteps.place;
import static com.ixravel.backend.BackendSteps.send;
import static com.ixravel.backend.BackendSteps.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixravel.AppTest;
import com.ixravel.sdk.ApiAnswer;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.calls.CouponsApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Coupon;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.Promotion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Promotions and orders through CouponsApiCall and OrdersApiCall, read as the cart and payment screens read them. */
public class OrderApiTest extends AppTest {

    private static Map<String, String> headers() {
        return ApiHeaders.instance.getHeaders();
    }

    @Test
    public void campaignsAndCouponsAreCheckedAgainstTheCartAndPromoValidationComputesTheDiscount() throws JSONException {
        String customer = signUp(backend, newMobile(), "secret-pass");
        JsonObject cart = pickupOrder(customer, "1", line("103", 2));   // 2 x 27.00
        CouponsApiCall coupons = new CouponsApiCall();

        ApiAnswer offers = new ApiAnswer();
        coupons.getCampaignsCancelable(cart, offers);
        // The campaigns are read by position, so these checks depend on the order in which the
        // backend lists them.
        List<Campaign> campaigns = new Gson().fromJson(offers.await().list().toString(), new TypeToken<List<Campaign>>() {
        }.getType());
        assertTrue(campaigns.get(0).getAttributes().isEligible());     // 10% off from 30.00
        assertFalse(campaigns.get(1).getAttributes().isEligible());    // free delivery, and this is a pickup
        // the cart screen finds each campaign's promotion among the included ones by its promotion-id
        List<Promotion> promotions = new Gson().fromJson(((JSONObject) offers.success).getJSONArray("included").toString(),
                new TypeToken<List<Promotion>>() {
                }.getType());
        assertEquals(campaigns.get(2).getAttributes().getPromotionId(), promotions.get(2).getId());
        assertEquals("item", promotions.get(2).getAttributes().getType());

        // The lookup ignores case: the lowercase save10 finds the coupon SAVE10 together with its
        // one included promotion.
        JSONObject found = (JSONObject) send(coupons, coupons.handler.getCoupon(headers(), "save10", "promotion")).success;
        Coupon coupon = new Gson().fromJson(found.getJSONArray("data").getJSONObject(0).toString(), Coupon.class);
        assertEquals("SAVE10", coupon.getAttributes().getCode());
        assertEquals(1, found.getJSONArray("included").length());

        // With SAVE10 the 54.00 cart gets 10% off: 5.40, leaving a total of 48.60; a code that
        // applies leaves no "error" key in the answer.
        JSONObject valid = validate(coupons, withCoupon(cart, "SAVE10"));
        OrderData priced = OrderData.parse(valid);
        assertEquals(54.0, priced.getSubtotal(), 0.001);
        assertEquals(5.4, priced.getDiscount(), 0.001);
        assertEquals(48.6, priced.getTotal(), 0.001);
        assertFalse(valid.has("error"));

        // an unknown code: the lookup finds none, and validation prices the cart without a discount
        JSONObject none = (JSONObject) send(coupons, coupons.handler.getCoupon(headers(), "NOPE", "promotion")).success;
        // An unknown code is not an error answer from the lookup; it comes back as an empty data
        // array.
        assertEquals(0, none.getJSONArray("data").length());
        // Validation still prices the cart and puts the refusal in "error" inside the successful
        // answer.
        JSONObject invalid = validate(coupons, withCoupon(cart, "NOPE"));
        assertEquals("The coupon code NOPE is not valid.", invalid.getString("error"));
        assertEquals(0.0, OrderData.parse(invalid).getDiscount(), 0.001);
        assertEquals("The coupon code OLD5 has expired.", validate(coupons, withCoupon(cart, "OLD5")).getString("error"));
    }

    @Test
    public void ordersArePricedByTheBackendFollowedAndCancelledOnlyInTime() throws JSONException {
        String customer = signUp(backend, newMobile(), "secret-pass");
        // two medium Classic Burgers (18.00 + 3.00) and a medium Cola (5.00 + 1.00), sent at stale prices
        JSONObject placed = place(pickupOrder(customer, "1", line("101", 2, "602"), line("131", 1, "607"))).data();
        String id = placed.getString("id");
        assertEquals(48.0, placed.getJSONObject("attributes").getDouble("total"), 0.001);
        assertEquals(6.26, placed.getJSONObject("attributes").getDouble("vat-amount"), 0.001);

        OrdersApiCall orders = new OrdersApiCall();
        // The order is fetched with its items, and the subtotal equals the placed total of 48.00,
        // so this pickup order carries no extra charge.
        JSONObject order = send(orders, orders.handler.getOrder(headers(), id, "items")).data().getJSONObject("attributes");
        assertEquals(48.0, order.getDouble("subtotal"), 0.001);
        assertEquals("posted", order.getJSONObject("current-status").getString("code"));
        // The statuses form a list of steps: the first, posted, is done, and the next is not done
        // yet.
        JSONArray statuses = send(orders, orders.handler.getOrderStatuses(headers(), id, "1")).list();
        assertEquals("posted", statuses.getJSONObject(0).getJSONObject("attributes").getString("code"));
        assertTrue(statuses.getJSONObject(0).getJSONObject("attributes").getBoolean("is-done"));
        assertFalse(statuses.getJSONObject(1).getJSONObject("attributes").getBoolean("is-done"));

        // Cancelling appends a cancelled-by-customer step at the end of the list, and a second
        // cancel is refused.
        send(orders, orders.handler.cancelOrder(headers(), id)).data();
        JSONArray after = send(orders, orders.handler.getOrderStatuses(headers(), id, "1")).list();
        assertEquals("cancelled-by-customer", after.getJSONObject(after.length() - 1).getJSONObject("attributes").getString("code"));
        assertEquals("The order is already cancelled.", send(orders, orders.handler.cancelOrder(headers(), id)).errorDetail());

        // once in the kitchen it can no longer be cancelled
        String cooking = place(pickupOrder(customer, "1", line("132", 1))).data().getString("id");
        // Ten minutes move the new order past the stage at which it can still be cancelled.
        minutesPass(10);
        assertEquals("The order can no longer be cancelled.", send(orders, orders.handler.cancelOrder(headers(), cooking)).errorDetail());

        // the Jeddah branch is closed on Friday evenings
        JsonObject closed = pickupOrder(customer, "3", line("132", 1));
        // The scheduled time is added to the body as a plain string, and placing the order at
        // store 3 for that time is refused, with the store named in the message.
        closed.addProperty("scheduled-time", "2030-01-04 20:00:00");
        assertEquals("Jeddah Corniche is closed at that time.", place(closed).errorDetail());
    }

    private static JsonObject withCoupon(JsonObject cart, String code) {
        // The copy is deep, so the shared cart is not changed between the codes tried; "coupons"
        // holds a one-element array.
        JsonObject body = cart.deepCopy();
        JsonArray codes = new JsonArray();
        codes.add(code);
        body.add("coupons", codes);
        return body;
    }

    /** The cart as the payment screen validates it: the answer's amounts, and "error" when the offer does not apply. */
    private static JSONObject validate(CouponsApiCall coupons, JsonObject body) {
        ApiAnswer answer = new ApiAnswer();
        coupons.validatePromotion(body, answer);
        // The raw success object is returned even when the code fails, because refusals come back
        // inside it as "error" and not as an error answer.
        return (JSONObject) answer.await().success;
    }
}
