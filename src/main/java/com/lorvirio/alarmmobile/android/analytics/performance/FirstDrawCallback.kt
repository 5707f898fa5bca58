/*
 * Stops the supplied performance trace when the first draw finishes and does nothing at draw
 * start.
 */
package com.lorvirio.alarmmobile.android.analytics.performance

import com.google.firebase.perf.metrics.Trace

class FirstDrawCallback(private val loadTrace: Trace) : OnFirstDrawCallback {

    override fun onDrawingStart() {
    }

    override fun onDrawingFinish() {
        loadTrace.stop()
    }
}
