package com.ixravel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Customer;

public class AuthUtil {

    /**
     * Stays null until code elsewhere assigns it; getInstance never creates one.
     */
    public static AuthUtil instance;

    public SharedPreferences authSharedPreferences;

    public AuthUtil(Context context) {
        authSharedPreferences = context.getSharedPreferences("Generic_SharedPreferences", Context.MODE_PRIVATE);
    }

    public static AuthUtil getInstance() {
        return instance;
    }

    /**
     * The string getters return "" rather than null when the key was never written.
     */
    public String getToken() {
        return authSharedPreferences.getString("token", "");
    }

    public String getUniqueId() {
        return authSharedPreferences.getString("unique_id", "");
    }

    public void setUniqueId(String uniqueId) {
        authSharedPreferences.edit().putString("unique_id", uniqueId).apply();
    }

    public String getFirebase() {
        return authSharedPreferences.getString("firebase", "");
    }

    /**
     * Returns null when no customer JSON is stored; isSignedIn depends on this.
     */
    public Customer getCustomer() {
        String payload = authSharedPreferences.getString("customer", null);

        if (payload != null) {
            return new Gson().fromJson(payload, new TypeToken<Customer>() {
            }.getType());
        } else {
            return null;
        }
    }

    public void setCustomer(Customer customer) {
        SharedPreferences.Editor editor = authSharedPreferences.edit();

        if (customer != null) {
            editor.putString("customer", new Gson().toJson(customer));
        } else {
            // Clearing the customer also drops the stored password, in the same apply.
            editor.remove("customer");
            editor.remove("password");
        }

        editor.apply();
    }

    public boolean isSignedIn() {
        return getCustomer() != null;
    }

    public String getDeviceId() {
        return authSharedPreferences.getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        authSharedPreferences.edit().putString("device_id", deviceId).apply();
    }

    public void setPassword(String password) {
        authSharedPreferences.edit().putString("password", password).apply();
    }
}
