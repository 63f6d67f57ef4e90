package com.ixravel.main;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.List;

/**
 * The main screen, which hosts the menu, the cart and the order ratings.
 */
public interface MainContract {

    /**
     * Adds nothing to BaseView; the presenter reaches the screen through MainActivity itself after
     * its cast.
     */
    interface View extends BaseView<Presenter> {
    }

    /**
     * Actions MainActivity asks of its presenter; the implementation casts the view back to
     * MainActivity, so any other view class will not work with it.
     */
    interface Presenter extends BasePresenter {
        void getCartQuantity();
        void sendOrderFeedback(List<Rating> ratingList);
        void getOrders();
        void changeLanguage();
        void clearMenuCache();
        void unsubscribeAbly();
    }
}
