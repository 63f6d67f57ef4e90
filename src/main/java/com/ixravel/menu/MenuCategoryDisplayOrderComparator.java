/*
 * Sorts menu categories by ascending display order. For example, orders 2 and 5 give 2 - 5 = -3,
 * so the category with order 2 comes first.
 */
package com.ixravel.menu;

import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.Comparator;

public class MenuCategoryDisplayOrderComparator implements Comparator {
   public MenuCategoryDisplayOrderComparator(MenuPresenter presenter) {
   }

   @Override
   public int compare(Object menuCategory1, Object menuCategory2) {
      // Both arguments are cast to MenuCategory, so any other element type throws
      // ClassCastException.
      return ((MenuCategory)menuCategory1).getDisplayOrder() - ((MenuCategory)menuCategory2).getDisplayOrder();
   }
}
