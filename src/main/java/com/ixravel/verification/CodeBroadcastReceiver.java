package com.ixravel.verification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Hears the SMS User Consent broadcast that follows SmsRetriever's startSmsUserConsent. When an
 * SMS arrives the listener gets the consent intent, which the screen launches so the user can let
 * the app read the message and take the code from it; after five minutes without one it is told
 * of the timeout. Screens register it at run time with SmsRetriever.SEND_PERMISSION.
 */
public class CodeBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must be set before the receiver is registered: onReceive calls it with no null check.
     */
    public CodeBroadcastReceiverListener codeBroadcastReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so a stray broadcast never reaches the listener.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // A broadcast with no extras or no status is dropped without telling the listener.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        // Status codes other than SUCCESS and TIMEOUT reach neither callback.
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // May be null; it is handed to the listener as it is.
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                codeBroadcastReceiverListener.onReceived(consentIntent);
                break;
            case CommonStatusCodes.TIMEOUT:
                codeBroadcastReceiverListener.onTimeout();
                break;
        }
    }

    public interface CodeBroadcastReceiverListener {
        /**
         * An SMS arrived; intent asks the user's consent to read it (null if none came with it).
         */
        void onReceived(Intent intent);

        /**
         * No SMS arrived in time.
         */
        void onTimeout();
    }
}
