/*
 * Pairs the loyalty screen's view with the presenter it holds through BaseView; the view adds no
 * methods.
 */
package com.ixravel.loyalty;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

/**
 * The loyalty screen: the customer's points.
 */
public interface LoyaltyContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {

        void getLoyalty();
    }
}
