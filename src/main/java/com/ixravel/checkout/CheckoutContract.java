package com.ixravel.checkout;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

/**
 * The thank-you screen shown once an order is placed.
 */
public interface CheckoutContract {

    /**
     * The screen needs no calls beyond the base view's setup steps.
     */
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
