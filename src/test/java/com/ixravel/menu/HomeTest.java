/*
 * Checks the home page fragment after the app starts: its sections filled from backend data set up
 * through ordered and favourite, the item search, the Popular Now dialog and the quick add on a
 * recent order. Item names are read from visible views, so a row must be on screen to be found.
 * The best seller is looked up from the backend rather than fixed, since every test's orders feed
 * it.
 */
package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.newmenu.views.PopularNowDialogFragment;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.State;

/** The home page: what it shows, its search, Popular Now and its quick add. */
public class HomeTest extends MenuSteps {

    @Test
    public void theHomePageShowsSlidesMidBannerBestSellersOffersFavouritesAndRecentOrders() {
        Activity splash = startTheApp();
        State.Customer customer = signIn();
        // The order of item 103 and the favourite 132 fill Recent Orders and Favourites with
        // Double Burger at 27.00 and Orange Juice at 8.00.
        ordered(customer, "103");
        favourite(customer, "132");
        NewMenuHomePageFragment home = shown(throughToMain(splash));

        assertEquals(View.VISIBLE, home.sliderViewPager.getVisibility());
        assertEquals(3, home.sliderViewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.covidLayoutSlider.getVisibility());
        assertEquals(topSeller(), visibleTexts(home.popularNow).get(0));
        // Only the first two coupon cards are compared.
        assertEquals(List.of("Weekend deal", "10% off orders over 30 SAR"), visibleTexts(home.digitalCoupons).subList(0, 2));
        assertEquals(List.of("Orange Juice", "8.00 SAR"), visibleTexts(home.favorites));
        assertEquals(List.of("Double Burger", "27.00 SAR"), visibleTexts(home.recentOrders));
    }

    @Test
    @Config(qualifiers = "h800dp") // the results take the room under the slider and the order type
    public void searchingListsTheMatchingItemsAndSaysWhenNothingMatches() {
        NewMenuHomePageFragment home = shown(startMain());
        home.cardSearch.performClick();
        settle();

        home.searchText.setText("chicken");
        settle();
        assertEquals(View.GONE, home.searchEmptyLayout.getVisibility());
        assertEquals("Chicken Sandwich", visibleTexts(home.menuItemsSearchList).get(0));
        // Scrolling one row down brings further results on screen before they are read; the
        // matches for chicken include the nuggets and leave out the burger.
        home.menuItemsSearchList.scrollToPosition(1);
        settle();
        List<String> found = visibleTexts(home.menuItemsSearchList);
        assertTrue(found.contains("Chicken Nuggets (6 pcs)"));
        assertFalse(found.contains("Classic Burger"));

        // With no match the list is hidden and the empty layout shows its title and message.
        home.searchText.setText("pizza");
        settle();
        assertEquals(View.GONE, home.menuItemsSearchList.getVisibility());
        assertEquals(List.of("No item found", "Sorry, we were unable to find something that matches your search."),
                visibleTexts(home.searchEmptyLayout));
    }

    @Test
    public void popularNowListsTheBestSellersAndOneGoesIntoTheCart() {
        Activity splash = startTheApp();
        ordered(customer(), "112");
        MainActivity main = throughToMain(splash);
        NewMenuHomePageFragment home = shown(main);

        // View all opens PopularNowDialogFragment, found by its class-name tag; its back arrow
        // closes it before the card is tapped.
        home.popularNowViewAll.performClick();
        settle();
        PopularNowDialogFragment all = (PopularNowDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PopularNowDialogFragment.class.getSimpleName());
        assertEquals("POPULAR NOW", all.mainTitleText.getText().toString());
        assertTrue(visibleTexts(all.itemsList).contains(topSeller()));
        all.backArrow.performClick();
        settle();

        // Tapping the best seller's card opens its item screen; adding it makes it the first cart
        // line and sets the badge to 1.
        tap(home.popularNow, topSeller());
        MenuItemFragment item = shown(main);
        item.add.performClick();
        settle();
        assertEquals(backend.state.bestSellers().get(0), CacheUtil.getInstance().getCart().get(0).getId());
        assertEquals("1", main.cartQuantity.getText().toString());
    }

    @Test
    public void aRecentOrderIsQuickAddedToTheCartFromTheHomePage() {
        Activity splash = startTheApp();
        State.Customer customer = signIn();
        ordered(customer, "103");
        MainActivity main = throughToMain(splash);
        NewMenuHomePageFragment home = shown(main);

        // The add button on the recent order row puts item 103 into the cart without opening the
        // item screen.
        rowOf(home.recentOrders, "Double Burger").findViewById(R.id.add).performClick();
        settle();
        assertEquals("103", CacheUtil.getInstance().getCart().get(0).getId());
        assertEquals("1", main.cartQuantity.getText().toString());

        // the next item opened still shows its extras and ingredients
        tap(home.getView(), "Classic Burger");
        MenuItemFragment item = shown(main);
        assertTrue(visibleTexts(item.modifierGroupsRecyclerView).contains("Extra Cheese"));
        assertTrue(visibleTexts(item.ingredientsRecyclerView).contains("Onion"));
    }

    /** The name of the item the backend has sold most (orders of other tests count too). */
    private static String topSeller() {
        // The first id from bestSellers() is looked up in the backend's item map to get the name.
        return (String) backend.state.items.get(backend.state.bestSellers().get(0)).get("name");
    }
}
