/*
 * Gives the backend base URL: customEnvUrl when it is set and non-empty, otherwise a fixed
 * default.
 */
package com.ixravel.util;

public class EnvUtil {

    public static String customEnvUrl = "";

    public static String getEnvironmentUrl() {
        if (customEnvUrl != null && !customEnvUrl.isEmpty()) {
            return customEnvUrl;
        } else {
            return "https://api.ordering-backend.example/";
        }
    }
}
