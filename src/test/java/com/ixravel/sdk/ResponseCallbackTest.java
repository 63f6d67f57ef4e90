/*
 * Feeds ResponseCallback hand-built Retrofit responses and a network failure, each into a fresh
 * ApiAnswer, and checks what reaches onSuccess or onError. feed() calls onResponse directly with a
 * null Call, so nothing goes over the network and no waiting is needed.
 */
package com.ixravel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravel.AppTest;
import com.ixravel.solosdk.api.calls.BaseCall;
import com.ixravel.solosdk.api.calls.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** ResponseCallback turns each kind of answer into what the presenters' listeners expect. */
public class ResponseCallbackTest extends AppTest {

    @Test
    public void objectsArraysEmptyBodiesAndErrorBodiesReachTheListenerAsThePresentersReadThem() throws JSONException {
        // A JSON object body reaches onSuccess as a JSONObject whose data can be read.
        ApiAnswer object = feed(Response.success(json("{\"data\": {\"id\": \"7\"}}")));
        assertEquals("7", object.data().getString("id"));

        // the translations file is a top-level array: it comes wrapped under "translations"
        ApiAnswer array = feed(Response.success(json("[{\"key\": \"sign_in\"}]")));
        assertEquals("sign_in", ((JSONObject) array.success).getJSONArray("translations").getJSONObject(0).getString("key"));

        // a 204 (no body) is a success with ""
        ApiAnswer empty = feed(Response.<ResponseBody>success(204, null));
        assertEquals("", empty.success);
        assertNull(empty.error);

        // A 401 body reaches onError parsed, and errorDetail reads the first entry of its error
        // array.
        ApiAnswer error = feed(Response.error(401, json("{\"status\": 401, \"error\": [{\"detail\": \"The login details are not correct.\"}]}")));
        assertEquals("The login details are not correct.", error.errorDetail());
        assertNull(error.success);

        // an error page that is no JSON reaches onError as the parse failure
        ApiAnswer page = feed(Response.error(502, json("<html>Bad Gateway</html>")));
        assertTrue(page.error instanceof JSONException);

        ApiAnswer failure = new ApiAnswer();
        // onFailure passes the IOException itself to onError.
        new ResponseCallback(new BaseCall(), failure).onFailure(null, new IOException("offline"));
        assertTrue(failure.error instanceof IOException);
    }

    private static ApiAnswer feed(Response<ResponseBody> response) {
        ApiAnswer answer = new ApiAnswer();
        new ResponseCallback(new BaseCall(), answer).onResponse(null, response);
        return answer;
    }

    private static ResponseBody json(String text) {
        // Bodies are typed application/json, error bodies included.
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }
}
