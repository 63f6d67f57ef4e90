package com.ixravel.subscription.subhome;

import java.util.LinkedList;

/**
 * The subscription home screen: the subscription plans on offer.
 */
public interface SubHomeContract {

    interface View {

        /**
         * One Integer per plan: 0 up to PLANS_COUNT - 1, as SubHomePresenter builds them.
         */
        void showSubs(LinkedList<Integer> subs);

        /**
         * Shows, or opens, the given plan.
         */
        void setSubItem(Integer item);

        void openNutritionFacts();
    }
}
