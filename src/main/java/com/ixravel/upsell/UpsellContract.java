package com.ixravel.upsell;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The upsell screen: extra items offered before payment.
 */
public interface UpsellContract {

    interface View extends BaseView<Presenter> {

        void setUpsellTotalPrice(double total);

        void showUpsells(LinkedList<MenuItem> upsells);

        /**
         * Goes on to payment.
         */
        void continueCheckout();

        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        /**
         * Whether the upsell promotion was validated for the order.
         */
        void upsellPromotionSucess(boolean value);
    }

    interface Presenter extends BasePresenter {

        /**
         * position is an adapter position; ContainerClickListener passes getAdapterPosition() at
         * the moment of the tap.
         */
        void changeQuantity(int position, boolean plus);

        /**
         * Takes the same adapter position as changeQuantity, read when the row is tapped rather
         * than when it was bound.
         */
        void changeToZero(int position);

        void onBindUpsellViewAtPosition(int position, UpsellViewHolder holder);

        int getUpsellsCount();

        void getUpsells();

        /**
         * True when no upsell has a quantity above zero.
         */
        boolean checkIfHasNoUpsellSelected();

        void continueCheckout();
    }
}
