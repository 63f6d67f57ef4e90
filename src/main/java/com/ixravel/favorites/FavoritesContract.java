package com.ixravel.favorites;

import android.widget.ImageView;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The favourites screen: the customer's favourite items, their search and adding them to the cart.
 */
public interface FavoritesContract {

    interface View extends BaseView<Presenter> {

        /**
         * Shows the favourites loaded so far.
         */
        void showFavorites(LinkedList<Favorite> favorites);

        /**
         * Shows only the favourites that match the current search.
         */
        void showSearchFavorites(LinkedList<Favorite> favorites);

        /**
         * Called after deleteFavorite succeeds.
         */
        void deleteFavoriteSuccess();

        /**
         * The item went into the cart; imageView is the image the add-to-cart animation starts
         * from.
         */
        void addToCartFavorite(MenuItem menuItem, ImageView imageView);

        /**
         * Opens the item, for items that need choices before they can go into the cart.
         */
        void showMenuItem(String menuCategoryId, String menuItemId);

        void setCartQuantity(int quantity);

        void setCartExpiry();

        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        void showMessage(String message);

        void showError(String error);
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads one page of favourites. getFavorites() then holds every favourite loaded so far.
         */
        void getFavorites(int page);

        /**
         * The favourites loaded so far.
         */
        LinkedList<Favorite> getFavorites();

        void deleteFavorite(Favorite favorite);

        /**
         * Whether the list bound is the search result rather than all favourites.
         */
        void setToSearch(boolean fromSearch);

        /**
         * Fills the holder from the list chosen by setToSearch, so that flag must be set before
         * binding.
         */
        void onBindFavoriteViewAtPosition(int position, FavoriteViewHolder favoriteViewHolder);

        /**
         * Size of that same list. Positions passed to onBindFavoriteViewAtPosition run from 0 to
         * this count minus 1.
         */
        int getFavoritesCount();

        void getCartQuantity();

        /**
         * Ends in either addToCartFavorite or showMenuItem on the view, depending on whether the
         * item needs choices first.
         */
        void addToCartFavorite(Favorite favorite, ImageView imageView);

        /**
         * The result comes back through showSearchFavorites.
         */
        void searchFavorites(String search);
    }
}
