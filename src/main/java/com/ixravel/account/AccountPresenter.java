/*
 * Presents the account screen. It reads the signed-in customer from AuthUtil, fills the view,
 * fetches the customer's saved addresses and sorts them into home, work and other lists, and sends
 * profile, password and address-delete requests through CustomersApiCall. The constructor connects
 * the view and the presenter. The location methods have data only after start(), because only its
 * address callback fills the four lists. Each network result comes back through an
 * ApiRequestListener, whose onError or onSuccess updates the view. Profile saves chain into
 * updateCustomer(), which re-reads the customer and caches it before the account screen is shown.
 */
package com.ixravel.account;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdatePasswordCustomerBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter implements AccountContract.Presenter {

    /**
     * Every message, error and list update goes to this view, including those from the
     * asynchronous callbacks.
     */
    public final AccountContract.View accountView;
    /**
     * Every address from the last successful fetch, in server order. Rows are bound from this list
     * by position, so it must stay in step with what the view last received through showLocations.
     */
    public LinkedList<Address> locations = new LinkedList<>();
    /**
     * Each fetched address also lands in exactly one of these three label-based lists.
     * deleteLocation searches them to find the address and decides which one to remove it from.
     */
    public LinkedList<Address> homeLocations = new LinkedList<>();
    public LinkedList<Address> workLocations= new LinkedList<>();
    public LinkedList<Address> otherLocations = new LinkedList<>();


    public AccountPresenter(AccountContract.View accountView) {
        this.accountView = accountView;
        // Hands itself to the view at construction, so the view already holds its presenter before
        // start() runs.
        accountView.setPresenter(this);
    }


    @Override
    public void deleteLocation(Address addressToDelete) {
        boolean deleteFromHome = false;
        boolean deleteFromWork = false;

        Address deletedAddress = null;
        for(Address address: homeLocations)
        {
            if(address.getId().equalsIgnoreCase(addressToDelete.getId()))
            {
                deletedAddress = address;
                deleteFromHome = true;
                break;
            }
        }


        // Later lists are searched only while nothing has been found, so an id present in two
        // lists resolves to the earlier one.
        if(deletedAddress == null)
        {
            for (Address address: workLocations)
            {
                if(address.getId().equalsIgnoreCase(addressToDelete.getId()))
                {
                    deletedAddress = address;
                    deleteFromWork = true;
                    break;
                }
            }
        }

        if(deletedAddress == null)
        {
            for (Address address: otherLocations)
            {
                if(address.getId().equalsIgnoreCase(addressToDelete.getId()))
                {
                    deletedAddress = address;
                    break;
                }
            }
        }



        if(deletedAddress!= null)
        {
            CustomersApiCall customersApiCall = new CustomersApiCall();
            String customerID = AuthUtil.instance.getCustomer().getId();
            String addressToDeleteID = deletedAddress.getId();
            // The anonymous listener below can only capture effectively-final locals, so the flags
            // and the match are copied here.
            boolean finalDeleteFromHome = deleteFromHome;
            boolean finalDeleteFromWork = deleteFromWork;
            Address finalDeletedAddress = deletedAddress;
                customersApiCall.call(customersApiCall.handler.deleteCustomerAddress(ApiHeaders.instance.getHeaders(), customerID, addressToDeleteID), new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        // On failure the lists are left as they were, and only the translated
                        // deleting_address_error text is shown.
                        Utils.printRetrofitError(error);
                        accountView.showMessage(CacheUtil.getInstance().getTranslations("deleting_address_error"));
                    }

                    @Override
                    public void onSuccess(Object response) {

                        // Runs only after the server confirms the delete, so a failed request
                        // leaves every list unchanged. The address is removed by reference from
                        // the typed list that the flags name, as other deletes may have shifted
                        // its place meanwhile.
                        if (finalDeleteFromHome)
                            homeLocations.remove(finalDeletedAddress);
                        else if (finalDeleteFromWork)
                            workLocations.remove(finalDeletedAddress);
                        else
                            otherLocations.remove(finalDeletedAddress);


                        // locations holds the same Address object as the typed list, so removing
                        // by reference finds it. The view is then redrawn from the updated list.
                        locations.remove(finalDeletedAddress);
                        accountView.showLocations(locations);
                        accountView.showMessage(CacheUtil.getInstance().getTranslations("address_deleted", "Address successfully deleted"));

                    }
                });

        } else {
            // Reached when the id is in none of the three typed lists, for example when start()'s
            // fetch has not yet filled them.
            accountView.showMessage(CacheUtil.getInstance().getTranslations("deleting_address_error"));
        }



    }

    @Override
    public String getLocationsAsString() {
        String locationAsString = "";
        if (locations != null && !locations.isEmpty()){
            locationAsString = new Gson().toJson(locations);
        }
        return locationAsString;
    }

    @Override
    public int getLocationsCount() {
        return locations.size();
    }

    @Override
    public void getLocationsFromExtra(String extraLocationListAsString) {
        LinkedList<Address> restoredLocations;
        if (extraLocationListAsString != null && !extraLocationListAsString.isEmpty()){

            // The TypeToken carries the generic LinkedList<Address> type, which Gson needs in
            // order to build Address elements instead of generic maps.
            Type locationListType = new TypeToken<LinkedList<Address>>() {}.getType();

            restoredLocations = new Gson().fromJson(extraLocationListAsString, locationListType);
            accountView.showLocations(restoredLocations);
        } else {
            accountView.hideLocations();
        }
    }

    @Override
    public void getPassword() {
        String password = AuthUtil.instance.authSharedPreferences.getString("password", "");
        accountView.showPassword(!password.isEmpty());
    }

    @Override
    public void onBindLocationItemViewAtPosition(int position, LocationViewHolder holder) {

        // The position must be within locations' current size. The row reads from the presenter's
        // list, not from any list restored from an extra.
        Address address = locations.get(position);

        holder.type.setText(address.getAttributes().getLabel());

        holder.address.setText(address.getAttributes().getLine1());

            // The third row field is filled from the address instructions. When they are null or
            // empty, the field is set to GONE so it takes no space in the row.
            String zip = address.getAttributes().getInstructions();

        if (zip != null && !zip.isEmpty()){
            holder.zip.setText(zip);
            holder.zip.setVisibility(View.VISIBLE);
        } else {
            holder.zip.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled holder always acts on the
        // address of its current row.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button only opens the confirmation dialog. The actual delete happens
                // when that dialog calls back.
                new DeleteLocationClickListener(holder, address).onClick(v);
            }
        });


    }

    @Override
    public void save(String firstName, String lastName, String mobile, String email, String newPassword, String confirmNewPassword) {
        Boolean validData = true;
        if (firstName.isEmpty()) {
            accountView.showErrorFirstName(CacheUtil.getInstance().getTranslations("first_name_empty"));
            validData = false;
        } else if (Utils.isValidName(firstName)){
            accountView.showErrorFirstName("");
        } else {
            accountView.showErrorFirstName(CacheUtil.getInstance().getTranslations("name_validation", "Name fields should not accept numbers and special character."));
            validData = false;
        }


        if (lastName.isEmpty()) {
            accountView.showErrorLastName(CacheUtil.getInstance().getTranslations("last_name_empty"));
            validData = false;
        } else if (Utils.isValidName(lastName)) {
            accountView.showErrorLastName("");
        } else {
            accountView.showErrorLastName(CacheUtil.getInstance().getTranslations("name_validation", "Name fields should not accept numbers and special character."));
            validData = false;
        }

        if (mobile.isEmpty()){
            accountView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
            validData = false;
        } else if (Utils.isValidPhoneNumber(mobile)){
            accountView.showErrorPhoneNumber("");
        } else {
            accountView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
            validData = false;
        }

        if (email.isEmpty()) {
            accountView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_required"));
            validData = false;
        } else if (Utils.isValidEmail(email)) {
            accountView.showErrorEmail("");
        } else {
            accountView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_invalid"));
            validData = false;
        }

        // Example: new "abc12345" and confirm "abc1234" pass the 8-character check but fail
        // equality. Both fields then show the mismatch text, and validData becomes false in the
        // new-password branch.
        if (!newPassword.isEmpty() || !confirmNewPassword.isEmpty()){
            if (newPassword.isEmpty()){
                accountView.showErrorNewPassword(CacheUtil.getInstance().getTranslations("password_required"));
                validData = false;
            } else if (newPassword.length() < 8){
                accountView.showErrorNewPassword(CacheUtil.getInstance().getTranslations("password_minimum"));
                validData = false;
            } else if (newPassword.equals(confirmNewPassword)){
                accountView.showErrorNewPassword("");
            } else {
                accountView.showErrorNewPassword(CacheUtil.getInstance().getTranslations("passwords_do_not_match"));
                validData = false;
            }

            // These checks only set the confirm field's message. validData is settled above, where
            // an empty or different confirmation already fails the equality test.
            if (confirmNewPassword.isEmpty()){
                accountView.showErrorConfirmPassword(CacheUtil.getInstance().getTranslations("password_required"));
            } else if (confirmNewPassword.equals(newPassword)) {
                accountView.showErrorConfirmPassword("");
            } else {
                accountView.showErrorConfirmPassword(CacheUtil.getInstance().getTranslations("passwords_do_not_match"));
            }


        }


        if (validData){

            // The cached customer's id goes into the request path, so a customer must be signed in
            // before saving.
            final Customer customer = AuthUtil.instance.getCustomer();

            // The body depends on whether a new password was typed. Both branches share the same
            // error parsing and success step.
            if(newPassword.isEmpty())
            {
                UpdateCustomerBody updateCustomerBody = new UpdateCustomerBody(firstName, lastName, email, mobile);

                CustomersApiCall customersApiCall = new CustomersApiCall();
                customersApiCall.call(customersApiCall.handler.updateCustomer(ApiHeaders.instance.getHeaders(), customer.getId(), updateCustomerBody), new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);

                        // The error value may be an object or an array, and its detail string
                        // becomes the message; for an array, the first element's detail is used.
                        // Any other shape keeps the generic an_error_occurred text. A missing key,
                        // missing detail or empty array throws JSONException, which falls back to
                        // saving_profile_error.
                        if (error instanceof JSONObject) {
                            try {
                                JSONObject jsonObject = (JSONObject)error;
                                Object errorObject = jsonObject.get("error");
                                String errorMessageString = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (errorObject instanceof JSONObject) {
                                    JSONObject errorObjectJSON = (JSONObject)errorObject;
                                    errorMessageString = errorObjectJSON.getString("detail");
                                } else if (errorObject instanceof JSONArray) {
                                    JSONArray errorObjectJSONArray = (JSONArray)errorObject;
                                    JSONObject errorObjectJSON1 = errorObjectJSONArray.getJSONObject(0);
                                    errorMessageString = errorObjectJSON1.getString("detail");
                                }

                                accountView.showError(errorMessageString);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                            }
                        } else {
                            accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                        }

                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Only a JSONObject response counts as success. It triggers
                        // updateCustomer(), which refreshes the cached customer before the account
                        // screen is shown.
                        if (response instanceof JSONObject){
                            updateCustomer();
                        } else {
                            accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                        }
                    }
                });
            }
            else {
                // Same request as above, except that the body also carries the new password.
                UpdateCustomerPasswordBody updateCustomerPasswordBody = new UpdateCustomerPasswordBody(firstName, lastName, email, mobile, newPassword);

                CustomersApiCall customersApiCall = new CustomersApiCall();
                customersApiCall.call(customersApiCall.handler.updateCustomer(ApiHeaders.instance.getHeaders(), customer.getId(), updateCustomerPasswordBody), new ApiRequestListener() {
                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);

                        // Parsed the same way as the profile-only branch's error.
                        if (error instanceof JSONObject) {
                            try {
                                JSONObject jsonObject = (JSONObject)error;
                                Object errorObject = jsonObject.get("error");
                                String errorMessageString = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                if (errorObject instanceof JSONObject) {
                                    JSONObject errorObjectJSON = (JSONObject)errorObject;
                                    errorMessageString = errorObjectJSON.getString("detail");
                                } else if (errorObject instanceof JSONArray) {
                                    JSONArray errorObjectJSONArray = (JSONArray)errorObject;
                                    JSONObject errorObjectJSON1 = errorObjectJSONArray.getJSONObject(0);
                                    errorMessageString = errorObjectJSON1.getString("detail");
                                }

                                accountView.showError(errorMessageString);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                            }
                        } else {
                            accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                        }

                    }

                    @Override
                    public void onSuccess(Object response) {
                        // As in the other branch, success hands off to updateCustomer().
                        if (response instanceof JSONObject){
                            updateCustomer();
                        } else {
                            accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                        }
                    }
                });
            }

        }
    }

    @Override
    public void start() {
        accountView.setupViews();
        accountView.setupFonts();
        accountView.setupTranslations();

        final Customer customer = AuthUtil.instance.getCustomer();

        // send analytics event
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put("User ID", customer.getId());
        accountView.logEvent("MyAccountView", eventData,null,0.0);

        // Guest accounts have the email field hidden; any other account type shows it.
        boolean isGuest = customer.getAttributes().getAccountType().equalsIgnoreCase("guest") ? true : false;
        accountView.showEmail(!isGuest);

        String loginMethod = "";
        // Provider codes 1 and 4 map to translated sign-in labels with English fallbacks. Any
        // other code leaves the label empty.
        switch (customer.getAttributes().getProvider()){
            case 1:
                loginMethod = CacheUtil.getInstance().getTranslations("sign_in_with_google", "Sign in with Google");
                break;
            case 4:
                loginMethod = CacheUtil.getInstance().getTranslations("sign_in_with_facebook", "Sign in with Facebook");
                break;
            default:
                loginMethod = "";
                break;
        }

        accountView.showCustomer(customer.getAttributes().getFirstName(), customer.getAttributes().getLastName(), customer.getAttributes().getMobile(), customer.getAttributes().getEmail(), loginMethod);

        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                // A failed fetch is only logged. The lists keep their previous contents, and the
                // view is not updated.
                Utils.printRetrofitError(error);
            }

            @Override
            public void onSuccess(Object response) {
                try {

                    JSONObject responseJSON = (JSONObject)response;
                    JSONArray dataArray = responseJSON.getJSONArray("data");
                    // New lists replace the old ones, so a repeated fetch never mixes with an
                    // earlier one. The swap happens only after the data array has been read.
                    locations = new LinkedList<>();
                    homeLocations = new LinkedList<>();
                    workLocations= new LinkedList<>();
                    otherLocations = new LinkedList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject dataObject = dataArray.getJSONObject(i);
                        Address address;
                        address =  Address.parseAddress(dataObject);
                        // The label decides the list. A case-insensitive "Home", or a second fixed
                        // label written as escapes, goes to home. "Work", or its escaped
                        // counterpart, goes to work. Anything else goes to other. A null label
                        // throws here; the catch below only logs it, so showLocations is skipped.
                        String lable = address.getAttributes().getLabel();
                        // Every parsed address joins locations, whatever its label.
                        locations.add(address);
                        if(lable.equalsIgnoreCase("Home")|| lable.equalsIgnoreCase("\u0627\u0644\u0635\u0641\u062d\u0629 \u0627\u0644\u0631\u0626\u064a\u0633\u064a\u0629"))
                        {
                            homeLocations.add(address);
                        } else if(lable.equalsIgnoreCase("Work")|| lable.equalsIgnoreCase("\u0639\u0645\u0644"))
                        {
                            workLocations.add(address);
                        } else {
                            otherLocations.add(address);
                        }
                    }

                    accountView.showLocations(locations);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-reads the current customer from the server by id. On a JSONObject response, it maps the
     * data object to Customer with Gson, caches it in AuthUtil and shows the account. Called from
     * save's success paths so the cached customer reflects the saved fields.
     */
    public void updateCustomer(){
        final Customer currentCustomerData = AuthUtil.instance.getCustomer();

        CustomersApiCall customerApiCall = new CustomersApiCall();
        customerApiCall.getCustomerById(String.valueOf(currentCustomerData.getId()), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // Same error parsing as in save, with the same fallbacks to an_error_occurred and
                // saving_profile_error.
                if (error instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = (JSONObject)error;
                        Object errorObject = jsonObject.get("error");
                        String errorMessageString = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObject instanceof JSONObject) {
                            JSONObject errorObjectJSON = (JSONObject)errorObject;
                            errorMessageString = errorObjectJSON.getString("detail");
                        } else if (errorObject instanceof JSONArray) {
                            JSONArray errorObjectJSONArray = (JSONArray)errorObject;
                            JSONObject errorObjectJSON1 = errorObjectJSONArray.getJSONObject(0);
                            errorMessageString = errorObjectJSON1.getString("detail");
                        }

                        accountView.showError(errorMessageString);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                    }
                } else {
                    accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {

                        JSONObject responseJSON = (JSONObject) response;
                        JSONObject customerJSON = responseJSON.getJSONObject("data");

                        Customer customerData = new Gson().fromJson(customerJSON.toString(), Customer.class);

                        // Replacing the cached customer means later reads through AuthUtil, such
                        // as in start(), see the updated profile.
                        AuthUtil.instance.setCustomer(customerData);

                        accountView.showAccount();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                    }
                } else {
                    accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                }
            }
        });
    }

    @Override
    public void updatePassword(String currentPassword, String newPassword, String confirmNewPassword) {
        Boolean validData = true;
        if (currentPassword.isEmpty()){
            accountView.showErrorConfirmPassword(CacheUtil.getInstance().getTranslations("password_required"));
            validData = false;
        } else {
            accountView.showErrorConfirmPassword("");
        }

        if (newPassword.isEmpty()){
            accountView.showErrorNewPassword(CacheUtil.getInstance().getTranslations("password_required"));
            validData = false;
        } else if (newPassword.length() < 8){
            accountView.showErrorNewPassword(CacheUtil.getInstance().getTranslations("password_minimum"));
            validData = false;
        } else {
            accountView.showErrorNewPassword("");
        }

        if (confirmNewPassword.isEmpty()){
            accountView.showErrorConfirmNewPassword(CacheUtil.getInstance().getTranslations("password_required"));
            validData = false;
        } else if (!confirmNewPassword.equals(newPassword)){
            accountView.showErrorConfirmNewPassword(CacheUtil.getInstance().getTranslations("passwords_do_not_match"));
            validData = false;
        } else {
            accountView.showErrorConfirmNewPassword("");
        }

        if (validData){

            final Customer customer = AuthUtil.instance.getCustomer();
            // Sends only the current and new passwords. Whether the current one is correct is left
            // to the server, and its detail text reaches the user through onError.
            UpdatePasswordCustomerBody updatePasswordCustomerBody = new UpdatePasswordCustomerBody(currentPassword, newPassword);

            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.updateCustomerPassword(ApiHeaders.instance.getHeaders(), customer.getId(), updatePasswordCustomerBody), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);

                    // Same error parsing as in save.
                    if (error instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject)error;
                            Object errorObject = jsonObject.get("error");
                            String errorMessageString = CacheUtil.getInstance().getTranslations("an_error_occurred");
                            if (errorObject instanceof JSONObject) {
                                JSONObject errorObjectJSON = (JSONObject)errorObject;
                                errorMessageString = errorObjectJSON.getString("detail");
                            } else if (errorObject instanceof JSONArray) {
                                JSONArray errorObjectJSONArray = (JSONArray)errorObject;
                                JSONObject errorObjectJSON1 = errorObjectJSONArray.getJSONObject(0);
                                errorMessageString = errorObjectJSON1.getString("detail");
                            }

                            accountView.showError(errorMessageString);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                        }
                    } else {
                        accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                    }

                }

                @Override
                public void onSuccess(Object response) {
                    // A JSONObject response means the password changed. The cached customer is not
                    // refreshed here, unlike after a profile save.
                    if (response instanceof JSONObject){
                       accountView.showPasswordUpdated();
                    } else {
                        accountView.showError(CacheUtil.getInstance().getTranslations("saving_profile_error"));
                    }
                }
            });
        }
    }
}
