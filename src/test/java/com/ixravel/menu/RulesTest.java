/*
 * Drives the item screen and the cart on an app taken from a first start to the main screen,
 * checking modifier limits and prices against the backend's menu data. Each test starts afresh
 * with startMain, opens an item by tapping its visible text, then reads the total, the latest
 * toast and CacheUtil's cart. The nuggets are reached through the Chicken category's pager and the
 * Classic Burger from the home page. The minimum test changes the backend's menu before the start
 * and puts the old value back in a finally block.
 */
package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.carbless.android.R;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The modifier and price rules the item screen and the cart rest on. */
public class RulesTest extends MenuSteps {

    @Test
    public void aGroupHoldsItsMaximumAndChargesOnlyBeyondItsFreeCount() {
        MenuItemFragment nuggets = openNuggets(startMain());
        List<String> texts = visibleTexts(nuggets.getView());
        assertTrue(texts.containsAll(List.of("Sauces", "(Select up to 2)", "Select 1 modifiers for free")));
        assertEquals("14.00 SAR", nuggets.total.getText().toString());

        // The group's first pick is free, so BBQ Sauce leaves 14.00; Honey Mustard is beyond the
        // one free pick and adds 1.00, giving 15.00.
        tap(nuggets.modifierGroupsRecyclerView, "BBQ Sauce");
        assertEquals("14.00 SAR", nuggets.total.getText().toString());
        tap(nuggets.modifierGroupsRecyclerView, "Honey Mustard");
        assertEquals("15.00 SAR", nuggets.total.getText().toString());

        // A third pick would pass the maximum of 2: a toast refuses it, the total stays at 15.00
        // and only 621 and 622 remain selected.
        tap(nuggets.modifierGroupsRecyclerView, "Sweet Chili");
        assertEquals("Modifier maximum limit", ShadowToast.getTextOfLatestToast());
        assertEquals("15.00 SAR", nuggets.total.getText().toString());
        assertEquals(List.of("621", "622"), ItemTest.selected(nuggets.menuPresenter.getMenuItem().getModifierGroups().get(0).getModifierItems()));
    }

    @Test
    public void anItemShortOfAGroupsMinimumStaysOutOfTheCart() {
        // Item 112's Sauces group in the backend; raising its minimum before startMain means the
        // splash loads the changed rule into the app.
        Map<String, Object> sauces = ((List<Map<String, Object>>) backend.state.items.get("112").get("modifier-groups")).get(0);
        Object minimum = sauces.get("minimum");
        sauces.put("minimum", 2);
        try {
            MenuItemFragment nuggets = openNuggets(startMain());
            assertTrue(visibleTexts(nuggets.getView()).containsAll(List.of("0/2", "(Select 2)")));
            // With nothing picked, 0 of 2 falls short, so adding is refused with a toast naming
            // the group and the cart stays empty.
            nuggets.add.performClick();
            settle();
            assertEquals("Minimum number of extras 2 not reached for Sauces", ShadowToast.getTextOfLatestToast());
            assertTrue(CacheUtil.getInstance().getCart().isEmpty());

            // Two picks meet the minimum, shown as 2/2, and the same add button now puts item 112
            // in the cart.
            tap(nuggets.modifierGroupsRecyclerView, "BBQ Sauce");
            tap(nuggets.modifierGroupsRecyclerView, "Sweet Chili");
            assertTrue(visibleTexts(nuggets.getView()).contains("2/2"));
            nuggets.add.performClick();
            settle();
            assertEquals("112", CacheUtil.getInstance().getCart().get(0).getId());
        } finally {
            // Restored even when an assert fails, so later tests see the menu as it was.
            sauces.put("minimum", minimum);
        }
    }

    @Test
    public void theSameChoicesAddUpInOneCartLineAndTheTotalFollowsTheCart() {
        MainActivity main = startMain();
        // Two large burgers with the same choices share one line of quantity 2; the regular one,
        // with size 601 as no size is tapped, gets its own line.
        addClassicBurger(main, true);
        addClassicBurger(main, true);
        addClassicBurger(main, false);

        List<MenuItem> cart = CacheUtil.getInstance().getCart();
        assertEquals(2, cart.size());
        assertEquals(List.of("603"), ItemTest.selected(cart.get(0).getSizes().getModifierItems()));
        assertEquals(2, cart.get(0).getAttributes().getQuantity());
        assertEquals(List.of("601"), ItemTest.selected(cart.get(1).getSizes().getModifierItems()));
        assertEquals(1, cart.get(1).getAttributes().getQuantity());
        // The badge counts items over all lines (2 + 1 = 3), not lines.
        assertEquals("3", main.cartQuantity.getText().toString());
        assertEquals("64.00 SAR TOTAL", ((NewMenuHomePageFragment) shown(main)).totalPrice.getText().toString());
    }

    /** The nuggets' screen, reached through the Chicken category. */
    private static MenuItemFragment openNuggets(MainActivity main) {
        // Opens the category by clicking the card view inside the Chicken row; the main activity
        // then shows NewMenuFragment.
        rowOf(((NewMenuHomePageFragment) shown(main)).menuCategoryItems, "Chicken").findViewById(R.id.category_image_card).performClick();
        settle();
        NewMenuFragment menu = shown(main);
        // The text is searched inside the view pager, so the tap reaches the row on the page
        // shown.
        tap(menu.viewPager, "Chicken Nuggets (6 pcs)");
        return shown(main);
    }

    /** A Classic Burger from the home page, large or regular, added to the cart; back on the home page. */
    private static void addClassicBurger(MainActivity main, boolean large) {
        tap(((NewMenuHomePageFragment) shown(main)).getView(), "Classic Burger");
        MenuItemFragment item = shown(main);
        if (large) {
            // sizeThird selects the large size, which the cart records as 603.
            item.sizeThird.performClick();
            settle();
        }
        item.add.performClick();
        settle();
        // The item screen closes on a delayed post; a second on the looper returns to the home
        // page before the next add.
        waitSeconds(1);
    }
}
