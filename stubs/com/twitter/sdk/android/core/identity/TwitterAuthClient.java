/*
 * Stand-in for the Twitter Kit library (com.twitter.sdk.android.core), which the registry doesn't
 * serve: the sign-in client. With no Twitter service there is no sign-in flow to start, so no
 * activity result ever belongs to it.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Intent;

/**
 * Twitter sign-in for an activity.
 */
public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    /**
     * Gets every result the activity did not claim; as this client starts no sign-in, none of them
     * is its own, and each is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
