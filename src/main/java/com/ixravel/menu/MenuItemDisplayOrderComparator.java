/*
 * Sorts menu items by ascending display order. For example, orders 1 and 4 give -3, so the item
 * with order 1 comes first.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.Comparator;

public class MenuItemDisplayOrderComparator implements Comparator {
   public MenuItemDisplayOrderComparator(MenuPresenter presenter) {
   }

   @Override
   public int compare(Object menuItem1, Object menuItem2) {
      return ((MenuItem)menuItem1).getDisplayOrder() - ((MenuItem)menuItem2).getDisplayOrder();
   }
}
