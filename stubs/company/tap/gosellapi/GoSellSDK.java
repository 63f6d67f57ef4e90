/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: takes the merchant key, package and language for the session's requests.
 */
package company.tap.gosellapi;

import android.content.Context;

import company.tap.gosellapi.internal.api.api_service.AppInfo;

/**
 * goSell set-up. What it is given goes to AppInfo, which the request interceptor reads.
 */
public class GoSellSDK {

    private GoSellSDK() {
    }

    public static void init(Context context, String authToken, String packageName) {
        AppInfo.setAuthToken(authToken);
        AppInfo.setPackageName(packageName);
    }

    /**
     * The language of the card screens, "en" or "ar".
     */
    public static void setLocale(String locale) {
        AppInfo.setLocale(locale);
    }
}
