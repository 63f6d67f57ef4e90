/*
 * Checks the heart on menu cards against the backend's record of the customer's favourites and
 * against the CacheUtil cache. Signed in, a tap adds the item and a second tap takes it off;
 * signed out, the tap opens the sign-in screen and keeps the pending item in the cache.
 */
package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.carbless.android.R;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.util.CacheUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** The heart on a menu item. */
public class FavouriteTest extends MenuSteps {

    @Test
    public void aSignedInCustomerFavouritesAnItemAndTakesItBack() {
        Activity splash = startTheApp();
        State.Customer customer = signIn();
        MainActivity main = throughToMain(splash);
        NewMenuHomePageFragment home = shown(main);

        // Each tap is settled before both the backend's favourites and the cached set are read.
        rowOf(home.viewPager, "Cheese Burger").findViewById(R.id.card_fav).performClick();
        settle();
        assertEquals(List.of("102"), favourites(customer));
        assertTrue(CacheUtil.getInstance().getFavorites().contains("102"));

        rowOf(home.viewPager, "Cheese Burger").findViewById(R.id.card_fav).performClick();
        settle();
        assertEquals(List.of(), favourites(customer));
        assertFalse(CacheUtil.getInstance().getFavorites().contains("102"));
    }

    @Test
    public void signedOutTheHeartAsksToSignIn() {
        Activity splash = startTheApp();
        ordered(customer(), "142");
        MainActivity main = throughToMain(splash);
        NewMenuHomePageFragment home = shown(main);

        // The first Popular Now card's heart is tapped; the intent marks the sign-in as coming
        // from a home-page favourite, and the item held for after sign-in is the backend's top
        // best seller.
        home.popularNow.getChildAt(0).findViewById(R.id.card_fav).performClick();
        Intent next = nextStarted(main);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("favorite_home", false));
        assertEquals(backend.state.bestSellers().get(0), CacheUtil.getInstance().getFavoriteMenuItem().getId());
    }

    /**
     * Lists the item ids of the customer's favourites as the backend holds them, in the map's
     * iteration order.
     */
    private static List<String> favourites(State.Customer customer) {
        List<String> items = new ArrayList<>();
        for (State.Favorite favorite : customer.favorites.values()) {
            items.add(favorite.itemId);
        }
        return items;
    }
}
