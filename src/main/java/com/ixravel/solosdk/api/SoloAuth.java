/*
 * Keeps the SDK language and bearer token in private SharedPreferences. The getters fall back to
 * defaults when a key is absent or holds a non-string value. The setters ignore empty input, so
 * the token is cleared only through logout. ourInstance is a public static that ApiHeaders reads;
 * this class never assigns it.
 */
package com.ixravel.solosdk.api;

import android.content.Context;
import android.content.SharedPreferences;

public class SoloAuth {
    public static SoloAuth ourInstance = null;

    public SharedPreferences mPref;

    public SoloAuth(Context context) {
        mPref = context.getSharedPreferences("Solo.Preferences", Context.MODE_PRIVATE);
    }

    public static SoloAuth getInstance() {
        return ourInstance;
    }

    public String getLanguage() {
        try {
            // getString throws ClassCastException if the key holds a non-string value; the catch
            // then returns the same default.
            return mPref.getString("Solo.Language", "ar-sa");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return "ar-sa";
    }

    public String getToken() {
        try {
            return mPref.getString("Solo.Token", "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void login(String value) {
        // Null or whitespace-only tokens are ignored; a valid token is stored untrimmed.
        if (value != null && !"".equals(value.trim())) {
            mPref.edit().putString("Solo.Token", value).apply();
        }
    }

    public void logout() {
        if (mPref.contains("Solo.Token")) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.remove("Solo.Token");
            editor.apply();
        }
    }

    public void setLanguage(String language) {
        if (!"".equals(language)) {
            mPref.edit().putString("Solo.Language", language).apply();
        }
    }
}
