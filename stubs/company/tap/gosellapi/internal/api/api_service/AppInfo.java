/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: what GoSellSDK was given, read by RetrofitHelperInterceptor for each request's
 * headers.
 */
package company.tap.gosellapi.internal.api.api_service;

/**
 * The merchant key and the application details.
 */
public class AppInfo {

    private static String authToken;
    private static String packageName;
    private static String locale;

    private AppInfo() {
    }

    public static void setAuthToken(String authToken) {
        AppInfo.authToken = authToken;
    }

    public static void setPackageName(String packageName) {
        AppInfo.packageName = packageName;
    }

    public static void setLocale(String locale) {
        AppInfo.locale = locale;
    }

    public static String getAuthToken() {
        return authToken;
    }

    /**
     * The application details as one header value: "app_id=<package>|app_locale=<locale>".
     */
    public static String getApplicationInfo() {
        return "app_id=" + packageName + "|app_locale=" + locale;
    }
}
