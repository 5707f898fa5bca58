/*
 * Starts Firebase Performance traces for the load, view-creation and refresh phases of a dashboard
 * screen. Each trace is named from the caller's tag and the phase. Every call starts a fresh trace
 * and returns it, and the caller must stop it for it to be recorded.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.analytics

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

object DashboardPerformanceLogger {

    private const val LOAD_TIME = "LoadTime"
    private const val ON_CREATE_VIEW = "onCreateView"

    fun startLoadTrace(traceTag: String) : Trace{
        return startTrace(traceTag, LOAD_TIME)
    }

    fun startOnCreateViewTrace(traceTag: String) : Trace{
        return startTrace(traceTag, ON_CREATE_VIEW)
    }

    fun startDoRefreshTrace(traceTag: String) : Trace{
        return startTrace(traceTag, "doRefresh")
    }

    private fun startTrace(traceTag: String, traceType: String) : Trace{
        // For a tag of "Lights", the load trace is named "Lights-LoadTime".
        val traceString = "$traceTag-$traceType"
        return FirebasePerformance.startTrace(traceString)
    }
}
