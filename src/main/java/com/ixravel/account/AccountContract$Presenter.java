package com.ixravel.account;

import com.ixravel.base.BasePresenter;
import com.ixravel.solosdk.api.models.objects.Address;

public interface AccountContract$Presenter extends BasePresenter {
    void deleteLocation(Address address);

    /**
     * Locations in the same string form that getLocationsFromExtra and save accept.
     */
    String getLocationsAsString();

    int getLocationsCount();

    void getLocationsFromExtra(String extra);

    void getPassword();

    /**
     * Binds the location at position, which should be below getLocationsCount().
     */
    void onBindLocationItemViewAtPosition(int position, LocationViewHolder locationViewHolder);

    void save(String firstName, String lastName, String email, String countryCode, String phoneNumber, String locations);

    /**
     * The view reports failures through the showError*Password methods.
     */
    void updatePassword(String currentPassword, String newPassword, String confirmNewPassword);
}
