/*
 * Stand-in for the Firebase Performance Monitoring library (com.google.firebase.perf), which the
 * registry doesn't serve: a trace timed and described in memory and written to the log when it
 * stops, as there is no Firebase project to send it to.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One named, timed span with string attributes.
 */
public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void putAttribute(String attribute, String value) {
        // No limit on attribute count or length, unlike Firebase.
        attributes.put(attribute, value);
    }

    public void stop() {
        Log.d(TAG, "Trace " + name + " took " + (SystemClock.elapsedRealtime() - startTime) + " ms, attributes " + attributes);
    }
}
