package com.ixravel.subscription.premade;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.subscription.premade.models.DeliveryTime;
import com.ixravel.subscription.premade.models.StubPreMadeModel;

import java.util.List;

/**
 * The first step of a pre-made meal subscription: the meals, the delivery times and the address.
 */
public interface PreMadeStep1Contract {

    interface View extends BaseView<Presenter> {

        /**
         * One entry per meal, or the single combined entry when getList was asked for it.
         */
        void showList(List<StubPreMadeModel> list);

        /**
         * Unavailable slots are in the list too; the view shows them but does not let them be
         * picked.
         */
        void showDeliveryTime(List<DeliveryTime> list);

        /**
         * The customer's saved addresses, offered for delivery.
         */
        void showAddresses(List<Address> addresses);
    }

    interface Presenter extends BasePresenter {

        /**
         * isTogether asks for the one combined entry instead of breakfast and lunch apart.
         */
        void getList(boolean isTogether);

        void getAddresses();

        void getDeliveryTime();
    }
}
