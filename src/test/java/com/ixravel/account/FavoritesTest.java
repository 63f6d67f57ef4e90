/*
 * Tests the favourites screen against the in-process backend. Each test signs in a new customer,
 * saves favourites for it at the backend, then opens FavoritesActivity and settles so the list
 * fetched from the backend is bound before the recycler view is read. Rows are found by their
 * visible text, and outcomes are checked both on screen and in the backend's customer state or the
 * app's cart. The last test runs the screen for a result from MainActivity and hands that result
 * back by hand.
 */
package com.ixravel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.favorites.FavoritesActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.State;

public class FavoritesTest extends AccountSteps {

    /**
     * Built with no intent; settling lets the favourites request answer and the rows bind before
     * any test reads the list.
     */
    private static FavoritesActivity openFavorites() {
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        settle();
        return favorites;
    }

    /** The row of the favourite with that name. */
    private static View row(FavoritesActivity favorites, String name) {
        // Only the recycler's attached children are searched, so a row not laid out counts as
        // missing; the error lists the texts that were visible.
        for (int i = 0; i < favorites.recyclerView.getChildCount(); i++) {
            View row = favorites.recyclerView.getChildAt(i);
            if (visibleTexts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + visibleTexts(favorites.recyclerView));
    }

    @Test
    public void theFavouritesAreListed() {
        State.Customer customer = signIn();
        savedFavorite(customer, "122");
        savedFavorite(customer, "142");
        List<String> texts = visibleTexts(openFavorites().recyclerView);
        assertTrue(texts.toString(), texts.contains("Onion Rings"));
        assertTrue(texts.toString(), texts.contains("Apple Pie"));
    }

    @Test
    public void aSearchNarrowsTheListAndOneFindsNothing() {
        State.Customer customer = signIn();
        savedFavorite(customer, "122");
        savedFavorite(customer, "142");
        FavoritesActivity favorites = openFavorites();

        // Upper-case "PIE" still matches "Apple Pie", so the filter ignores case; "pizza" then
        // matches neither favourite, which hides the list and shows the empty layout.
        favorites.search.setText("PIE");
        settle();
        List<String> texts = visibleTexts(favorites.recyclerView);
        assertTrue(texts.toString(), texts.contains("Apple Pie"));
        assertFalse(texts.toString(), texts.contains("Onion Rings"));

        favorites.search.setText("pizza");
        settle();
        assertEquals(View.GONE, favorites.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, favorites.searchEmptyLayout.getVisibility());
    }

    @Test
    public void aFavouriteIsDeleted() {
        State.Customer customer = signIn();
        savedFavorite(customer, "122");
        savedFavorite(customer, "142");
        FavoritesActivity favorites = openFavorites();

        row(favorites, "Onion Rings").findViewById(R.id.card_fav).performClick();
        // Clicking the card only raises the confirm dialog; the positive button sends the delete.
        favorites.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // Two were saved and one deleted, so the backend's own favourites must hold exactly one,
        // item 142, not just the list on screen.
        assertEquals(1, customer.favorites.size());
        assertEquals("142", customer.favorites.values().iterator().next().itemId);
        assertFalse(visibleTexts(favorites.recyclerView).contains("Onion Rings"));
    }

    @Test
    public void aFavouriteIsAddedToTheCart() {
        State.Customer customer = signIn();
        savedFavorite(customer, "142");
        FavoritesActivity favorites = openFavorites();

        row(favorites, "Apple Pie").findViewById(R.id.add_to_bag).performClick();
        settle();

        // A single click adds one unit, so the cached cart quantity is 1 and the badge on the
        // screen becomes visible.
        assertEquals(1, CacheUtil.getInstance().getCartQuantity());
        assertEquals(View.VISIBLE, favorites.cartQuantity.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFavouriteGoesToTheCartInItsSavedSizeAlone() {
        // The favourite's modifiers list is changed in place after saving, so the backend serves
        // it with the Large size; the cart item must then have Large as its only selected size.
        State.Customer customer = signIn();
        ((List<Object>) savedFavorite(customer, "121").attributes.get("modifiers"))
                .add(Map.of("modifier-id", 605, "name", "Large", "price", 9.0, "quantity", 1));
        FavoritesActivity favorites = openFavorites();

        row(favorites, "French Fries").findViewById(R.id.add_to_bag).performClick();
        settle();

        List<String> sizes = new ArrayList<>();
        for (ModifierItem size : CacheUtil.getInstance().getCart().get(0).getSizes().getModifierItems()) {
            if (size.getAttributes().isSelected()) {
                sizes.add(size.getAttributes().getName());
            }
        }
        assertEquals(List.of("Large"), sizes);
    }

    @Test
    public void aFavouriteThatMustBeCustomizedOpensTheItem() {
        State.Customer customer = signIn();
        savedFavorite(customer, "104");
        // Item 104 cannot go straight to the cart, so favourites is started for a result from the
        // main screen; Robolectric does not deliver that result itself, so receiveResult passes
        // the finished screen's code and intent back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.favorites.performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(main).getNextStartedActivityForResult();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, request.intent).setup().get();
        settle();

        row(favorites, "Burger Meal").findViewById(R.id.add_to_bag).performClick();
        settle();
        assertTrue(favorites.isFinishing());
        Shadows.shadowOf(main).receiveResult(request.intent, Shadows.shadowOf(favorites).getResultCode(),
                Shadows.shadowOf(favorites).getResultIntent());
        settle();

        // The result makes the main screen show the item's fragment, carrying the favourite's id
        // as its menu_item_id argument.
        MenuItemFragment item = (MenuItemFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("104", item.getArguments().getString("menu_item_id"));
        assertTrue(visibleTexts(item.getView()).contains("Burger Meal"));
    }
}
