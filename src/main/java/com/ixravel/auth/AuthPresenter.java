/*
 * Runs the sign-in, sign-up, guest, password-reset and language flows of the authorization screen.
 * The form actions check their input and show an error or a cleared message for each field. Only
 * when every check passes do they send a request through CustomersApiCall, and that request's
 * listener reports back to the same view. A login that returns a token registers it with SoloAuth.
 * A verified account then goes on to getCustomer, and an unverified one gets an SMS code or is
 * asked for a phone number. getCustomer caches the customer, may save a pending delivery address,
 * registers the device and its language, and starts getFavorites, whose last page opens the main
 * screen. State lives in the AuthUtil, CacheUtil and SoloAuth singletons rather than in this
 * class, so the steps pass it along through chained callbacks.
 */
package com.ixravel.auth;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.SoloAuth;
import com.ixravel.solosdk.api.calls.CustomersApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.Pagination;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerAddressBody;
import com.ixravel.solosdk.api.models.requestbodies.CreateCustomerBody;
import com.ixravel.solosdk.api.models.requestbodies.ForgotPasswordBody;
import com.ixravel.solosdk.api.models.requestbodies.GuestBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginFacebookBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginGoogleBody;
import com.ixravel.solosdk.api.models.requestbodies.ResendSMSBody;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the authorization screen. Its only field is the view, so every result of a request
 * is delivered as a call on that view from inside a listener.
 */
public class AuthPresenter implements AuthContract.Presenter {

    /**
     * The view that receives every field error, general error, code screen and main-screen call
     * this presenter makes.
     */
    public final AuthContract.View authorizationView;

    /**
     * The constructor registers this presenter with the view, so the view can call it back as soon
     * as construction finishes.
     */
    public AuthPresenter(AuthContract.View authorizationView) {
        this.authorizationView = authorizationView;
        this.authorizationView.setPresenter(this);
    }

    /**
     * Validates the identifier and password, then logs in with them. The identifier is checked as
     * a phone number for the concept whose key is CQcFAwgLDA0 and as an email for every other
     * concept. Success continues through getCustomer or the verification flow.
     */
    @Override
    public void signInEmail(String email, String password) {

        // Each check below runs even after an earlier one fails, so every field shows its own
        // message in one pass. This flag decides whether the request is sent at all.
        boolean valid = true;

        // The concept key is read once here and used twice, once for choosing the validation and
        // once for building the login body.
        String concept = CacheUtil.getInstance().getConceptKey();

        // For this concept the value in the email parameter holds a phone number, so it is checked
        // as one and its errors go to the phone field instead of the email field.
        if (concept.equalsIgnoreCase("CQcFAwgLDA0")) {
            if (email.isEmpty()) {
                authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
                valid = false;
            } else {
                if (!Utils.isValidPhoneNumber(email)) {
                    authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
                    valid = false;
                } else {
                    // Passing an empty string clears any error left on the field by an earlier
                    // attempt.
                    authorizationView.showErrorPhoneNumber("");
                }
            }
        } else {
            if (email.isEmpty()) {
                authorizationView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_required"));
                valid = false;
            } else {
                if (!Utils.isValidEmail(email)) {
                    authorizationView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_invalid"));
                    valid = false;
                } else {
                    authorizationView.showErrorEmail("");
                }
            }
        }

        // An empty password gets password_required, and anything shorter than 8 characters gets
        // password_minimum_characters. For example, "pass123" (7 characters) fails and "pass1234"
        // (8 characters) passes.
        if (password.isEmpty()) {
            authorizationView.showErrorPassword(CacheUtil.getInstance().getTranslations("password_required"));
            valid = false;
        } else {
            if (password.length() < 8) {
                authorizationView.showErrorPassword(CacheUtil.getInstance().getTranslations("password_minimum_characters"));
                valid = false;
            } else {
                authorizationView.showErrorPassword("");
            }
        }

        // No request is sent if any field failed. The messages set above stay on the view.
        if (valid) {

            // The saved "password" entry is blanked before every attempt. Further down, only the
            // verified branch calls setPassword with the password just entered.
            SharedPreferences.Editor editor = AuthUtil.instance.authSharedPreferences.edit();
            editor.putString("password", "");
            editor.apply();

            LoginBody body = new LoginBody(email, password);

            // For the phone concept, the login body is rebuilt with the number in local form from
            // localPhone, so the server receives the same form that sign-up stored.
            if (concept.equalsIgnoreCase("CQcFAwgLDA0")) {
                String fixedPhone = localPhone(email);
                body = new LoginBody(fixedPhone, password);
            }

            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.loginCustomer(ApiHeaders.instance.getHeaders(), body), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    // A response that is not a JSONObject cannot be read for status or token, so
                    // it is reported as sign_in_error.
                    if (response instanceof JSONObject) {
                        try {
                            JSONObject dataObject = ((JSONObject) response).getJSONObject("data");
                            JSONObject attributesObject = dataObject.getJSONObject("attributes");

                            // The status is lower-cased and trimmed before it is compared, so a
                            // value such as " Verified " matches "verified".
                            String status = attributesObject.getString("status").toLowerCase().trim();

                            // Only the statuses "verified" and "unverified" continue. Any other
                            // value, even with a valid token, shows sign_in_error and logs nobody
                            // in.
                            if (status.equals("verified") || status.equals("unverified")) {

                                Gson gson = new Gson();
                                // The whole "data" object, id included, is mapped to Customer by
                                // Gson. The id and mobile used below come from this object.
                                Customer customer = gson.fromJson(dataObject.toString(), Customer.class);

                                String loginToken = attributesObject.getString("token");
                                // The token is handed to SoloAuth before the status branch, so it
                                // is registered in both branches before getCustomer or
                                // sendVerification runs.
                                SoloAuth.ourInstance.login(loginToken);

                                if (status.equals("verified")) {
                                    // Only a verified email login passes the typed password to
                                    // AuthUtil.setPassword. An unverified one carries it forward
                                    // to the code or phone screen instead.
                                    AuthUtil.instance.setPassword(password);

                                    HashMap<String, String> params = new HashMap<>();
                                    // The analytics parameters key the identifier by sign-in
                                    // method: "Manual" here, "Google" and "Facebook" in the social
                                    // flows.
                                    params.put("Manual", email);

                                    authorizationView.logEvent("Login", params, null, 0.0);
                                    // Continues the chain: getCustomer loads and caches the
                                    // customer and ends in showMain through getFavorites.
                                    getCustomer(customer.getId());

                                } else {
                                    // An unverified account with a valid stored mobile is sent an
                                    // SMS code. Otherwise the view asks for a phone number and
                                    // receives the id and credentials, so the flow can resume
                                    // after that step.
                                    if (customer.getAttributes().getMobile() != null &&
                                            Utils.isValidPhoneNumber(customer.getAttributes().getMobile())) {
                                        sendVerification(false, customer.getId(), email, password,
                                                customer.getAttributes().getMobile());
                                    } else {
                                        if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0")) {
                                            authorizationView.showPhoneNumber(customer.getId(), email, password);
                                        } else {
                                            authorizationView.showPhoneNumber(customer.getId(), email, password);
                                        }

                                    }
                                }

                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                            }

                        } catch (JSONException e) {
                            // Reached when a key such as "data", "attributes", "status" or "token"
                            // is missing. The user then sees the generic sign-in error rather than
                            // a partial login.
                            e.printStackTrace();
                            authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                        }

                    } else {
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                }

                @Override
                public void onError(Object error) {
                    // The body's "error" value may be an object or an array. For an array, the
                    // first entry's "detail" is shown, so {"error":[{"detail":"Invalid
                    // credentials"}]} shows "Invalid credentials". Any other type keeps the
                    // translated an_error_occurred text.
                    Utils.printRetrofitError(error);
                    if (error instanceof JSONObject) {
                        try {
                            Object errorObj = ((JSONObject) error).get("error");
                            String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                            if (errorObj instanceof JSONObject) {
                                errorMessage = ((JSONObject) errorObj).getString("detail");
                            } else if (errorObj instanceof JSONArray) {
                                errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                            }
                            authorizationView.showError(errorMessage);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If "error" or "detail" is missing, the exception falls back to
                            // sign_in_error rather than showing nothing.
                            authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                        }
                    } else {
                        // An error that is not a JSONObject has no server detail to show, so the
                        // translated sign_in_error is used.
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                }

            });

        }

    }

    /**
     * Logs in with a Google token without any field validation. Its success handling mirrors
     * signInEmail, except that no password is saved and an empty one is passed on.
     */
    @Override
    public void signInGoogle(String email, String token) {

        // Before the request, whatever its outcome, the auth preferences get an empty password,
        // provider 1, this token and an empty secret.
        SharedPreferences.Editor passwordEditor = AuthUtil.instance.authSharedPreferences.edit();
        passwordEditor.putString("password", "");
        passwordEditor.apply();

        SharedPreferences.Editor providerEditor = AuthUtil.instance.authSharedPreferences.edit();
        providerEditor.putInt("provider", 1);
        providerEditor.apply();

        SharedPreferences.Editor tokenEditor = AuthUtil.instance.authSharedPreferences.edit();
        tokenEditor.putString("token", token);
        tokenEditor.apply();

        SharedPreferences.Editor secretEditor = AuthUtil.instance.authSharedPreferences.edit();
        secretEditor.putString("secret", "");
        secretEditor.apply();

        // The body carries the same provider value 1 that was just saved to the preferences.
        LoginGoogleBody body = new LoginGoogleBody(1, token);
        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.call(customersApiCall.handler.loginCustomerThroughGoogle(ApiHeaders.instance.getHeaders(), body), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject dataObject = ((JSONObject) response).getJSONObject("data");
                        JSONObject attributesObject = dataObject.getJSONObject("attributes");

                        String status = attributesObject.getString("status").toLowerCase().trim();

                        // As in signInEmail, statuses other than "verified" and "unverified" are
                        // rejected, here with google_error.
                        if (status.equals("verified") || status.equals("unverified")) {

                            Gson gson = new Gson();
                            Customer customer = gson.fromJson(dataObject.toString(), Customer.class);

                            String loginToken = attributesObject.getString("token");
                            // The token is registered with SoloAuth before the verified check, so
                            // the SMS and phone-number paths run with it already set.
                            SoloAuth.ourInstance.login(loginToken);

                            if (status.equals("verified")) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("Google", email);

                                authorizationView.logEvent("Login", params, null, 0.0);
                                // A verified Google account continues straight into getCustomer.
                                // No password is stored, because this flow never had one.
                                getCustomer(customer.getId());

                            } else {
                                if (customer.getAttributes().getMobile() != null &&
                                        Utils.isValidPhoneNumber(customer.getAttributes().getMobile())) {
                                    // An empty password is passed on through the verification
                                    // flow, because a social login has none.
                                    sendVerification(false, customer.getId(), email, "", customer.getAttributes().getMobile());
                                } else {
                                    authorizationView.showPhoneNumber(customer.getId(), email, "");
                                }
                            }

                        } else {
                            authorizationView.showError(CacheUtil.getInstance().getTranslations("google_error"));
                        }

                    } catch (JSONException e) {
                        // A missing key in the response lands here and shows google_error instead
                        // of a partial login.
                        e.printStackTrace();
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("google_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("google_error"));
                }
            }

            @Override
            public void onError(Object error) {
                // The error body is read the same way as in signInEmail, with google_error as the
                // fallback text.
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        Object errorObj = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObj instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObj).getString("detail");
                        } else if (errorObj instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                        }
                        authorizationView.showError(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("google_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("google_error"));
                }
            }

        });

    }

    /**
     * Logs in with a Facebook token. The steps are the same as signInGoogle, but with provider 4,
     * the Facebook endpoint and the facebook_error message.
     */
    @Override
    public void signInFacebook(String email, String token) {

        // As for Google, the preferences get an empty password, provider 4, this token and an
        // empty secret before the request is sent.
        SharedPreferences.Editor passwordEditor = AuthUtil.instance.authSharedPreferences.edit();
        passwordEditor.putString("password", "");
        passwordEditor.apply();

        SharedPreferences.Editor providerEditor = AuthUtil.instance.authSharedPreferences.edit();
        providerEditor.putInt("provider", 4);
        providerEditor.apply();

        SharedPreferences.Editor tokenEditor = AuthUtil.instance.authSharedPreferences.edit();
        tokenEditor.putString("token", token);
        tokenEditor.apply();

        SharedPreferences.Editor secretEditor = AuthUtil.instance.authSharedPreferences.edit();
        secretEditor.putString("secret", "");
        secretEditor.apply();

        // The body carries provider 4, matching the value just written to the preferences.
        LoginFacebookBody body = new LoginFacebookBody(4, token);
        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.call(customersApiCall.handler.loginCustomerThroughFacebook(ApiHeaders.instance.getHeaders(), body), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject dataObject = ((JSONObject) response).getJSONObject("data");
                        JSONObject attributesObject = dataObject.getJSONObject("attributes");

                        String status = attributesObject.getString("status").toLowerCase().trim();

                        // Any status other than "verified" or "unverified" shows facebook_error
                        // and stops the flow.
                        if (status.equals("verified") || status.equals("unverified")) {

                            Gson gson = new Gson();
                            Customer customer = gson.fromJson(dataObject.toString(), Customer.class);

                            String loginToken = attributesObject.getString("token");
                            // The token is registered before the branch, so both the verified and
                            // the unverified paths have it.
                            SoloAuth.ourInstance.login(loginToken);

                            if (status.equals("verified")) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("Facebook", email);

                                authorizationView.logEvent("Login", params, null, 0.0);
                                getCustomer(customer.getId());

                            } else {
                                if (customer.getAttributes().getMobile() != null &&
                                        Utils.isValidPhoneNumber(customer.getAttributes().getMobile())) {
                                    // An unverified Facebook account with a valid mobile gets an
                                    // SMS code with an empty password; without one, the view asks
                                    // for a phone number.
                                    sendVerification(false, customer.getId(), email, "", customer.getAttributes().getMobile());
                                } else {
                                    authorizationView.showPhoneNumber(customer.getId(), email, "");
                                }
                            }

                        } else {
                            authorizationView.showError(CacheUtil.getInstance().getTranslations("facebook_error"));
                        }

                    } catch (JSONException e) {
                        // A malformed success body, for example one without "token", shows
                        // facebook_error.
                        e.printStackTrace();
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("facebook_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("facebook_error"));
                }
            }

            @Override
            public void onError(Object error) {
                // The "detail" of the error object, or of the first entry of an error array, is
                // shown, with facebook_error as the fallback.
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        Object errorObj = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObj instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObj).getString("detail");
                        } else if (errorObj instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                        }
                        authorizationView.showError(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("facebook_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("facebook_error"));
                }
            }

        });

    }

    /**
     * Validates every registration field, creates an unverified customer and opens the code screen
     * with the new id. The phone must also pass as valid, because it becomes both the stored
     * mobile and, for the phone concept, the login identifier.
     */
    @Override
    public void signUp(String firstName, String lastName,
                       String phone, String email,
                       String password,
                       String repeatPassword) {

        boolean valid = true;

        // Each name must be non-empty and pass Utils.isValidName. The failure text is requested
        // under name_validation, together with an English sentence passed as the second argument.
        if (firstName.isEmpty()) {
            authorizationView.showErrorFirstName(CacheUtil.getInstance().getTranslations("first_name_empty"));
            valid = false;
        } else {
            if (!Utils.isValidName(firstName)) {
                authorizationView.showErrorFirstName(CacheUtil.getInstance().getTranslations("name_validation",
                        "Name fields should not accept numbers and special character."));
                valid = false;
            } else {
                authorizationView.showErrorFirstName("");
            }
        }

        if (lastName.isEmpty()) {
            authorizationView.showErrorLastName(CacheUtil.getInstance().getTranslations("last_name_empty"));
            valid = false;
        } else {
            if (!Utils.isValidName(lastName)) {
                authorizationView.showErrorLastName(CacheUtil.getInstance().getTranslations("name_validation",
                        "Name fields should not accept numbers and special character."));
                valid = false;
            } else {
                authorizationView.showErrorLastName("");
            }
        }

        // The phone is required for every concept in sign-up, unlike sign-in, where it is only the
        // identifier for the phone concept.
        if (phone.isEmpty()) {
            authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
            valid = false;
        } else {
            if (!Utils.isValidPhoneNumber(phone)) {
                authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
                valid = false;
            } else {
                authorizationView.showErrorPhoneNumber("");
            }
        }

        // The email is required and checked even for the phone concept, because it is sent as its
        // own field of the body.
        if (email.isEmpty()) {
            authorizationView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_required"));
            valid = false;
        } else {
            if (!Utils.isValidEmail(email)) {
                authorizationView.showErrorEmail(CacheUtil.getInstance().getTranslations("email_invalid"));
                valid = false;
            } else {
                authorizationView.showErrorEmail("");
            }
        }

        // The repeat password is compared only once the password has passed the 8-character check.
        // On a mismatch, both fields are marked. For example, "pass1234" with an empty repeat
        // shows passwords_do_not_match on the password field and password_required on the repeat
        // field.
        if (password.isEmpty()) {
            authorizationView.showErrorPassword(CacheUtil.getInstance().getTranslations("password_required"));
            valid = false;
        } else {
            if (password.length() < 8) {
                authorizationView.showErrorPassword(CacheUtil.getInstance().getTranslations("password_minimum"));
                valid = false;
            } else {
                if (!password.equals(repeatPassword)) {
                    authorizationView.showErrorPassword(CacheUtil.getInstance().getTranslations("passwords_do_not_match"));
                    if (repeatPassword.isEmpty()) {
                        authorizationView.showErrorRepeatPassword(CacheUtil.getInstance().getTranslations("password_required"));
                    } else {
                        authorizationView.showErrorRepeatPassword(CacheUtil.getInstance().getTranslations("passwords_do_not_match"));
                    }

                    valid = false;
                } else {
                    authorizationView.showErrorPassword("");
                    authorizationView.showErrorRepeatPassword("");
                }
            }
        }

        // No account is created unless every field passed. The field messages set above stay
        // visible.
        if (valid) {

            // The first field is the login identifier, the email by default. The mobile is sent
            // without "+", so "+15551234567" becomes "15551234567". The status sent is
            // "unverified", so the account must be confirmed by code.
            CreateCustomerBody body = new CreateCustomerBody(email, password, firstName, lastName,
                    phone.replace("+", ""), email, "unverified", "full", "");

            String concept = CacheUtil.getInstance().getConceptKey();

            // For the phone concept, the login identifier becomes the local form of the phone.
            // Every other field stays the same as in the default body.
            if (concept.equalsIgnoreCase("CQcFAwgLDA0")) {
                String fixedPhone = localPhone(phone);
                body = new CreateCustomerBody(fixedPhone, password, firstName, lastName,
                        phone.replace("+", ""), email, "unverified", "full", "");
            }

            CreateCustomerBody finalBody = body;
            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.createNewCustomer(ApiHeaders.instance.getHeaders(), finalBody),
                    new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            if (response instanceof JSONObject) {
                                try {
                                    JSONObject jsonObject = (JSONObject) response;
                                    JSONObject dataObject = jsonObject.getJSONObject("data");

                                    // Only the new customer id is read from the response, and it
                                    // is passed on to the code screen.
                                    String id = dataObject.getString("id");

                                    // The identifier given to showCode matches the one in the
                                    // body: the local phone for this concept, the email otherwise.
                                    // The raw phone is passed as well as the number the code was
                                    // sent to.
                                    if (concept.equalsIgnoreCase("CQcFAwgLDA0")) {
                                        String fixedPhone = localPhone(phone);
                                        authorizationView.showCode(false, id, fixedPhone, password, phone);
                                    } else {
                                        authorizationView.showCode(false, id, email, password, phone);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A response without "data" or "id" is treated as a failed
                                    // sign-up.
                                    authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_up_error"));
                                }
                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_up_error"));
                            }
                        }

                        @Override
                        public void onError(Object error) {
                            // The server's detail text is shown when present, with sign_up_error
                            // as the fallback.
                            Utils.printRetrofitError(error);
                            if (error instanceof JSONObject) {
                                try {
                                    Object errorObj = ((JSONObject) error).get("error");
                                    String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                    if (errorObj instanceof JSONObject) {
                                        errorMessage = ((JSONObject) errorObj).getString("detail");
                                    } else if (errorObj instanceof JSONArray) {
                                        errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                                    }
                                    authorizationView.showError(errorMessage);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_up_error"));
                                }
                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_up_error"));
                            }
                        }

                    });

        }

    }

    /**
     * Creates a guest customer from a first name and phone. The last name is sent without any
     * check and may be empty.
     */
    @Override
    public void guest(String firstName, String lastName,
                      String phone) {

        boolean valid = true;

        // A guest first name only has to be non-empty. Unlike signUp, it is not run through
        // isValidName.
        if (firstName.isEmpty()) {
            authorizationView.showErrorFirstName(CacheUtil.getInstance().getTranslations("first_name_empty"));
            valid = false;
        } else {
            authorizationView.showErrorFirstName("");
        }

        // The phone is required because the guest is confirmed by an SMS code sent to it.
        if (phone.isEmpty()) {
            authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
            valid = false;
        } else {
            if (!Utils.isValidPhoneNumber(phone)) {
                authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
                valid = false;
            } else {
                authorizationView.showErrorPhoneNumber("");
            }
        }

        if (valid) {

            // As in signUp, the "+" is removed from the phone before it is sent.
            GuestBody body = new GuestBody(firstName, lastName, phone.replace("+", ""));

            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.createGuest(ApiHeaders.instance.getHeaders(), body),
                    new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            if (response instanceof JSONObject) {
                                try {
                                    JSONObject jsonObject = (JSONObject) response;
                                    JSONObject dataObject = jsonObject.getJSONObject("data");

                                    String id = dataObject.getString("id");

                                    // Opens the code screen in guest mode with empty email and
                                    // password, since a guest has no credentials to log in with
                                    // afterwards.
                                    authorizationView.showCode(true, id, "", "", phone);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A response without "data" or "id" shows the generic
                                    // an_error_occurred message.
                                    authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                                }
                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        }

                        @Override
                        public void onError(Object error) {
                            // Guest errors use an_error_occurred as the fallback, because there is
                            // no guest-specific message key.
                            Utils.printRetrofitError(error);
                            if (error instanceof JSONObject) {
                                try {
                                    Object errorObj = ((JSONObject) error).get("error");
                                    String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                    if (errorObj instanceof JSONObject) {
                                        errorMessage = ((JSONObject) errorObj).getString("detail");
                                    } else if (errorObj instanceof JSONArray) {
                                        errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                                    }
                                    authorizationView.showError(errorMessage);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                                }
                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        }

                    });

        }

    }

    /**
     * Validates the phone and asks the server for a password reset.
     */
    @Override
    public void forgotPassword(String phone) {

        boolean valid = true;

        if (phone.isEmpty()) {
            authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
            valid = false;
        } else {
            if (!Utils.isValidPhoneNumber(phone)) {
                // An English sentence is passed as the second argument of the lookup for the
                // phone_number_invalid message.
                authorizationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid",
                        "The phone number you entered is invalid"));
                valid = false;
            } else {
                authorizationView.showErrorPhoneNumber("");
            }
        }

        if (valid) {

            // The phone is sent exactly as typed. Unlike signUp and guest, its "+" is not removed.
            ForgotPasswordBody body = new ForgotPasswordBody(phone);
            CustomersApiCall customersApiCall = new CustomersApiCall();
            customersApiCall.call(customersApiCall.handler.forgotPassword(ApiHeaders.instance.getHeaders(), body),
                    new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object response) {
                            // Any successful response shows forgot_password_success. The body is
                            // not read.
                            authorizationView.showSuccess(CacheUtil.getInstance().getTranslations("forgot_password_success"));
                        }

                        @Override
                        public void onError(Object error) {
                            // The server's detail text is shown when present, with
                            // an_error_occurred as the fallback.
                            Utils.printRetrofitError(error);
                            if (error instanceof JSONObject) {
                                try {
                                    Object errorObj = ((JSONObject) error).get("error");
                                    String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                    if (errorObj instanceof JSONObject) {
                                        errorMessage = ((JSONObject) errorObj).getString("detail");
                                    } else if (errorObj instanceof JSONArray) {
                                        errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                                    }
                                    authorizationView.showError(errorMessage);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                                }
                            } else {
                                authorizationView.showError(CacheUtil.getInstance().getTranslations("an_error_occurred"));
                            }
                        }

                    });

        }

    }

    /**
     * Asks the server to send a verification SMS for this customer id and phone, then opens the
     * code screen with the details passed in.
     */
    public void sendVerification(boolean guest, String id, String email, String password, String phone) {

        ResendSMSBody resendSMSBody = new ResendSMSBody(id, phone);

        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.call(customersApiCall.handler.resendSMS(ApiHeaders.instance.getHeaders(), resendSMSBody),
                new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The guest flag and the credentials are passed through unchanged, so the
                        // code screen can finish either a guest confirmation or a full login.
                        authorizationView.showCode(guest, id, email, password, phone);
                    }

                    @Override
                    public void onError(Object error) {
                        Utils.printRetrofitError(error);
                        // The code screen opens even when the SMS request fails, so the user still
                        // reaches the step where a code is entered.
                        authorizationView.showCode(guest, id, email, password, phone);
                    }

                });

    }

    /**
     * Loads the customer by id, caches them and starts three independent follow-ups: saving a
     * pending delivery address, registering the device, and loading favorites. Only the favorites
     * chain leads to showMain, and none of these follow-ups waits for another.
     */
    public void getCustomer(String id) {

        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.getCustomerById(id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof JSONObject) {
                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        Gson gson = new Gson();
                        Customer customer = gson.fromJson(dataObject.toString(), Customer.class);
                        // This cached customer is the one getFavorites, the address reload and
                        // changeLanguage later read through AuthUtil.instance.getCustomer().
                        AuthUtil.instance.setCustomer(customer);

                        // A delivery address chosen before signing in is saved to the account only
                        // when the order type is DELIVERY and such an address is cached.
                        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY) {

                            if (CacheUtil.getInstance().getOrderDeliveryAddress() != null) {

                                CreateCustomerAddressBody body = new CreateCustomerAddressBody(
                                        "",
                                        CacheUtil.getInstance().getOrderDeliveryLabel(),
                                        "", "",
                                        "", "",
                                        "",
                                        CacheUtil.getInstance().getOrderDeliveryAddress(),
                                        Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLatitude()),
                                        Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLongitude()),
                                        CacheUtil.getInstance().getOrderDeliveryTelephone(),
                                        CacheUtil.getInstance().getOrderDeliveryInstructions(),
                                        ""
                                );

                                CustomersApiCall customersApiCall = new CustomersApiCall();
                                // The address requests are not waited for. Identify and
                                // getFavorites below start at once, so showMain may run before the
                                // new address is cached.
                                customersApiCall.addCustomerAddress(body, customer.getId(), "1", new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        CustomersApiCall customersApiCall = new CustomersApiCall();
                                        // After the address is saved, the list is reloaded so the
                                        // cache holds the server's Address object rather than the
                                        // loose delivery fields.
                                        customersApiCall.getCustomerAddresses(AuthUtil.instance.getCustomer().getId(), "1", new ApiRequestListener() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                try {
                                                    JSONObject jsonObject1 = new JSONObject(response.toString());
                                                    JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                                    List<Address> addresses = new LinkedList<>();
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        addresses.add(Address.parseAddress(jsonArray.getJSONObject(i)));
                                                    }

                                                    // The first returned address becomes the order
                                                    // address, and the pending delivery address is
                                                    // cleared so it is not saved again on a later
                                                    // sign-in. An empty list leaves the cache unchanged.
                                                    if (addresses.size() > 0) {
                                                        Address address = addresses.get(0);

                                                        CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
                                                        CacheUtil.getInstance().setOrderAddress(address);
                                                        CacheUtil.getInstance().setOrderDeliveryAddress(null);
                                                    }
                                                } catch (JSONException e) {
                                                    // Any problem reading the list is only logged.
                                                    // Sign-in continues as if nothing happened.
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(Object error) {
                                                Utils.printRetrofitError(error);
                                            }

                                        });
                                    }

                                    @Override
                                    public void onError(Object error) {
                                        // A failed save is only logged. The favorites chain goes
                                        // on regardless.
                                        Utils.printRetrofitError(error);
                                    }

                                });

                            }

                        }

                        // A random unique id is created and stored the first time it is needed.
                        // After that, the stored one is reused here and by changeLanguage.
                        String uniqueId = AuthUtil.instance.getUniqueId();
                        if (uniqueId.isEmpty()) {
                            uniqueId = UUID.randomUUID().toString();
                            AuthUtil.instance.setUniqueId(uniqueId);
                        }

                        UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
                        // Identifies this device to the server with the stored Firebase value, the
                        // unique id, the customer's mobile and the customer id. The response
                        // supplies the device id used for language updates.
                        utilitiesApiCall.postIdentify(AuthUtil.instance.getFirebase(), uniqueId,
                                customer.getAttributes().getMobile(),
                                customer.getId(),
                                new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(object.toString());
                                            JSONObject dataObject = jsonObject1.getJSONObject("data");
                                            // The device id is stored before the check below. The
                                            // language is sent only when the returned id is
                                            // non-empty.
                                            AuthUtil.instance.setDeviceId(dataObject.getString("id"));
                                            if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                                                UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
                                                utilitiesApiCall.changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                                    @Override
                                                    public void onSuccess(Object object) {
                                                    }

                                                    @Override
                                                    public void onError(Object error) {
                                                        Utils.printRetrofitError(error);
                                                    }

                                                });
                                            }

                                        } catch (JSONException e) {
                                            // A malformed identify response is only logged, and no
                                            // language update is sent.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Object error) {
                                        Utils.printRetrofitError(error);
                                    }

                                });

                        // The favorites chain always starts at page 1, which resets the cached set
                        // before the first page is added.
                        getFavorites(1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A success body without a readable "data" object shows sign_in_error,
                        // even though the token is already registered.
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                }
            }

            @Override
            public void onError(Object error) {
                // The server's detail text is shown when present, with sign_in_error as the
                // fallback.
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        Object errorObj = ((JSONObject) error).get("error");
                        String errorMessage = CacheUtil.getInstance().getTranslations("an_error_occurred");
                        if (errorObj instanceof JSONObject) {
                            errorMessage = ((JSONObject) errorObj).getString("detail");
                        } else if (errorObj instanceof JSONArray) {
                            errorMessage = ((JSONArray) errorObj).getJSONObject(0).getString("detail");
                        }
                        authorizationView.showError(errorMessage);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                    }
                } else {
                    authorizationView.showError(CacheUtil.getInstance().getTranslations("sign_in_error"));
                }
            }

        });

    }

    /**
     * The view is set up in this order: views first, then fonts, then translations.
     */
    @Override
    public void start() {

        authorizationView.setupViews();
        authorizationView.setupFonts();
        authorizationView.setupTranslations();

    }

    /**
     * Sends the current language for this device. If the device id is already known, it is sent
     * directly. Otherwise, if a Firebase value exists, the device is identified first and the
     * language follows. With neither, nothing is sent.
     */
    @Override
    public void changeLanguage() {

        if (!AuthUtil.instance.getDeviceId().isEmpty()) {
            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
            // Success needs no handling. A failure is only logged.
            utilitiesApiCall.changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                }

            });
        } else if (!AuthUtil.instance.getFirebase().isEmpty()) {
            // No device registered yet: identify the device first, then send the language
            String uniqueId = AuthUtil.instance.getUniqueId();
            if (uniqueId.isEmpty()) {
                uniqueId = UUID.randomUUID().toString();
                AuthUtil.instance.setUniqueId(uniqueId);
            }

            // Both values stay null when nobody is signed in, so the device is identified without
            // a customer.
            String user_id = null;
            String phone = null;

            if (AuthUtil.instance.isSignedIn()) {
                user_id = AuthUtil.instance.getCustomer().getId();
                String concept = CacheUtil.getInstance().getConceptKey();

                // When the stored mobile is in local form, for this concept the leading "0" is
                // swapped for the dialing code. For example, with dialing code 44, "07700900123"
                // becomes "447700900123".
                if (concept.equalsIgnoreCase("CQcFAwgLDA0")) {
                    String mobile = AuthUtil.instance.getCustomer().getAttributes().getMobile();
                    phone = mobile.startsWith("0")
                            ? CacheUtil.getInstance().getConcept().getDialingCode() + mobile.substring(1)
                            : mobile;
                } else {
                    phone = AuthUtil.instance.getCustomer().getAttributes().getMobile();
                }
            }

            // The steps match the identify call in getCustomer: the returned device id is saved
            // and then used to send the language.
            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
            utilitiesApiCall.postIdentify(AuthUtil.instance.getFirebase(), uniqueId,
                    phone,
                    user_id,
                    new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object object) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(object.toString());
                                JSONObject dataObject = jsonObject1.getJSONObject("data");
                                AuthUtil.instance.setDeviceId(dataObject.getString("id"));

                                if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                                    UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
                                    utilitiesApiCall.changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                        @Override
                                        public void onSuccess(Object object) {
                                        }

                                        @Override
                                        public void onError(Object error) {
                                            Utils.printRetrofitError(error);
                                        }

                                    });
                                }

                            } catch (JSONException e) {
                                // A response without "data" or "id" is only logged. The device id
                                // then stays unset, so a later call will try to identify again.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Object error) {
                            Utils.printRetrofitError(error);
                        }

                    });
        }

    }

    // Loads the customer's favorites page by page and shows the main screen after the last page
    public void getFavorites(int page) {

        // The page is sent as a string. Each page's result decides whether to fetch the next page
        // or to finish.
        CustomersApiCall customersApiCall = new CustomersApiCall();
        customersApiCall.getAllCustomerFavoriteItems(AuthUtil.instance.getCustomer().getId(), String.valueOf(page), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    Pagination pagination = Pagination.parse(jsonObject);

                    if (page == 1) {
                        // Page 1 replaces the cached set with an empty one, so favorites left from
                        // a previous account or load are dropped.
                        CacheUtil.getInstance().setFavorites(new HashSet<>());
                    }

                    // Later pages add to the set already in the cache. The set ignores duplicates,
                    // so an item id that appears twice is kept once.
                    Set<String> favs = CacheUtil.getInstance().getFavorites();
                    JSONArray dataArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < dataArray.length(); i++) {
                        Favorite favorite = Favorite.parseFavorites(dataArray.getJSONObject(i));
                        favs.add(favorite.getAttributes().getItemId());
                    }

                    // The set is written back after each page, so the cache holds every favorite
                    // loaded so far even if a later page fails.
                    CacheUtil.getInstance().setFavorites(favs);

                    // Recursion stops when the current page reaches the reported total. For
                    // example, with 3 pages it fetches pages 1, 2 and 3, and then shows the main
                    // screen.
                    if (page >= pagination.getTotalPages()) {
                        authorizationView.showMain();
                    } else {
                        getFavorites(page + 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error goes through the same onError path, so a bad page still ends
                    // in showMain.
                    onError(e);
                }

            }

            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // Favorites are not required: any failure on any page still opens the main screen,
                // with whatever favorites were cached up to that point.
                authorizationView.showMain();
            }

        });

    }

    /**
     * The phone in local form for the concept that logs in by phone: the "+" is removed and a
     * leading dialing code becomes "0", so with dialing code 44 "+447700900123" gives "07700900123".
     */
    private static String localPhone(String phone) {
        // The "+" is removed first, and then the dialing code is compared against the start of the
        // number. With dialing code 971, "+971501234567" gives "0501234567", while "0501234567",
        // which does not start with 971, is returned unchanged.
        String dialingCode = CacheUtil.getInstance().getConcept().getDialingCode();
        String fixedPhone = phone.replace("+", "");
        return fixedPhone.startsWith(dialingCode) ? "0" + fixedPhone.substring(dialingCode.length()) : fixedPhone;
    }
}
