package com.ixravel.verification;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

import java.util.HashMap;

/**
 * Phone number verification: sending the SMS code and checking it.
 */
public interface VerificationContract {

    interface View extends BaseView<Presenter> {

        /**
         * An analytics event: attributes by name, plus one numeric metric named eventMetricName.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        /**
         * Each showError* method puts its message on one form field; an empty message clears it.
         */
        void showErrorCode(String error);

        void showErrorPhoneNumber(String error);

        void showError(String error);

        /**
         * The code was sent: the customer is to enter it.
         */
        void showCode();

        /**
         * Called once the code has been accepted.
         */
        void showVerified();
    }

    /**
     * The presenter reports everything back through the View above.
     */
    interface Presenter extends BasePresenter {

        /**
         * Checks the code; the other arguments sign the customer in once it is verified.
         */
        void verify(String customerId, String email, String password, String phoneNumber, String code);

        /**
         * Sends a new code to telephone.
         */
        void send(String customerId, String telephone);

        void guest(String email, String fcmToken);
    }
}
