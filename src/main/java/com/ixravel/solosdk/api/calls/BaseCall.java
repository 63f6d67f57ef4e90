package com.ixravel.solosdk.api.calls;

import com.ixravel.solosdk.api.ApiRequestListener;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Parent of the API call wrappers: enqueues a call and hands its outcome to a listener.
 */
public class BaseCall {

    /**
     * A call kept on the instance by a subclass or a caller, so it can be enqueued or cancelled
     * later; call(...) below does not set it.
     */
    public Call<ResponseBody> call;

    public BaseCall() {
    }

    /**
     * Enqueues the call; ResponseCallback parses the answer and reports it to the listener.
     *
     * @param call     The call to send
     * @param listener The listener notified of the result
     */
    public void call(Call<ResponseBody> call, ApiRequestListener listener) {
        // Returns before the listener hears anything. A Retrofit Call can be enqueued only once,
        // so pass a fresh one each time.
        call.enqueue(new ResponseCallback(this, listener));
    }
}
