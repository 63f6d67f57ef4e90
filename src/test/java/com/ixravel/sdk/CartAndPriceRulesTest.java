/*
 * Checks CacheUtil's cart and Utils' price, digit and input rules against the concept taken from
 * the application API answer. Cart items are built from JSON with Gson in the shape the item
 * screen stores, varying size, extra, pickles and chosen drinks to show which entries merge. Every
 * test shares the CacheUtil singleton, so clearOrder() separates the cart sections and the locale
 * is switched back to English in a finally block.
 */
package com.ixravel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.solosdk.api.calls.ApplicationsApiCall;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Coupon;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;
import com.ixravel.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;

/** The cart rules of CacheUtil and the price, digit and input rules of Utils. */
public class CartAndPriceRulesTest extends AppTest {

    @Test
    public void theCartMergesOnlyItemsWithTheSameSizeModifiersAndIngredients() {
        CacheUtil cache = CacheUtil.getInstance();
        cache.addToCart(burger(1, "601", null, true));
        cache.addToCart(burger(2, "601", null, true));
        LinkedList<MenuItem> cart = cache.getCart();
        assertEquals(1, cart.size());
        // The two same-size, same-ingredient burgers merge into one entry: 1 + 2 = 3.
        assertEquals(3, cart.get(0).getAttributes().getQuantity());

        cache.addToCart(burger(1, "603", null, true));      // another size
        cache.addToCart(burger(1, "601", "611", true));     // an extra
        cache.addToCart(burger(1, "601", null, false));     // without pickles
        cache.addToCart(burger(2, "601", "611", true));     // the same extra again
        cart = cache.getCart();
        // Entries are plain 601 (3), size 603 (1), 601 with extra 611 (1 + 2 = 3) and 601 without
        // pickles (1), so 4 entries and 3 + 1 + 3 + 1 = 8 in all.
        assertEquals(4, cart.size());
        assertEquals(3, cart.get(2).getAttributes().getQuantity());
        assertEquals(8, cache.getCartQuantity());

        // an applied coupon's free item counts with the cart, until the order is cleared
        cache.setCoupon(new Coupon());
        cache.setPromotion(new Promotion());
        cache.setPromotionMenuItem(burger(1, "601", null, true));
        // With a coupon and promotion set, the promotion item is counted as a fifth entry, raising
        // the quantity from 8 to 9.
        assertEquals(5, cache.getCart().size());
        assertEquals(9, cache.getCartQuantity());
        cache.clearOrder();
        assertTrue(cache.getCart().isEmpty());
        assertEquals(0, cache.getCartQuantity());

        // meals merge only with the same drinks chosen, not with one drink in common
        cache.addToCart(meal("631", "632"));
        cache.addToCart(meal("631"));
        cache.addToCart(meal("631"));
        cart = cache.getCart();
        // meal("631", "632") stays alone and the two meal("631") merge, so index 1 holds quantity
        // 2.
        assertEquals(2, cart.size());
        assertEquals(2, cart.get(1).getAttributes().getQuantity());
        cache.clearOrder();

        // a cart that cannot be read is thrown away
        cache.cacheSharedPreferences.edit().putString("CartMenuItems", "[{\"attributes\": 5}]").apply();
        assertEquals(0, cache.getCartQuantity());
        assertTrue(cache.getCart().isEmpty());
    }

    @Test
    public void pricesFollowTheConceptsDecimalsAndCurrencyInTheAppsDigits() throws JSONException {
        useTheServedConcept();
        assertEquals("1,250.50 SAR", Utils.getFormattedPrice(1250.5));
        // A whole amount loses its decimals here: 6000 gives "6,000", while 6051.989 rounds to
        // "6,051.99".
        assertEquals("6,000 SAR", Utils.getNewFormattedPrice(6000));
        assertEquals("6,051.99 SAR", Utils.getNewFormattedPrice(6051.989));
        // The sign is dropped and no currency is appended.
        assertEquals("5.00", Utils.getFormattedAmountAbsolute(-5));

        LocaleUtil.getInstance().setLanguage("ar");
        LocaleUtil.getInstance().setLocale(RuntimeEnvironment.getApplication());
        try {
            // In Arabic the digits become Arabic-Indic while "SAR" and the decimal point stay as
            // they are.
            assertEquals("\u0661\u0662.\u0665\u0660 SAR", Utils.getFormattedPrice(12.5));
            assertEquals("+\u0669\u0666\u0666 \u0665\u0660", Utils.localize("+966 50"));
            String typed = "\u0660\u0665\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667";
            // toEnglish maps the typed Arabic-Indic digits back to ASCII so the phone check can
            // accept them.
            assertEquals("0501234567", Utils.toEnglish(typed));
            assertTrue(Utils.isValidPhoneNumber(Utils.toEnglish(typed)));
        } finally {
            LocaleUtil.getInstance().setLanguage("en");
            LocaleUtil.getInstance().setLocale(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void phoneNumbersEmailsAndNamesAreChecked() throws JSONException {
        useTheServedConcept();
        assertTrue(Utils.isValidPhoneNumber("0501234567"));
        assertTrue(Utils.isValidPhoneNumber("+966501234567"));
        // A "02" prefix and a six-digit number both fail the served concept's mobile format.
        assertFalse(Utils.isValidPhoneNumber("0201234567"));
        assertFalse(Utils.isValidPhoneNumber("050123"));

        // a concept with no mobile format of its own takes any international number
        CacheUtil.getInstance().setConcept(Concept.parse(new JSONObject("{\"id\": \"2\", \"attributes\": {}}")));
        assertTrue(Utils.isValidPhoneNumber("+441234567890"));
        assertFalse(Utils.isValidPhoneNumber("12ab"));

        // Surrounding spaces do not make the email invalid.
        assertTrue(Utils.isValidEmail(" sara@example.com "));
        assertFalse(Utils.isValidEmail("sara@"));
        assertTrue(Utils.isValidName("Sara Ali"));
        // Arabic letters pass as a name, but a digit fails it.
        assertTrue(Utils.isValidName("\u0633\u0627\u0631\u0629"));
        assertFalse(Utils.isValidName("Sara1"));
    }

    /** The concept as the splash stores it: the first "included" of the application answer. */
    private static void useTheServedConcept() throws JSONException {
        ApiAnswer application = new ApiAnswer();
        new ApplicationsApiCall().getApplication(application);
        // Waits for the call to answer before success is read.
        application.await();
        JSONObject included = ((JSONObject) application.success).getJSONArray("included").getJSONObject(0);
        CacheUtil.getInstance().setConcept(Concept.parse(included));
    }

    /** A Classic Burger as the item screen puts it in the cart: a size, maybe an extra, its ingredients. */
    private static MenuItem burger(int quantity, String size, String extra, boolean withPickles) {
        // An empty string leaves "item-modifier-groups" an empty array; otherwise group 502 holds
        // one selected modifier.
        String extras = extra == null ? "" : "{\"id\": \"502\", \"modifiers\": [{\"id\": \"" + extra
                + "\", \"attributes\": {\"selected\": true, \"quantity\": 1}}]}";
        // Both sizes 601 and 603 are always listed with only the chosen one selected; ingredient
        // 101301 is always selected and 101304 (the pickles) follows withPickles.
        String json = "{\"id\": \"101\", \"attributes\": {\"quantity\": " + quantity + "},"
                + " \"sizes\": {\"id\": \"501\", \"modifiers\": ["
                + size("601", size) + ", " + size("603", size) + "]},"
                + " \"item-modifier-groups\": [" + extras + "],"
                + " \"item-ingredients\": [{\"id\": \"101301\", \"attributes\": {\"selected\": true}},"
                + " {\"id\": \"101304\", \"attributes\": {\"selected\": " + withPickles + "}}]}";
        return new Gson().fromJson(json, MenuItem.class);
    }

    /** The burger as a meal with the given drinks chosen of its three. */
    private static MenuItem meal(String... chosen) {
        MenuItem meal = burger(1, "601", null, true);
        // All three drinks are always added and only their "selected" flags differ, so meal("631")
        // and meal("631", "632") differ only in drink 632.
        for (String id : new String[]{"631", "632", "633"}) {
            meal.getDrinks().getModifierItems().add(new Gson().fromJson("{\"id\": \"" + id + "\", \"attributes\": {\"selected\": "
                    + Arrays.asList(chosen).contains(id) + "}}", ModifierItem.class));
        }
        return meal;
    }

    private static String size(String id, String chosen) {
        // For example, size("603", "601") yields an entry with "selected": false.
        return "{\"id\": \"" + id + "\", \"attributes\": {\"selected\": " + id.equals(chosen) + "}}";
    }
}
