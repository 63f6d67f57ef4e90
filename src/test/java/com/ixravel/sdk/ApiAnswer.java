package com.ixravel.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravel.solosdk.api.ApiRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * Listens to one API call as the presenters do (an ApiRequestListener) and keeps what it got; await()
 * lets the backend answer and the main looper, where Retrofit posts its callbacks, run until then.
 */
public class ApiAnswer implements ApiRequestListener {

    public Object success;
    public Object error;
    /**
     * Written by the callbacks and polled by await(); volatile so the loop sees a write made on
     * another thread.
     */
    private volatile boolean done;

    @Override
    public void onSuccess(Object response) {
        success = response;
        done = true;
    }

    @Override
    public void onError(Object error) {
        this.error = error;
        done = true;
    }

    public ApiAnswer await() {
        // Gives up after 15 seconds, so a call that never answers fails the assertion below
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 15000;
        while (!done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop keeps polling until the answer or the
                // deadline.
                Thread.currentThread().interrupt();
            }
        }
        // One more idle after the answer, so work the callback itself posted runs before the test
        // reads the result.
        ShadowLooper.idleMainLooper();
        assertTrue("the call did not answer", done);
        return this;
    }

    /** The answer's "data" object; fails on an error answer. */
    public JSONObject data() throws JSONException {
        assertNull("error answer: " + error, error);
        return ((JSONObject) success).getJSONObject("data");
    }

    /** The answer's "data" list; fails on an error answer. */
    public JSONArray list() throws JSONException {
        assertNull("error answer: " + error, error);
        return ((JSONObject) success).getJSONArray("data");
    }

    /** The first error's "detail", read as the presenters read it; fails on a success answer. */
    public String errorDetail() throws JSONException {
        assertTrue("expected an error body, got " + success + " / " + error, error instanceof JSONObject);
        // "error" comes either as a list, read from its first entry, or as a single object.
        Object errorObject = ((JSONObject) error).get("error");
        if (errorObject instanceof JSONArray) {
            return ((JSONArray) errorObject).getJSONObject(0).getString("detail");
        }
        return ((JSONObject) errorObject).getString("detail");
    }
}
