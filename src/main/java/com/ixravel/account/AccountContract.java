/*
 * Declares the two halves of the account screen: the presenter holds the customer's profile,
 * password and saved locations, and the view shows them along with one error message per form
 * field. Locations come in as one string through getLocationsFromExtra and go out as one string
 * through getLocationsAsString and the locations argument of save.
 */
package com.ixravel.account;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Address;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The account screens: profile, password and saved locations.
 */
public interface AccountContract {

    interface View extends BaseView<Presenter> {
        /**
         * Paired with showLocations, which hands over the list to display.
         */
        void hideLocations();

        /**
         * An analytics event: its name, its attributes and one named numeric metric.
         */
        void logEvent(String eventName, HashMap<String, String> eventAttributes, String eventMetricName,
                      double eventMetricValue);

        void showAccount();

        void showCustomer(String firstName, String lastName, String email, String countryCode, String phoneNumber);

        void showEmail(boolean visible);

        void showError(String message);

        void showErrorConfirmNewPassword(String message);

        void showErrorConfirmPassword(String message);

        void showErrorEmail(String message);

        void showErrorFirstName(String message);

        void showErrorLastName(String message);

        void showErrorNewPassword(String message);

        void showErrorPhoneNumber(String message);

        void showLocations(LinkedList<Address> locations);

        void showMessage(String message);

        void showPassword(boolean visible);

        void showPasswordUpdated();
    }

    interface Presenter extends BasePresenter {
        /**
         * Removes one entry from the saved locations the presenter holds.
         */
        void deleteLocation(Address address);

        String getLocationsAsString();

        int getLocationsCount();

        void getLocationsFromExtra(String extra);

        void getPassword();

        /**
         * Fills one row of the locations list; pairs with getLocationsCount, which gives the
         * number of rows.
         */
        void onBindLocationItemViewAtPosition(int position, LocationViewHolder locationViewHolder);

        void save(String firstName, String lastName, String email, String countryCode, String phoneNumber, String locations);

        void updatePassword(String currentPassword, String newPassword, String confirmNewPassword);
    }
}
