package com.ixravel.main;

import com.ixravel.base.BasePresenter;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.List;

/**
 * Actions MainActivity asks of its presenter; the implementation casts the view back to
 * MainActivity, so any other view class will not work with it.
 */
public interface MainContract$Presenter extends BasePresenter {
    void getCartQuantity();
    void sendOrderFeedback(List<Rating> ratingList);
    void getOrders();
    void changeLanguage();
    void clearMenuCache();
    void unsubscribeAbly();
}
