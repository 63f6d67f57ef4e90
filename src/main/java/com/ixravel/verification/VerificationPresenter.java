/*
 * Runs the phone-number verification screen. It checks input, asks the server to send an SMS code,
 * confirms the code, logs the customer in and loads their data, then tells the view that
 * verification is done. verify confirms the code and then takes one of two paths: it updates the
 * customer's email and mobile and replays the stored social login, or it replays an email and
 * password login. guest logs in with no password. Each successful login hands the customer id to
 * getCustomer, which stores the customer, may save a pending delivery address, registers the
 * device and starts getFavorites. getFavorites calls showVerified after its last page or on
 * failure. State shared between steps lives in the AuthUtil, CacheUtil and SoloAuth singletons,
 * and the user sees results only through the view's callbacks.
 */
package com.ixravel.verification;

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
import com.ixravel.solosdk.api.models.requestbodies.CustomerSMSVerificationBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginFacebookBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginGoogleBody;
import com.ixravel.solosdk.api.models.requestbodies.LoginTwitterBody;
import com.ixravel.solosdk.api.models.requestbodies.ResendSMSBody;
import com.ixravel.solosdk.api.models.requestbodies.UpdateCustomerEmailMobileBody;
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
 * Keeps no state of its own beyond the view. Progress between steps is carried by nested listeners
 * and by the shared singletons, so each step reads what an earlier step stored there.
 */
public class VerificationPresenter implements VerificationContract.Presenter {

    /**
     * The only link to the screen: every message, analytics event and completion signal goes
     * through it. It is assigned once, in the constructor.
     */
    public final VerificationContract.View verificationView;

    /**
     * Registers itself with the view straight away, so the view can reach this presenter as soon
     * as construction finishes.
     */
    public VerificationPresenter(VerificationContract.View verificationView) {
        this.verificationView = verificationView;
        this.verificationView.setPresenter(this);
    }

    @Override
    public void start() {
        // start only prepares the screen, in this order: views, then fonts, then translations. It
        // sends no network request.
        verificationView.setupViews();
        verificationView.setupFonts();
        verificationView.setupTranslations();
    }

    /**
     * Checks the code, asks the server to confirm it for customerId, then logs in again and loads
     * the customer. email, password and phoneNumber are used only after the server accepts the
     * code. code and password must not be null, because isEmpty is called on both.
     */
    @Override
    public void verify(String customerId, String email, String password, String phoneNumber, String code) {
        boolean failed = false;

        // An empty code stops here with a message on the code field, and no request is sent. The
        // failed flag is what keeps the request below from running.
        if (code.isEmpty()) {
            failed = true;
            verificationView.showErrorCode(CacheUtil.getInstance().getTranslations("code_required"));
        }

        if(!failed) {
            CustomerSMSVerificationBody customerSMSVerificationBody = new CustomerSMSVerificationBody(code);
            CustomersApiCall customerSMSVerificationCall = new CustomersApiCall();
            // The outcome arrives only through this listener, so nothing after this call in verify
            // depends on whether the code was accepted.
            customerSMSVerificationCall.call(customerSMSVerificationCall.handler.verifyCustomer(ApiHeaders.instance.getHeaders(), String.valueOf(customerId), customerSMSVerificationBody), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    // Only a JSONObject error is searched for a server message. Any other error
                    // type goes straight to the generic verifying_number_error text.
                    if (error instanceof JSONObject) {
                        try {
                            // The default text is kept when the error key holds neither an object
                            // nor an array, for example a plain string. For
                            // {"error":{"detail":"Code expired"}} the object branch shows Code
                            // expired. For {"error":[{"detail":"Bad code"},{"detail":"Other"}]}
                            // only the first entry, Bad code, is shown.
                            String detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                            // JSONObject.get throws JSONException when the error key is absent.
                            // getString does the same when detail is missing, and getJSONObject(0)
                            // does when the array is empty. All three cases land in the catch
                            // below and show verifying_number_error.
                            final Object message = ((JSONObject) error).get("error");
                            if (message instanceof JSONObject) {
                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                            } else if (message instanceof JSONArray) {
                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                            }

                            verificationView.showError(detailError);
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                        }
                    } else {
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                }

                @Override
                public void onSuccess(Object success) {
                    // A success payload that is not a JSONObject is treated as a failure, and no
                    // login is attempted.
                    if (success instanceof JSONObject) {
                        HashMap<String,String> attributesMark = new HashMap<>();
                        attributesMark.put("Mobile Number", phoneNumber);
                        // EnterOTP is logged with the mobile number as soon as the code is
                        // accepted, before the update or login that follows. It is therefore
                        // recorded even when those later steps fail.
                        verificationView.logEvent("EnterOTP", attributesMark,null, 0);

                        // An empty password selects the social path: the email and mobile are
                        // saved first, then the stored provider login is replayed. A non-empty
                        // password takes the email and password login in the else branch.
                        if (password.isEmpty()) {
                            // The mobile is sent without plus signs, so +447700900123 becomes
                            // 447700900123. String.replace removes every '+' in the string, not
                            // only a leading one.
                            UpdateCustomerEmailMobileBody updateCustomerEmailMobileBody = new UpdateCustomerEmailMobileBody(email, phoneNumber.replace("+", ""));
                            CustomersApiCall updateCustomerCall = new CustomersApiCall();
                            // The provider login starts only after this update succeeds. An update
                            // failure shows the parsed error, and the flow stops there.
                            updateCustomerCall.call(updateCustomerCall.handler.updateCustomer(ApiHeaders.instance.getHeaders(), String.valueOf(customerId), updateCustomerEmailMobileBody), new ApiRequestListener() {
                                @Override
                                public void onError(Object error) {
                                    Utils.printRetrofitError(error);
                                    if (error instanceof JSONObject) {
                                        try {
                                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");
                                            final Object message = ((JSONObject) error).get("error");
                                            if (message instanceof JSONObject) {
                                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                                            } else if (message instanceof JSONArray) {
                                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                                            }

                                            verificationView.showError(detailError);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                        }
                                    } else {
                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                    }
                                }

                                @Override
                                public void onSuccess(Object success) {

                                    // Stored social login provider: 1 Google, 2 Twitter, 4 Facebook
                                    int method = AuthUtil.instance.authSharedPreferences.getInt("provider", 0);
                                    // A stored value of 0, which is the default when nothing is
                                    // stored, and any other value not listed fall through to the
                                    // default case.
                                    switch (method) {
                                        case 1: {
                                            // The body repeats provider code 1 together with the
                                            // token held by AuthUtil. The other cases build their
                                            // bodies the same way, each with its own code.
                                            LoginGoogleBody loginGoogleBody = new LoginGoogleBody(1, AuthUtil.instance.getToken());
                                            CustomersApiCall loginCustomerThroughGoogleCall = new CustomersApiCall();
                                            loginCustomerThroughGoogleCall.call(loginCustomerThroughGoogleCall.handler.loginCustomerThroughGoogle(ApiHeaders.instance.getHeaders(), loginGoogleBody), new ApiRequestListener() {
                                                @Override
                                                public void onError(Object error) {
                                                    // Error handling matches verify's first error
                                                    // handler: the server's detail text when it can be
                                                    // parsed, otherwise the generic message.
                                                    Utils.printRetrofitError(error);
                                                    if (error instanceof JSONObject) {
                                                        try {
                                                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                                                            final Object message = ((JSONObject) error).get("error");
                                                            if (message instanceof JSONObject) {
                                                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                                                            } else if (message instanceof JSONArray) {
                                                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                                                            }

                                                            verificationView.showError(detailError);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(Object success) {
                                                    if (success instanceof JSONObject) {
                                                        try {
                                                            // The login response must carry a token under
                                                            // data.attributes. If data, attributes or token is
                                                            // missing, a JSONException is thrown before
                                                            // SoloAuth.login is reached, and the generic error
                                                            // is shown.
                                                            JSONObject data = ((JSONObject) success).getJSONObject("data");
                                                            JSONObject attributes = data.getJSONObject("attributes");

                                                            String token = attributes.getString("token");

                                                            // The token is handed to SoloAuth before getCustomer
                                                            // sends the requests that follow.
                                                            SoloAuth.ourInstance.login(token);

                                                            HashMap<String,String> attributesMark = new HashMap<>();
                                                            attributesMark.put("Google", email);
                                                            // The SignUp event uses the provider name as its
                                                            // attribute key and the email as its value, so the
                                                            // paths can be told apart in the logged attributes.
                                                            verificationView.logEvent("SignUp", attributesMark,null, 0);

                                                            // Gson maps the whole data object to a Customer.
                                                            // Only its id is used here, to load the full record.
                                                            Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                                                            // getCustomer carries the flow on from here.
                                                            // showVerified can only be reached through it.
                                                            getCustomer(customer.getId());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }
                                            });
                                            break;
                                        }
                                        case 2: {
                                            // Unlike cases 1 and 4, this body also sends the
                                            // secret kept in the auth preferences. An empty string
                                            // is sent when no secret is stored.
                                            LoginTwitterBody loginTwitterBody = new LoginTwitterBody(2, AuthUtil.instance.getToken(), AuthUtil.instance.authSharedPreferences.getString("secret", ""));
                                            CustomersApiCall loginCustomerThroughTwitterCall = new CustomersApiCall();
                                            loginCustomerThroughTwitterCall.call(loginCustomerThroughTwitterCall.handler.loginCustomerThroughTwitter(ApiHeaders.instance.getHeaders(), loginTwitterBody), new ApiRequestListener() {
                                                @Override
                                                public void onError(Object error) {
                                                    Utils.printRetrofitError(error);
                                                    if (error instanceof JSONObject) {
                                                        try {
                                                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                                                            final Object message = ((JSONObject) error).get("error");
                                                            if (message instanceof JSONObject) {
                                                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                                                            } else if (message instanceof JSONArray) {
                                                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                                                            }

                                                            verificationView.showError(detailError);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(Object success) {
                                                    if (success instanceof JSONObject) {
                                                        try {
                                                            JSONObject data = ((JSONObject) success).getJSONObject("data");
                                                            JSONObject attributes = data.getJSONObject("attributes");

                                                            String token = attributes.getString("token");

                                                            SoloAuth.ourInstance.login(token);

                                                            HashMap<String,String> attributesMark = new HashMap<>();
                                                            attributesMark.put("Twitter", email);
                                                            verificationView.logEvent("SignUp", attributesMark,null, 0);

                                                            Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                                                            getCustomer(customer.getId());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }
                                            });
                                            break;
                                        }
                                        case 4: {
                                            // Provider code 4 sends only the stored token, as case
                                            // 1 does.
                                            LoginFacebookBody loginFacebookBody = new LoginFacebookBody(4, AuthUtil.instance.getToken());
                                            CustomersApiCall loginCustomerThroughFacebookCall = new CustomersApiCall();
                                            loginCustomerThroughFacebookCall.call(loginCustomerThroughFacebookCall.handler.loginCustomerThroughFacebook(ApiHeaders.instance.getHeaders(), loginFacebookBody), new ApiRequestListener() {
                                                @Override
                                                public void onError(Object error) {
                                                    Utils.printRetrofitError(error);
                                                    if (error instanceof JSONObject) {
                                                        try {
                                                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                                                            final Object message = ((JSONObject) error).get("error");
                                                            if (message instanceof JSONObject) {
                                                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                                                            } else if (message instanceof JSONArray) {
                                                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                                                            }

                                                            verificationView.showError(detailError);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(Object success) {
                                                    if (success instanceof JSONObject) {
                                                        try {
                                                            JSONObject data = ((JSONObject) success).getJSONObject("data");
                                                            JSONObject attributes = data.getJSONObject("attributes");

                                                            String token = attributes.getString("token");

                                                            SoloAuth.ourInstance.login(token);

                                                            HashMap<String,String> attributesMark = new HashMap<>();
                                                            attributesMark.put("Facebook", email);
                                                            verificationView.logEvent("SignUp", attributesMark,null, 0);

                                                            Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                                                            getCustomer(customer.getId());
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                        }
                                                    } else {
                                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                                    }
                                                }
                                            });
                                            break;
                                        }
                                        // No login request is made here, so showVerified is never
                                        // reached from this path, even though the email and mobile
                                        // update has already succeeded.
                                        default: {
                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                        }
                                    }
                                }
                            });
                        } else {
                            // The email and password passed to verify are sent to loginCustomer to
                            // get a fresh session token once the code has been accepted.
                            LoginBody loginBody = new LoginBody(email, password);
                            CustomersApiCall loginCustomerCall = new CustomersApiCall();
                            loginCustomerCall.call(loginCustomerCall.handler.loginCustomer(ApiHeaders.instance.getHeaders(), loginBody), new ApiRequestListener() {
                                @Override
                                public void onError(Object error) {
                                    Utils.printRetrofitError(error);
                                    if (error instanceof JSONObject) {
                                        try {
                                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                                            final Object message = ((JSONObject) error).get("error");
                                            if (message instanceof JSONObject) {
                                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                                            } else if (message instanceof JSONArray) {
                                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                                            }

                                            verificationView.showError(detailError);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                        }
                                    } else {
                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                    }
                                }

                                @Override
                                public void onSuccess(Object success) {
                                    if (success instanceof JSONObject) {
                                        try {
                                            // Expects the same data.attributes.token layout as the
                                            // social logins. A missing field is handled by the
                                            // catch below.
                                            JSONObject data = ((JSONObject) success).getJSONObject("data");
                                            JSONObject attributes = data.getJSONObject("attributes");

                                            String token = attributes.getString("token");

                                            SoloAuth.ourInstance.login(token);

                                            // The password is stored only after the login succeeds
                                            // and its token has been read. A failed login leaves
                                            // any previously stored password unchanged.
                                            AuthUtil.instance.setPassword(password);

                                            HashMap<String,String> attributesMark = new HashMap<>();
                                            attributesMark.put("Manual", email);
                                            // The attribute key Manual separates this path from
                                            // the social ones in the SignUp event.
                                            verificationView.logEvent("SignUp", attributesMark,null, 0);

                                            Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                                            getCustomer(customer.getId());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                        }
                                    } else {
                                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                                    }
                                }
                            });
                        }
                    } else {
                        // Reached when the verify response is not a JSONObject.
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                }
            });
        }
    }

    /**
     * Validates the phone number and asks the server to resend the code to it. showCode is called
     * only when the server reports success.
     */
    @Override
    public void send(String customerId, String telephone) {
        boolean failed = false;

        // telephone must not be null. The empty check and the format check are exclusive branches,
        // so at most one phone error text is set per call.
        if (telephone.isEmpty()) {
            failed = true;
            verificationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_required"));
        } else {
            // Format checking is left entirely to Utils.isValidPhoneNumber. Only numbers it
            // accepts are sent.
            if (Utils.isValidPhoneNumber(telephone)) {
                verificationView.showErrorPhoneNumber("");
            } else {
                failed = true;
                verificationView.showErrorPhoneNumber(CacheUtil.getInstance().getTranslations("phone_number_invalid"));
            }
        }

        if(!failed) {
            // The number just validated is sent together with the customer id, so the resend uses
            // whatever number is on the form now.
            ResendSMSBody resendSMSBody = new ResendSMSBody(customerId, telephone);
            CustomersApiCall resendSMSCall = new CustomersApiCall();
            resendSMSCall.call(resendSMSCall.handler.resendSMS(ApiHeaders.instance.getHeaders(), resendSMSBody), new ApiRequestListener() {
                @Override
                public void onError(Object error) {
                    Utils.printRetrofitError(error);
                    if (error instanceof JSONObject) {
                        try {
                            String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                            final Object message = ((JSONObject) error).get("error");
                            if (message instanceof JSONObject) {
                                detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                            } else if (message instanceof JSONArray) {
                                detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                            }

                            verificationView.showError(detailError);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Send failures fall back to send_verification_code_error rather than
                            // the verify message used by the other handlers.
                            verificationView.showError(CacheUtil.getInstance().getTranslations("send_verification_code_error"));
                        }
                    } else {
                        verificationView.showError(CacheUtil.getInstance().getTranslations("send_verification_code_error"));
                    }
                }

                @Override
                public void onSuccess(Object success) {
                    // Any success counts here: the payload's type and content are not checked.
                    verificationView.showCode();
                }
            });
        }
    }

    /**
     * Logs in as a guest using the email and fcmToken after clearing the stored password. Like the
     * other logins, it ends in getCustomer when the response parses.
     */
    @Override
    public void guest(String email, String fcmToken) {
        // The empty password is written before the request starts, so it is cleared even if the
        // guest login fails.
        SharedPreferences.Editor editor = AuthUtil.instance.authSharedPreferences.edit();

        // Set shared preferences
        editor.putString("password", "");
        // apply queues the write in the background rather than blocking the way commit does.
        editor.apply();

        LoginBody loginBody = new LoginBody(email, fcmToken);
        CustomersApiCall loginGuestCall = new CustomersApiCall();
        loginGuestCall.call(loginGuestCall.handler.loginGuest(ApiHeaders.instance.getHeaders(), loginBody), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                        final Object message = ((JSONObject) error).get("error");
                        if (message instanceof JSONObject) {
                            detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                        } else if (message instanceof JSONArray) {
                            detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                        }

                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                } else {
                    verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                }
            }

            @Override
            public void onSuccess(Object success) {
                if (success instanceof JSONObject) {
                    try {
                        JSONObject data = ((JSONObject) success).getJSONObject("data");
                        JSONObject attributes = data.getJSONObject("attributes");

                        // The customer is parsed before the token is read, but neither value is
                        // used until the token lookup succeeds. A missing token throws before
                        // SoloAuth.login runs.
                        Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                        String token = attributes.getString("token");

                        SoloAuth.ourInstance.login(token);

                        HashMap<String,String> attributesMark = new HashMap<>();
                        attributesMark.put("Guest", email);
                        // Guest sessions log a Login event rather than SignUp, keyed Guest with
                        // the email.
                        verificationView.logEvent("Login", attributesMark,null, 0);

                        getCustomer(customer.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                } else {
                    verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                }
            }
        });
    }

    /**
     * Loads the full customer record after a login and runs the setup that follows: it stores the
     * customer, saves a pending delivery address, registers the device and starts the favorites
     * load. Only a failure of the customer fetch itself is shown; the address, identify and
     * language listeners only print their errors.
     */
    public void getCustomer(String customerId) {
        new CustomersApiCall().getCustomerById(customerId, new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                if (error instanceof JSONObject) {
                    try {
                        String  detailError = CacheUtil.getInstance().getTranslations("an_error_occurred");

                        final Object message = ((JSONObject) error).get("error");
                        if (message instanceof JSONObject) {
                            detailError = (((JSONObject) error).getJSONObject("error")).getString("detail");
                        } else if (message instanceof JSONArray) {
                            detailError = (((JSONObject) error).getJSONArray("error")).getJSONObject(0).getString("detail");
                        }

                        verificationView.showError(detailError);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                } else {
                    verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                }
            }

            @Override
            public void onSuccess(Object success) {
                if (success instanceof JSONObject) {
                    try {
                        JSONObject data = ((JSONObject) success).getJSONObject("data");

                        Customer customer = new Gson().fromJson(data.toString(), Customer.class);

                        // Stored first because the address listener and getFavorites read the id
                        // back through AuthUtil.getCustomer, not from this local variable.
                        AuthUtil.instance.setCustomer(customer);

                        // The save runs only when the cached order type is DELIVERY and a delivery
                        // address string is set. Other order types, or an address already cleared,
                        // skip it.
                        if (CacheUtil.getInstance().getOrderType() == OrderType.DELIVERY && CacheUtil.getInstance().getOrderDeliveryAddress() != null) {
                            // Filled from the cached order delivery values: label, address,
                            // latitude, longitude, telephone and instructions. Every other
                            // position is an empty string.
                            CreateCustomerAddressBody createCustomerAddressBody = new CreateCustomerAddressBody(
                                    "", CacheUtil.getInstance().getOrderDeliveryLabel(),
                                    "", "",
                                    "", "",
                                    "", CacheUtil.getInstance().getOrderDeliveryAddress(),
                                    Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLatitude()), Double.valueOf(CacheUtil.getInstance().getOrderDeliveryLongitude()),
                                    CacheUtil.getInstance().getOrderDeliveryTelephone(), CacheUtil.getInstance().getOrderDeliveryInstructions(),
                                    "");
                            // A failed save only prints. The identify and favorites calls below
                            // are issued by this method itself, not from this listener, so they
                            // run either way.
                            new CustomersApiCall().addCustomerAddress(createCustomerAddressBody, customer.getId(), "1",
                                    new ApiRequestListener() {
                                        @Override
                                        public void onError(Object error) {
                                            Utils.printRetrofitError(error);
                                        }

                                        @Override
                                        public void onSuccess(Object object) {
                                            // After the save, the address list is fetched again so
                                            // that a parsed Address object, rather than the cached
                                            // delivery fields, can become the order address.
                                            new CustomersApiCall().getCustomerAddresses(AuthUtil.instance.getCustomer().getId(),"1",
                                                new ApiRequestListener() {
                                                    @Override
                                                    public void onError(Object error) {
                                                        Utils.printRetrofitError(error);
                                                    }

                                                    @Override
                                                    public void onSuccess(Object success) {
                                                        try {
                                                            JSONObject responseObject = new JSONObject(success.toString());
                                                            JSONArray addresses = responseObject.getJSONArray("data");

                                                            List<Address> userAddresses = new LinkedList<>();
                                                            for (int i=0; i < addresses.length(); i++) {
                                                                userAddresses.add(Address.parseAddress(addresses.getJSONObject(i)));
                                                            }

                                                            // When the list is empty, nothing changes. Otherwise
                                                            // the first address in this page of results is used.
                                                            // For a list of three, index 0 is taken and the
                                                            // other two are ignored.
                                                            if(userAddresses.size() > 0) {
                                                                Address address = userAddresses.get(0);

                                                                CacheUtil.getInstance().setOrderType(OrderType.DELIVERY);
                                                                CacheUtil.getInstance().setOrderAddress(address);
                                                                // Clearing the pending delivery address makes the
                                                                // check above fail on the next getCustomer call, so
                                                                // the same address is not created twice.
                                                                CacheUtil.getInstance().setOrderDeliveryAddress(null);
                                                            }
                                                        } catch (
                                                                JSONException e) {
                                                            // A parse failure here only prints, which leaves the
                                                            // cached order settings as they were before the list
                                                            // was fetched.
                                                            e.printStackTrace();
                                                        }
                                                    }
                                            });
                                        }
                                    });
                        }

                        // A new UUID is created only when no unique id is stored. It is saved
                        // through setUniqueId so that later calls can reuse it when getUniqueId
                        // returns it.
                        String deviceUnique = AuthUtil.instance.getUniqueId();

                        if (deviceUnique.isEmpty()) {
                            deviceUnique = UUID.randomUUID().toString();
                            AuthUtil.instance.setUniqueId(deviceUnique);
                        }

                        // Identify sends the firebase value from AuthUtil, the device's unique id,
                        // the customer's mobile and the customer id.
                        new UtilitiesApiCall().postIdentify(AuthUtil.instance.getFirebase(), deviceUnique, customer.getAttributes().getMobile(), customer.getId(), new ApiRequestListener() {
                            @Override
                            public void onError(Object error) {
                                Utils.printRetrofitError(error);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                try {
                                    JSONObject responseObject = new JSONObject(object.toString());
                                    JSONObject jsonObject = responseObject.getJSONObject("data");
                                    // The returned data.id becomes the device id. changeLanguage
                                    // is sent only when that id is non-empty, and it uses the
                                    // current LocaleUtil language.
                                    AuthUtil.instance.setDeviceId(jsonObject.getString("id"));
                                    if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                                        new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                            @Override
                                            public void onError(Object error) {
                                                Utils.printRetrofitError(error);
                                            }

                                            // The language change has nothing further to do on
                                            // success. Its errors are only printed.
                                            @Override
                                            public void onSuccess(Object success) {

                                            }
                                        });
                                    }
                                } catch (
                                        JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Page 1 both resets the cached favorites and starts the chain that ends
                        // in showVerified. It runs whether or not the address and identify
                        // requests succeed.
                        getFavorites(1);
                    } catch (JSONException e) {
                        // Only a missing data object in the customer response gets here. Neither
                        // the device setup nor the favorites load runs, so showVerified is not
                        // reached.
                        e.printStackTrace();
                        verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                    }
                } else {
                    verificationView.showError(CacheUtil.getInstance().getTranslations("verifying_number_error"));
                }
            }
        });
    }

    /**
     * Collects favorite item ids one page at a time into the cached set, calling itself for the
     * next page. It needs AuthUtil to hold the customer, which getCustomer sets before the first
     * call. Every way out of this method ends in showVerified.
     */
    public void getFavorites(int pageNumber) {
        new CustomersApiCall().getAllCustomerFavoriteItems(AuthUtil.instance.getCustomer().getId(), String.valueOf(pageNumber), new ApiRequestListener() {
            @Override
            public void onError(Object error) {
                Utils.printRetrofitError(error);
                // A failed page still completes verification. Favorites saved from earlier pages
                // stay in the cache.
                verificationView.showVerified();
            }

            @Override
            public void onSuccess(Object success) {
                try {
                    JSONObject response = new JSONObject(success.toString());
                    Pagination pagination = Pagination.parse(response);

                    // Only the first page replaces the cached set with an empty one, so favorites
                    // from an earlier session are dropped while later pages add to what page 1
                    // stored.
                    if(pageNumber == 1) {
                        CacheUtil.getInstance().setFavorites(new HashSet<>());
                    }

                    Set<String> savedFavorites = CacheUtil.getInstance().getFavorites();

                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // An item id that appears more than once, on this page or across pages,
                        // becomes a single entry because the cache holds a Set.
                        savedFavorites.add(Favorite.parseFavorites(jsonObject).getAttributes().getItemId());
                    }
                    // The set is saved after every page, not only at the end, so ids already
                    // collected survive a failure on a later page.
                    CacheUtil.getInstance().setFavorites(savedFavorites);

                    // This is the only place on the success path that ends the flow. With 3 total
                    // pages, pages 1, 2 and 3 are fetched in turn and showVerified fires after
                    // page 3. An earlier page asks for the next page.
                    if(pageNumber >= pagination.getTotalPages()) {
                        // With 0 total pages, page 1 already satisfies 1 >= 0, and showVerified
                        // fires after a single request.
                        verificationView.showVerified();
                    } else {
                        getFavorites(pageNumber+1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that cannot be parsed is routed through this listener's own onError,
                    // so it prints the exception and still calls showVerified.
                    onError(e);
                }
            }
        });
    }
}
