package com.ixravel.auth;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;

import java.util.HashMap;

/**
 * Sign in, sign up, guest checkout and forgotten password. Every auth screen implements the whole
 * View; a screen leaves the callbacks of the other screens empty.
 */
public interface AuthContract {

    interface View extends BaseView<Presenter> {

        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        void showError(String error);

        /**
         * The customer must verify the phone number with a code before going on.
         */
        void showCode(boolean guest, String customerId, String email, String password, String phoneNumber);

        /**
         * The customer has no phone number yet and must give one.
         */
        void showPhoneNumber(String customerId, String email, String password);

        /**
         * Each showError* method puts its message on one form field; an empty message clears it.
         */
        void showErrorFirstName(String error);

        void showErrorLastName(String error);

        void showErrorPhoneNumber(String error);

        void showErrorEmail(String error);

        void showErrorPassword(String error);

        void showErrorRepeatPassword(String error);

        void showSuccess(String message);

        /**
         * Signed in: go on to the main screen.
         */
        void showMain();
    }

    interface Presenter extends BasePresenter {

        void signInEmail(String email, String password);

        void signInGoogle(String email, String token);

        void signInFacebook(String email, String token);

        /**
         * repeatPassword goes to the presenter for the match check; a mismatch shows through
         * showErrorRepeatPassword.
         */
        void signUp(String firstName, String lastName, String phone, String email, String password,
                    String repeatPassword);

        /**
         * Guest checkout takes a name and phone only, with no email or password.
         */
        void guest(String firstName, String lastName, String phone);

        /**
         * The password is reset by phone number, not by email.
         */
        void forgotPassword(String phone);

        void changeLanguage();
    }
}
