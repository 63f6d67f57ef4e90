/*
 * Sends the app's current language to the backend for this device, and registers the device first
 * when no device id is stored yet. The constructor links presenter and view by casting the view to
 * SettingsFragment and storing itself there. start asks that fragment to build its views and then
 * its translations. changeLanguage has two paths. With a stored device id it calls changeLanguage
 * directly. Otherwise, if a Firebase value exists, it makes sure a unique id exists, posts
 * identify, stores the returned id, and only then changes the language. If both values are empty,
 * nothing is sent.
 */
package com.ixravel.settings;

import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.LocaleUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsPresenter implements SettingsContract.Presenter {
    public final SettingsContract.View settingsView;

    /**
     * The view must be a SettingsFragment; any other View implementation makes the cast throw
     * ClassCastException during construction.
     */
    public SettingsPresenter(SettingsContract.View view) {
        this.settingsView = view;
        ((SettingsFragment) this.settingsView).settingsPresenter = this;
    }

    @Override
    public void changeLanguage() {
        // An empty device id means identify has not succeeded yet, so the language cannot be
        // attached to a device directly.
        if (!AuthUtil.instance.getDeviceId().isEmpty()) {
            new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onError(Object object) {
                    // Failures are only logged; the view is not told, and the language stays
                    // unsynced until changeLanguage runs again.
                    Utils.printRetrofitError(object);
                }
            });
        } else {
            // No device id yet: identify the device first, then change the language
            if (!AuthUtil.instance.getFirebase().isEmpty()) {
                // generate uniquely identifiable Id and Save to the Preferences
                String uniqueId = AuthUtil.instance.getUniqueId();
                // The unique id is generated once and persisted, so later identify attempts reuse
                // the same value instead of creating a new device each time.
                if (uniqueId.isEmpty()) {
                    uniqueId = UUID.randomUUID().toString();
                    AuthUtil.instance.setUniqueId(uniqueId);
                }
                String customerId = null;
                String mobile = null;
                // For guests both values stay null and are passed to postIdentify as null.
                if (AuthUtil.instance.isSignedIn()) {
                    customerId = AuthUtil.instance.getCustomer().getId();
                    mobile = AuthUtil.instance.getCustomer().getAttributes().getMobile();
                }
                // Register the device with its unique id and, if signed in, the customer
                new UtilitiesApiCall().postIdentify(AuthUtil.instance.getFirebase(), uniqueId, mobile, customerId, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            // Get the device id from the response
                            JSONObject response = new JSONObject(object.toString());
                            // Expects a response shaped like {"data":{"id":...}}; a missing key
                            // throws JSONException, so the device id is not stored and the next
                            // changeLanguage call retries identify.
                            JSONObject data = response.getJSONObject("data");
                            AuthUtil.instance.setDeviceId(data.getString("id"));
                            // make API Call to Change Language after device Id has been added
                            if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                                new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                    @Override
                                    public void onSuccess(Object object) {

                                    }

                                    @Override
                                    public void onError(Object object) {
                                        Utils.printRetrofitError(object);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Object object) {
                        Utils.printRetrofitError(object);
                    }
                });
            }
        }
    }

    @Override
    public void start() {
        ((SettingsFragment) settingsView).setupViews();
        ((SettingsFragment) settingsView).setupTranslations();
    }
}
