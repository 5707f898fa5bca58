// Stand-in for firebase-perf's Trace (com.google.firebase:firebase-perf, which no registry serves):
// times the span from start() to stop() and logs it while collection is on.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    /** Only the first stop of a started trace counts. */
    public void stop() {
        if (startMs < 0 || durationMs >= 0) {
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startMs;
        if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled()) {
            Log.d(TAG, "trace " + name + ": " + durationMs + " ms");
        }
    }
}
