/*
 * Drives the menu browser through the main activity under Robolectric, calling settle() after each
 * tap or recreation before reading the fragment then shown. One test taps the "Drinks" category on
 * the home page, checks the tab strip, the selected page and its items, then switches to another
 * tab. The other test recreates the activity and checks that the drinks page still lists its
 * items.
 */
package com.ixravel.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.carbless.android.R;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The menu browser: its category tabs and their items. */
public class BrowseTest extends MenuSteps {

    @Test
    public void aCategoryOpensTheMenuAtItsTabAndEachTabShowsItsItems() {
        MainActivity main = startMain();
        NewMenuHomePageFragment home = shown(main);
        rowOf(home.menuCategoryItems, "Drinks").findViewById(R.id.category_image_card).performClick();
        settle();

        NewMenuFragment menu = shown(main);
        assertEquals(List.of("Burgers", "Chicken", "Sides", "Drinks", "Desserts"), visibleTexts(menu.tabsLayout));
        // Index 3 is "Drinks" in the tab order just checked (Burgers 0, Chicken 1, Sides 2), so
        // the menu opened on the tapped category rather than the first tab.
        assertEquals(3, menu.viewPager.getCurrentItem());
        assertTrue(visibleTexts(menu.viewPager).containsAll(List.of("Cola", "Orange Juice", "Water")));

        // Tab 1 is "Chicken"; prices are checked together with names so a page showing names
        // without prices fails.
        menu.tabsLayout.getTabAt(1).view.performClick();
        settle();
        List<String> chicken = visibleTexts(menu.viewPager);
        assertTrue(chicken.containsAll(List.of("Chicken Sandwich", "17.00 SAR", "Chicken Nuggets (6 pcs)", "14.00 SAR")));
        // Without this, a pager still showing the drinks page alongside the chicken texts would
        // pass.
        assertFalse(chicken.contains("Cola"));
    }

    @Test
    public void theMenuKeepsItsItemsWhenTheScreenIsRecreated() {
        // the main screen opened again as the onboarding opens it, held by its controller
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, startMain().getIntent()).setup();
        settle();
        NewMenuHomePageFragment home = shown(controller.get());
        rowOf(home.menuCategoryItems, "Drinks").findViewById(R.id.category_image_card).performClick();
        settle();

        // Recreation destroys the activity and builds a new one, so the fragment must be looked up
        // again from controller.get() rather than reused.
        controller.recreate();
        settle();
        NewMenuFragment menu = shown(controller.get());
        assertTrue(visibleTexts(menu.viewPager).containsAll(List.of("Cola", "Orange Juice", "Water")));
    }
}
