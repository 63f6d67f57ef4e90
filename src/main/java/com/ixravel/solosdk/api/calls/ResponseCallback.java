/*
 * Adapts Retrofit callbacks to an ApiRequestListener, so the listener receives an Object whose
 * type varies. On success it gets a JSONObject, or "" when there is no body. A top-level JSON
 * array is wrapped under "translations". Non-2xx responses pass the parsed error JSON to onError.
 * Read and parse failures and transport failures pass the exception itself. The BaseCall argument
 * is accepted but not kept.
 */
package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiRequestListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback implements Callback<ResponseBody> {

    private final ApiRequestListener listener;


    public ResponseCallback(BaseCall baseCall, ApiRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // body.string() consumes the stream, so the text is read once and reused for
                    // both checks.
                    String start = body.string();
                    // A top-level array is wrapped in an object under "translations"
                    if (start.length() > 0 && String.valueOf(start.charAt(0)).equalsIgnoreCase("[")) {
                        JSONObject baseJsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray(start);
                        baseJsonObject.put("translations", jsonArray);
                        listener.onSuccess(baseJsonObject);
                    } else {
                        JSONObject json = new JSONObject(start);
                        listener.onSuccess(json);
                    }

                } else {
                    listener.onSuccess("");
                }

            } else {
                // A non-JSON error body throws JSONException here, so onError receives the
                // exception rather than the error payload.
                String start = response.errorBody().string();
                JSONObject json = new JSONObject(start);
                listener.onError(json);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            listener.onError(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        listener.onError(t);
    }
}
