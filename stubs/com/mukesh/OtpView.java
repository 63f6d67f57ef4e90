/*
 * Stand-in for the OtpView library (com.mukesh.OtpView), which the registry doesn't serve: the
 * one-time-code field, which the app uses as an EditText (text, selection, watchers, typeface).
 */
package com.mukesh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText for the verification code; the app localizes its digits through a text watcher.
 */
public class OtpView extends AppCompatEditText {

    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
