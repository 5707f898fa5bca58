/*
 * Carries one care receiver's event report: location with accuracy, step count, battery state and
 * level, and feeling status, each with its own date string, plus a trigger code.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params

data class AddAmbientCareReceiverEventRequestParams(
    val customerId: Int,
    val careReceiverId: Int,
    val eventsDate: String,
    val latitude: Double,
    val longitude: Double,
    val locationAccuracy: Double,
    val locationDate: String,
    val steps: Int,
    val stepsDate: String,
    val noRecentSteps: Boolean,
    val batteryState: Int,
    val batteryLevel: Int,
    val batteryDate: String,
    val feelingStatus: Int,
    val feelingDate: String,
    val trigger: Int,
)
