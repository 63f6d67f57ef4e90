/*
 * Checks the store and menu endpoints of the test backend through LocationApiCall and MenuApiCall,
 * mostly through send and the list or data of the answer. The store test covers the pickup list,
 * the nearest store that delivers, and opening hours through isOpen. The menu test covers
 * categories, category items, search, upsells, item details and best sellers. items and ids map
 * JSON arrays through Gson into MenuItem lists, so results can be compared as ordered lists of
 * ids.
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
import com.google.gson.reflect.TypeToken;
import com.ixravel.AppTest;
import com.ixravel.sdk.ApiAnswer;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.calls.LocationApiCall;
import com.ixravel.solosdk.api.calls.MenuApiCall;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** The store and menu endpoints through LocationApiCall and MenuApiCall, read as their screens read them. */
public class StoreMenuApiTest extends AppTest {

    private static Map<String, String> headers() {
        return ApiHeaders.instance.getHeaders();
    }

    @Test
    public void storesTellWhetherTheyAreOpenAndWhichDeliversNearest() throws JSONException {
        LocationApiCall location = new LocationApiCall();
        // Page 1 with facilities included lists all three stores for pickup.
        JSONArray pickup = send(location, location.handler.getPickupStoreLocations(headers(), "1", "facilities", 1)).list();
        assertEquals(3, pickup.length());

        // Al Malqa is the nearest of the two that deliver to the north of Riyadh
        JSONArray nearest = send(location, location.handler.getNearestStore(headers(), "24.8000", "46.6200")).list();
        // Latitude and longitude go as strings, and the first entry of the answer is taken as the
        // nearest store.
        assertEquals("2", Store.parseStore(nearest.getJSONObject(0)).getId());

        // Jeddah opens 15:00-03:00 UTC, and not on Fridays: 2030-01-03 is a Thursday
        assertTrue(openAt("3", "2030-01-03 20:00"));
        // The hours run past midnight, so the early morning that follows the Thursday still counts
        // as open even though it falls on a Friday; the Friday closure hits the evening window.
        assertTrue(openAt("3", "2030-01-04 01:30"));
        assertFalse(openAt("3", "2030-01-04 20:00"));
        // Before 15:00 UTC the store is closed, even on a weekday.
        assertFalse(openAt("3", "2030-01-03 10:00"));

        // the error cases the order type screen handles: no store delivers there, no point at all
        assertEquals(0, send(location, location.handler.getNearestStore(headers(), "21.5900", "39.1500")).list().length());
        // Empty coordinates are the one case that is answered with an error detail rather than
        // with a list.
        assertEquals("We do not deliver to your area.",
                send(location, location.handler.getNearestStore(headers(), "", "")).errorDetail());
    }

    /**
     * Asks isOpen about the store at the given UTC time and reads the open flag from the parsed
     * store.
     */
    private static boolean openAt(String storeId, String utc) throws JSONException {
        ApiAnswer answer = new ApiAnswer();
        new LocationApiCall().isOpen(storeId, utc, answer);
        return Store.parseStore(answer.await().data()).getAttributes().getOpen();
    }

    @Test
    public void theMenuServesCategoriesItemsSearchUpsellsAndBestSellersCountedFromOrders() throws JSONException {
        // MenuApiCall is taken through getInstance rather than made with new like the other
        // ApiCalls.
        MenuApiCall menu = MenuApiCall.getInstance();
        List<MenuCategory> categories = new Gson().fromJson(send(menu, menu.handler.getCategories("1", headers())).list().toString(),
                new TypeToken<LinkedList<MenuCategory>>() {
                }.getType());
        assertEquals(5, categories.size());
        assertEquals("Burgers", categories.get(0).getAttributes().getName());
        // desserts are not sold at the Jeddah branch
        assertTrue(categories.get(4).getLocationIds().contains("3"));

        // These are category 1 at store 1, page 1; the items sit under attributes.menuItems of a
        // single data object, not in a list.
        JSONArray burgers = send(menu, menu.handler.getCategoryItems(headers(), "1", "1", "1")).data()
                .getJSONObject("attributes").getJSONArray("menuItems");
        assertEquals(4, burgers.length());
        assertEquals("101", items(burgers).get(0).getId());

        // The search for "nugget" finds exactly item 112.
        assertEquals(List.of("112"), ids(send(menu, menu.handler.searchItems(headers(), "1", "nugget")).list()));
        assertEquals(List.of("121", "131", "141", "142"), ids(send(menu, menu.handler.getUpsells(headers(), "1")).list()));
        // an item the menu does not have comes back as none, which the order screen takes as unavailable
        assertEquals(0, send(menu, menu.handler.callItemDetails(headers(), "1", "999", "locations")).list().length());

        String customer = signUp(backend, newMobile(), "secret-pass");
        // Two hundred of item 132 in one order put it first among the best sellers.
        place(pickupOrder(customer, "1", line("132", 200))).data();
        assertEquals("132", ids(send(menu, menu.handler.bestSellers(headers())).list()).get(0));
    }

    private static List<MenuItem> items(JSONArray array) {
        return new Gson().fromJson(array.toString(), new TypeToken<LinkedList<MenuItem>>() {
        }.getType());
    }

    /**
     * The ids keep the list's order, so whole lists can be compared with equals.
     */
    private static List<String> ids(JSONArray array) {
        List<String> ids = new ArrayList<>();
        for (MenuItem item : items(array)) {
            ids.add(item.getId());
        }
        return ids;
    }
}
