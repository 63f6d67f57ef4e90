/*
 * Handles one category's menu-item response during a menu refresh. There is one instance per
 * category position, and all instances share the presenter's counters and lists. Each response is
 * parsed, filtered by the current store's excluded locations, and stored on its category. The
 * response that brings the count up to the category total finishes the refresh. It drops empty
 * categories, caches each category's item ids, and pushes the list to the view.
 */
package com.ixravel.menu;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.CacheUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuCategoryItemsRefreshListener implements ApiRequestListener {
   public final int position;
   public final MenuPresenter presenter;

   public MenuCategoryItemsRefreshListener(MenuPresenter presenter, int position) {
      this.presenter = presenter;
      this.position = position;
   }


   @Override
   public void onSuccess(Object response) {
      try {
         JSONObject menuItemsObject = new JSONObject(response.toString());
         JSONArray menuItemsArray = menuItemsObject.getJSONArray("data");
         // Gson maps the "data" array into MenuItem objects; the TypeToken keeps the generic
         // element type for deserialization.
         LinkedList<MenuItem> menuItems = new Gson().fromJson(menuItemsArray.toString(),
                 new TypeToken<LinkedList<MenuItem>>(){}.getType());
         // With no store selected, every item is kept unfiltered.
         if(CacheUtil.getInstance().getOrderStore() != null)
         {
            LinkedList<MenuItem> temp =new LinkedList<>();
            for(MenuItem i: menuItems)
            {
               // Keep an item only if its excluded-location ids do not contain the selected
               // store's id.
               if(((i.getExcludedLocations().contains(CacheUtil.getInstance().getOrderStore().getId())==false)))
               {
                  temp.add(i);
               }

            }
            menuItems = temp;
         }
         // Skips responses whose position no longer fits, for example after the list is replaced
         // by a shorter one further down.
         if(position <
                 this.presenter.refreshMenuCategories.size()) {
            ((MenuCategory) this.presenter.refreshMenuCategories.
                    get(position)).
                    setMenuItems(menuItems);

            // The pre-increment counts this response first. With 3 categories, the third response
            // makes the count 3, so the final step runs once.
            if (++this.presenter.refreshMenuCategoryItems ==
                    this.presenter.refreshMenuCategories.size()) {
               LinkedList<MenuCategory> refreshMenuCategories =
                       new LinkedList<MenuCategory>();

               for (MenuCategory menuCategory : this.presenter.refreshMenuCategories) {
                  // Categories left with no items, for example because every item was excluded for
                  // the store, are dropped here.
                  if (menuCategory.getMenuItems().size() > 0) {
                     refreshMenuCategories.add(menuCategory);
                  }
               }

               this.presenter.refreshMenuCategories = refreshMenuCategories;

               // The map is keyed by category id, and each value pairs the category with its item
               // ids. The ids go in a set, so duplicates collapse.
               HashMap<String, Pair<MenuCategory, Set<String>>> refreshMenuCategoryMenuItemIds = new HashMap<String, Pair<MenuCategory, Set<String>>>();

               for (MenuCategory menuCategory : this.presenter.refreshMenuCategories) {
                  Set<String> menuItemIds = new HashSet<String>();

                  for (MenuItem refreshMenuItem : menuCategory.getMenuItems()) {
                     menuItemIds.add(refreshMenuItem.getId());
                  }

                  Pair<MenuCategory, Set<String>> pair = new Pair<MenuCategory, Set<String>>(menuCategory, menuItemIds);

                  refreshMenuCategoryMenuItemIds.put(menuCategory.getId(), pair);
               }

               CacheUtil.getInstance().setMenuCategories(refreshMenuCategoryMenuItemIds);

               // The list is cleared and refilled in place, so anything holding this same list
               // instance sees the new categories.
               this.presenter.menuCategories.clear();

               this.presenter.menuCategories.addAll(this.presenter.refreshMenuCategories);

               this.presenter.menuView.showMenuCategories(true,
                       this.presenter.menuCategories);

               // The flag is cleared only after the view has been updated.
               this.presenter.isRefreshing = false;
            }
         }
      }
      catch(
              JSONException e)

      {
         // A malformed response is only logged and does not advance the counter, so completion is
         // not reached for this refresh.
         e.printStackTrace();
      }
   }

   @Override
   public void onError(Object response) {
      // Errors are only logged; the counter is not advanced, so the final step does not run for
      // this refresh.
      Utils.printRetrofitError(response);
   }
}
