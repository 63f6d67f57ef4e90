/*
 * Builds the HTTP header maps used by SDK requests. The constructor computes a User-Agent value
 * once: a JSON object holding a device description, the SDK level and the app version. Every code
 * point outside printable ASCII is then replaced with '?', since OkHttp rejects header values with
 * such characters. Each of the three getters reads the language and token from
 * SoloAuth.ourInstance and an identifier from SoloApi.instance at call time, so both must be
 * initialised before any getter runs.
 */
package com.ixravel.solosdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHeaders {
    /**
     * This class never assigns the static; getInstance returns whatever was stored there, null by
     * default.
     */
    public static ApiHeaders instance;

    /**
     * Computed once in the constructor and shared by all three header maps.
     */
    public String userAgent;

    public static ApiHeaders getInstance() {
        return instance;
    }

    public ApiHeaders(Context context) {
        // Stays empty when the package lookup fails, so App-version is sent as an empty string.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Prepare the User-Agent Header
        String brand = "Phone Brand: " + android.os.Build.BRAND;
        String device = ", Model (and Product): " + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")";
        String androidVer = ", OS Version: " + System.getProperty("os.version") + " (" + android.os.Build.VERSION.INCREMENTAL + ")";
        String API = String.valueOf(android.os.Build.VERSION.SDK_INT);
        JSONObject deviceKeys = new JSONObject();
        try {
            deviceKeys.put("Device", "" + brand + device + androidVer);
            deviceKeys.put("OS", API);
            deviceKeys.put("App-version", versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Replace characters that are not printable ASCII with '?'
        String input = deviceKeys.toString();
        // Fast path: when every character is already printable, the JSON text is used as is.
        int firstEscapeIndex = firstIndexRequiringEscape(input);
        if (firstEscapeIndex == -1) {
            userAgent = input;
        } else {
            Buffer out = new Buffer();
            // Copies the clean prefix unchanged, then rewrites the rest one code point at a time.
            out.writeUtf8(input, 0, firstEscapeIndex);
            for (int i = firstEscapeIndex, length = input.length(); i < length; ) {
                int cp = input.codePointAt(i);
                // Keeps 0x20 (space) through 0x7E (~). For example, 'é' (U+00E9) becomes '?', and
                // an emoji stored as a surrogate pair also becomes a single '?', because charCount
                // advances by 2.
                out.writeUtf8CodePoint(cp > 0x1f && cp < 0x7f ? cp : '?');
                i += Character.charCount(cp);
            }
            // readUtf8 drains the buffer into the final header string.
            userAgent = out.readUtf8();
        }
    }

    /**
     * Returns the index of the first code point outside 0x20–0x7E, or -1 when there is none.
     */
    private int firstIndexRequiringEscape(String input) {
        for (int i = 0, length = input.length(); i < length; ) {
            int cp = input.codePointAt(i);
            if (cp > 0x1f && cp < 0x7f) {
                i += Character.charCount(cp);
            } else {
                // This index requires an escape!
                return i;
            }
        }
        return -1;
    }

    /**
     * Concept-scoped headers with a JSON content type.
     */
    public Map<String, String> getHeaders() {
        SoloAuth auth = SoloAuth.ourInstance;
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Solo-Concept", SoloApi.instance.soloConcept);
        headers.put("Accept-Language", auth.getLanguage());
        headers.put("User-Agent", userAgent);
        String token = auth.getToken();
        // getToken returns "" when logged out, so anonymous requests carry no Authorization
        // header.
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Same as getHeaders, but identifies the app through Solo-App instead of Solo-Concept.
     */
    public Map<String, String> getApplicationHeaders() {
        SoloAuth auth = SoloAuth.ourInstance;
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Solo-App", SoloApi.instance.soloApp);
        headers.put("Accept-Language", auth.getLanguage());
        headers.put("User-Agent", userAgent);
        String token = auth.getToken();
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Unlike the other two maps, this one omits Content-Type.
     */
    public Map<String, String> getFeedbackHeaders() {
        SoloAuth auth = SoloAuth.ourInstance;
        Map<String, String> headers = new HashMap<>();
        headers.put("Solo-Concept", SoloApi.instance.soloConcept);
        headers.put("Accept-Language", auth.getLanguage());
        headers.put("User-Agent", userAgent);
        String token = auth.getToken();
        if (!token.isEmpty()) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }
}
