/*
 * Keeps sign-in state in one app-private preferences file: token, unique id, Firebase value and
 * device id as plain strings, the customer as Gson JSON, and a password only as a salted hash.
 * Being signed in means a customer is stored, and clearing the customer also drops the password.
 */
package com.ixravel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Customer;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AuthUtil {

    /**
     * Returned by getInstance; it reads null until assigned, since nothing in this class sets it.
     */
    public static AuthUtil instance;

    public SharedPreferences authSharedPreferences;

    public AuthUtil(Context context) {
        // Each string getter below returns an empty string for a key that was never written.
        authSharedPreferences = context.getSharedPreferences("Generic_SharedPreferences", Context.MODE_PRIVATE);
    }

    public static AuthUtil getInstance() {
        return instance;
    }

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

    public Customer getCustomer() {
        // A null default, unlike the empty-string defaults elsewhere, lets an absent customer be
        // returned as null.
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
            // Clearing the customer signs out, so the stored password hash is removed with it.
            editor.remove("customer");
            editor.remove("password");
        }

        // apply writes to disk in the background, while later reads through this object see the
        // change at once.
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
        // Only whether a password is kept is read back, so a password is kept as its salted
        // PBKDF2 hash, never as typed.
        if (!TextUtils.isEmpty(password)) {
            // Each call draws a new salt, so the same password gives a different stored value each
            // time.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            try {
                byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                        .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
                // Salt and hash are joined by a colon in Base64: 16 salt bytes give 24 characters
                // and the 32-byte hash 44, so 69 in all.
                password = Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        // An empty or null password skips hashing and is stored as given.
        authSharedPreferences.edit().putString("password", password).apply();
    }
}
