/*
 * Stand-in for the Firebase Performance Monitoring library (com.google.firebase.perf), which the
 * registry doesn't serve: hands out in-memory traces; nothing is sent anywhere.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/**
 * The single entry point the app asks for named traces.
 */
public class FirebasePerformance {

    private static FirebasePerformance instance;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
