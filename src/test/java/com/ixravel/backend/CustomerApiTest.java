/*
 * Drives the customer endpoints of the test backend through the app's own ApiCall classes, and
 * each test makes its customer from a fresh mobile given by newMobile. Some requests go through
 * send with a handler call, whose answer yields data, list, errorDetail or success. Others go
 * through an ApiCall method that fills an ApiAnswer, which await waits on before the answer is
 * read. Each test follows one family from start to end: registering, verifying and signing in;
 * addresses and the store that delivers to them; favourite items; curbside cars; and loyalty
 * points, which appear only once an order has finished.
 */
package com.ixravel.backend;

import static com.ixravel.backend.BackendSteps.line;
import static com.ixravel.backend.BackendSteps.newMobile;
import static com.ixravel.backend.BackendSteps.pickupOrder;
import static com.ixravel.backend.BackendSteps.place;
import static com.ixravel.backend.BackendSteps.send;
import static com.ixravel.backend.BackendSteps.signUp;
import static com.ixravel.backend.BackendSteps.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.AppTest;
import com.ixravel.sdk.ApiAnswer;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.calls.CurbsideApiCall;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.OrdersApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.solosdk.api.models.requestbodies.AddFavoriteItemBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;
import com.ixravel.solosdk.api.models.requestbodies.ForgotPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginBody;
import com.ixravel.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** The customer endpoints, each family through its ApiCall class as its screen calls it. */
public class CustomerApiTest extends AppTest {

    /**
     * The headers are read anew from the shared ApiHeaders instance at each request rather than
     * held in a field.
     */
    private static Map<String, String> headers() {
        return ApiHeaders.instance.getHeaders();
    }

    @Test
    public void customersRegisterVerifyTheSmsCodeAndSignInOnlyWithTheirPassword() throws JSONException {
        String mobile = newMobile();
        // The email is built from the mobile, so it is as fresh as the number.
        String email = "s" + mobile + "@example.com";
        CustomersApiCall call = new CustomersApiCall();
        // The new customer starts as unverified, and the verify calls below address it by the id
        // taken from this answer.
        JSONObject created = send(call, call.handler.createNewCustomer(headers(), new CreateCustomerBody(email,
                "secret-pass", "Sara", "Ali", mobile, email, "unverified", "full", ""))).data();
        String id = created.getString("id");
        assertEquals("unverified", created.getJSONObject("attributes").getString("status"));

        // A wrong code is refused first, so the account is still unverified when the real code,
        // read from the backend by smsCode, is sent.
        assertEquals("The verification code is not correct.", send(call, call.handler.verifyCustomer(headers(), id,
                new CustomerSMSVerificationBody("wrong"))).errorDetail());
        JSONObject verified = send(call, call.handler.verifyCustomer(headers(), id,
                new CustomerSMSVerificationBody(smsCode(backend, mobile)))).data().getJSONObject("attributes");
        assertEquals("verified", verified.getString("status"));

        // Signing in by email returns the same id and a token; the length check only asserts that
        // a token of some size is present.
        JSONObject signedIn = send(call, call.handler.loginCustomer(headers(), new LoginBody(email, "secret-pass"))).data();
        assertEquals(id, signedIn.getString("id"));
        assertTrue(signedIn.getJSONObject("attributes").getString("token").length() > 10);
        // the mobile number signs in too, in any of its forms
        assertEquals(id, send(call, call.handler.loginCustomer(headers(), new LoginBody("+966" + mobile.substring(1),
                "secret-pass"))).data().getString("id"));

        // Password matching is case-sensitive: changing only the case of the last letter is
        // refused.
        assertEquals("The login details are not correct.",
                send(call, call.handler.loginCustomer(headers(), new LoginBody(email, "secret-pasS"))).errorDetail());
        // A number just made by newMobile belongs to no account, so forgot-password refuses it.
        assertEquals("No account uses this mobile number.",
                send(call, call.handler.forgotPassword(headers(), new ForgotPasswordBody(newMobile()))).errorDetail());
    }

    @Test
    public void addressesAreKeptPerCustomerAndFindTheStoreThatDeliversThere() throws JSONException {
        // signUp returns the new customer's id. The address calls answer asynchronously, so each
        // answer is awaited before its id is read.
        String id = signUp(backend, newMobile(), "secret-pass");
        CustomersApiCall customers = new CustomersApiCall();
        ApiAnswer added = new ApiAnswer();
        customers.addCustomerAddress(address("Home", 24.7000, 46.6900), id, null, added);
        String home = added.await().data().getString("id");
        ApiAnswer jeddah = new ApiAnswer();
        customers.addCustomerAddress(address("Work", 21.5950, 39.1550), id, null, jeddah);
        String work = jeddah.await().data().getString("id");

        ApiAnswer list = new ApiAnswer();
        // Page "1" of the list comes back with Home, the first address added, as its first entry.
        customers.getCustomerAddresses(id, "1", list);
        Address first = new Gson().fromJson(list.await().list().getJSONObject(0).toString(), Address.class);
        assertEquals("Home", first.getAttributes().getLabel());

        ApiAnswer store = new ApiAnswer();
        // The lookup takes the customer id and a saved address id, not coordinates, and the Home
        // address resolves to store 1.
        new LocationApiCall().getClosestStoreToAddress(id, home, store);
        assertEquals("1", Store.parseStore(store.await().data()).getId());
        // the Jeddah branch does not deliver
        ApiAnswer none = new ApiAnswer();
        new LocationApiCall().getClosestStoreToAddress(id, work, none);
        assertEquals("We do not deliver to this address yet.", none.await().errorDetail());

        // Deleting answers with an empty success body, and the list then shrinks from 2 addresses
        // to 1.
        assertEquals("", send(customers, customers.handler.deleteCustomerAddress(headers(), id, work)).success);
        ApiAnswer left = new ApiAnswer();
        customers.getCustomerAddresses(id, "1", left);
        assertEquals(1, left.await().list().length());
    }

    @Test
    public void favouriteItemsAreAddedListedAsMenuItemsAndRemoved() throws JSONException {
        String id = signUp(backend, newMobile(), "secret-pass");
        CustomersApiCall customers = new CustomersApiCall();
        // The item is built from JSON in the shape the menu sends, with one selected size modifier
        // 602, so the favourite carries both the item and its choice.
        MenuItem classic = new Gson().fromJson("{\"id\": \"101\", \"name\": {\"en-us\": \"Classic Burger\"}, \"price\": 18.0,"
                + " \"sizes\": {\"modifiers\": [{\"id\": \"602\", \"attributes\": {\"selected\": true, \"price\": 3.0}}]}}", MenuItem.class);
        send(customers, customers.handler.addCustomerFavoriteItem(headers(), id, AddFavoriteItemBody.getCdn("en-us", classic))).data();

        ApiAnswer list = new ApiAnswer();
        customers.getAllCustomerFavoriteItems(id, "1", list);
        Favorite favorite = new Gson().fromJson(list.await().list().getJSONObject(0).toString(), Favorite.class);
        // Utils.getFavoriteMenuItem turns the stored favourite back into a MenuItem, and both the
        // item id and the selected modifier survive the round trip.
        MenuItem again = Utils.getFavoriteMenuItem(favorite);
        assertEquals("101", again.getId());
        assertEquals("602", again.getModifierItems().get(0).getId());

        // An id the menu does not have is refused when it is added as a favourite.
        MenuItem unknown = new Gson().fromJson("{\"id\": \"999\"}", MenuItem.class);
        assertEquals("The item to add to favourites does not exist.", send(customers,
                customers.handler.addCustomerFavoriteItem(headers(), id, AddFavoriteItemBody.getCdn("en-us", unknown))).errorDetail());

        // Removal goes by the item id, not by a favourite id, and afterwards the list is empty.
        assertEquals("", send(customers, customers.handler.deleteItemFromFavorites(headers(), id, "101")).success);
        ApiAnswer none = new ApiAnswer();
        customers.getAllCustomerFavoriteItems(id, "1", none);
        assertEquals(0, none.await().list().length());
    }

    @Test
    public void carsAreSavedWithTheirMakerAndRemoved() throws JSONException {
        String id = signUp(backend, newMobile(), "secret-pass");
        CurbsideApiCall curbside = new CurbsideApiCall();
        // Makers and colours are reference lists, and only their first entries are checked.
        assertEquals("Toyota", send(curbside, curbside.handler.getCarMakers(headers())).list()
                .getJSONObject(0).getJSONObject("attributes").getString("name"));
        assertEquals("FFFFFF", send(curbside, curbside.handler.getCarColors(headers())).list().getString(0));

        // The body comes from car(); the saved answer already names the maker that belongs to
        // maker id 1.
        JSONObject saved = send(curbside, curbside.handler.postCustomerCar(headers(), id, car("1"))).data();
        CustomerCar car = new Gson().fromJson(saved.toString(), CustomerCar.class);
        assertEquals("Toyota", car.attributes.carMakerName);
        assertEquals(1, send(curbside, curbside.handler.getCustomerCars(headers(), id)).list().length());

        // An unknown maker is refused and adds no car: after the one saved car is deleted, the
        // count is 0.
        assertEquals("The car maker does not exist.",
                send(curbside, curbside.handler.postCustomerCar(headers(), id, car("99"))).errorDetail());

        // The car is deleted by the id taken from the saved answer.
        assertEquals("", send(curbside, curbside.handler.deleteCustomerCar(headers(), id, car.id)).success);
        assertEquals(0, send(curbside, curbside.handler.getCustomerCars(headers(), id)).list().length());
    }

    @Test
    public void loyaltyPointsComeFromFinishedOrdersOnly() throws JSONException {
        // A second customer is made only to show that asking for another customer's points with
        // the current headers is refused.
        String other = signUp(backend, newMobile(), "secret-pass");
        String id = signUp(backend, newMobile(), "secret-pass");
        CustomersApiCall customers = new CustomersApiCall();
        assertEquals(0, loyalty(customers, id).getCurrentBalance());

        place(pickupOrder(id, "1", line("103", 2))).data();      // 2 x 27.00
        // This order is cancelled before any time passes, so its ten lines add nothing to the
        // balance.
        String cancelled = place(pickupOrder(id, "1", line("133", 10))).data().getString("id");
        OrdersApiCall orders = new OrdersApiCall();
        send(orders, orders.handler.cancelOrder(headers(), cancelled)).data();

        // half an hour later the kitchen has finished the order
        minutesPass(30);
        Loyalty.Attributes points = loyalty(customers, id);
        // Points match the finished order's 54.00 one to one.
        assertEquals(54, points.getCurrentBalance());
        // the next tier, Silver, starts at 500
        assertEquals(500, points.getPointsRequiredForNextTier());
        assertEquals("Bronze", points.getLoyaltyTier().getName());

        assertEquals("This is not your account.",
                send(customers, customers.handler.getCustomerLoyalty(headers(), other)).errorDetail());
    }

    /**
     * Sends the loyalty request for the id, maps its data object through Gson to Loyalty and
     * returns only its attributes.
     */
    private static Loyalty.Attributes loyalty(CustomersApiCall customers, String id) throws JSONException {
        JSONObject data = send(customers, customers.handler.getCustomerLoyalty(headers(), id)).data();
        return new Gson().fromJson(data.toString(), Loyalty.class).getAttributes();
    }

    /**
     * Builds an address body with fixed street fields; only the label and the coordinates vary,
     * and they are all the tests compare.
     */
    private static CreateCustomerAddressBody address(String label, double lat, double lng) {
        return new CreateCustomerAddressBody("Area", label, "Street", "1", "0", "2", "", "Street 1", lat, lng,
                "0501234567", "Ring twice", "");
    }

    /** A car as the curbside screen sends it. */
    private static JsonObject car(String makerId) {
        // The keys are hyphenated as in the backend's JSON; only the maker id varies, so a test
        // can pass one that does not exist.
        JsonObject body = new JsonObject();
        body.addProperty("plate-number", "ABC 123");
        body.addProperty("car-maker-id", makerId);
        body.addProperty("color", "White");
        return body;
    }
}
