/*
 * Drives the language screen and reports the chosen language to the backend. start asks the view
 * to set itself up, then pre-selects Arabic when the device locale's language is ar and English
 * otherwise. changeLanguage marks the language as chosen in the cache, then sends the language for
 * the stored device id. Without a device id it first registers the device through postIdentify
 * using the Firebase value, saves the returned id and sends the language from that callback; with
 * neither value stored, nothing is sent.
 */
package com.ixravel.language;

import android.content.SharedPreferences;

import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguagePresenter implements LanguageContract.Presenter {

    /**
     * start casts this to LanguageActivity, so any other view implementation would cause a
     * ClassCastException there.
     */
    public final LanguageContract.View languageView;

    public LanguagePresenter(LanguageContract.View languageView) {
        this.languageView = languageView;
        // The view gets its presenter as soon as construction ends, before start runs.
        languageView.setPresenter(this);
    }

    @Override
    public void start() {
        languageView.setupViews();
        languageView.setupTranslations();
        languageView.setupFonts();
        // getLanguage gives a code such as ar for an ar-SA device, which matches; any other
        // language, for example fr, falls back to English.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
            ((LanguageActivity) languageView).selectArabic();
        else ((LanguageActivity) languageView).selectEnglish();
    }

    @Override
    public void changeLanguage() {
        SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
        // apply writes asynchronously, so the flag is set in memory at once but may reach disk
        // after the network calls start.
        editor.putBoolean("Language", true);
        editor.apply();

        //post language
        if (!AuthUtil.instance.getDeviceId().isEmpty()) {
            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
            utilitiesApiCall.changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                }
            });
        } else if (!AuthUtil.instance.getFirebase().isEmpty()) {
            // A missing unique id is generated once as a random UUID and saved, so later calls
            // reuse it.
            String uniqueId = AuthUtil.instance.getUniqueId();
            if (uniqueId.isEmpty()) {
                uniqueId = UUID.randomUUID().toString();
                AuthUtil.instance.setUniqueId(uniqueId);
            }

            String customerId = null;
            String phone = null;
            // Signed-out users are identified with a null phone and null customer id.
            if (AuthUtil.instance.isSignedIn()) {
                customerId = AuthUtil.instance.getCustomer().getId();

                // For one fixed concept key the mobile's first character is dropped and the
                // concept's dialing code is prefixed, so mobile 0123 with code +9 gives +9123; an
                // empty mobile would make substring(1) throw. Other concepts send the mobile
                // unchanged.
                if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0"))
                    phone = CacheUtil.getInstance().getConcept().getDialingCode() + AuthUtil.instance.getCustomer().getAttributes().getMobile().substring(1);
                else
                    phone = AuthUtil.instance.getCustomer().getAttributes().getMobile();

            }

            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
            String finalUniqueId = uniqueId;
            utilitiesApiCall.postIdentify(AuthUtil.instance.getFirebase(), finalUniqueId, phone, customerId, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        // Expects a JSON body with a data object holding an id string; if parsing
                        // or either key fails, the JSONException is printed and no device id is
                        // saved or language sent.
                        JSONObject data = new JSONObject(response.toString()).getJSONObject("data");
                        AuthUtil.instance.setDeviceId(data.getString("id"));

                        //post language
                        if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                            UtilitiesApiCall utilitiesApiCall = new UtilitiesApiCall();
                            utilitiesApiCall.changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object response) {

                                }

                                @Override
                                public void onError(Object response) {
                                    Utils.printRetrofitError(response);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object response) {
                    Utils.printRetrofitError(response);
                }
            });
        }
    }
}
