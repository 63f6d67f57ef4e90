package com.ixravel.account;

import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Address;

import java.util.LinkedList;

public interface AccountContract$View extends BaseView<AccountContract$Presenter> {
    void hideLocations();

    void showAccount();

    /**
     * Fills the form fields that save later reads back.
     */
    void showCustomer(String firstName, String lastName, String email, String countryCode, String phoneNumber);

    /**
     * Passing false hides the email field.
     */
    void showEmail(boolean visible);

    void showError(String message);

    /**
     * Each showError* method attaches its message to one form field; showError is the general
     * case.
     */
    void showErrorConfirmNewPassword(String message);

    void showErrorConfirmPassword(String message);

    void showErrorEmail(String message);

    void showErrorFirstName(String message);

    void showErrorLastName(String message);

    void showErrorNewPassword(String message);

    void showErrorPhoneNumber(String message);

    /**
     * Given the full list to display; hideLocations covers the case with nothing to show.
     */
    void showLocations(LinkedList<Address> locations);

    void showMessage(String message);

    void showPassword(boolean visible);

    void showPasswordUpdated();
}
