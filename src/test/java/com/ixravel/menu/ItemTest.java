/*
 * Opens Classic Burger from the home page and checks how the item screen prices size, extras and
 * quantity, what it writes into the cached cart, and that editing a cart line replaces it instead
 * of adding one. The helpers turn a cart line back into selected modifier ids and removed
 * ingredient names for comparison.
 */
package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravel.cart.CartMenuItemViewHolder;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.util.CacheUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** One item: customised, priced and put in the cart; a cart line edited. */
public class ItemTest extends MenuSteps {

    @Test
    public void anItemIsCustomisedPricedAndPutInTheCart() {
        MainActivity main = startMain();
        tap(((NewMenuHomePageFragment) shown(main)).getView(), "Classic Burger");
        MenuItemFragment item = shown(main);
        // Prices worked from the totals: base 18.00, the third size adds 5.00 for 23.00, the two
        // extras together add 6.00 for 29.00, and two of them make 58.00.
        assertEquals("18.00 SAR", item.total.getText().toString());

        item.sizeThird.performClick();
        settle();
        assertEquals("23.00 SAR", item.total.getText().toString());
        tap(item.modifierGroupsRecyclerView, "Extra Cheese");
        tap(item.modifierGroupsRecyclerView, "Beef Bacon");
        assertEquals("29.00 SAR", item.total.getText().toString());
        // Tapping Onion takes it off, so it is the one ingredient left unselected.
        tap(item.ingredientsRecyclerView, "Onion");
        item.plus.performClick();
        settle();
        assertEquals("2", item.quantity.getText().toString());
        assertEquals("58.00 SAR", item.total.getText().toString());

        item.add.performClick();
        settle();
        List<MenuItem> cart = CacheUtil.getInstance().getCart();
        assertEquals(1, cart.size());
        MenuItem line = cart.get(0);
        // The line keeps quantity 2, size 603, both extras 611 and 612 and the removed Onion; the
        // badge counts its 2 units.
        assertEquals("101", line.getId());
        assertEquals(2, line.getAttributes().getQuantity());
        assertEquals(List.of("603"), selected(line.getSizes().getModifierItems()));
        assertEquals(List.of("611", "612"), selected(line.getModifierGroups().get(0).getModifierItems()));
        assertEquals(List.of("Onion"), removed(line));
        assertEquals("2", main.cartQuantity.getText().toString());
        // The item screen returns to the home page after a delay, so one second passes before that
        // is checked.
        waitSeconds(1);
        assertTrue(shown(main) instanceof NewMenuHomePageFragment);
    }

    @Test
    public void aCartLineIsEditedInPlace() {
        MainActivity main = startMain();
        tap(((NewMenuHomePageFragment) shown(main)).getView(), "Classic Burger");
        ((MenuItemFragment) shown(main)).add.performClick();
        settle();
        waitSeconds(1);

        main.cart.performClick();
        settle();
        CartFragment cartScreen = shown(main);
        ((CartMenuItemViewHolder) cartScreen.cartsList.findViewHolderForAdapterPosition(0)).edit.performClick();
        settle();
        MenuItemFragment edit = shown(main);
        assertEquals("Update", edit.add.getText().toString());
        edit.sizeSecond.performClick();
        settle();
        assertEquals("21.00 SAR", edit.total.getText().toString());
        edit.add.performClick();
        settle();

        // Still one line, now with size 602.
        List<MenuItem> cart = CacheUtil.getInstance().getCart();
        assertEquals(1, cart.size());
        assertEquals(List.of("602"), selected(cart.get(0).getSizes().getModifierItems()));
    }

    /** The ingredients taken off the item (ticked under REMOVE INGREDIENTS). */
    private static List<String> removed(MenuItem item) {
        List<String> names = new ArrayList<>();
        for (Ingredient ingredient : item.getIngredients()) {
            if (!ingredient.getAttributes().isSelected()) {
                names.add(ingredient.getAttributes().getName());
            }
        }
        return names;
    }

    /**
     * Returns the ids of the selected modifiers in list order, so comparisons depend on that
     * order.
     */
    static List<String> selected(List<ModifierItem> modifiers) {
        List<String> ids = new ArrayList<>();
        for (ModifierItem modifier : modifiers) {
            if (modifier.getAttributes().isSelected()) {
                ids.add(modifier.getId());
            }
        }
        return ids;
    }
}
