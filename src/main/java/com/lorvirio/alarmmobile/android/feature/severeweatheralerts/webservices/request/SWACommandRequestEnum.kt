/*
 * Commands for panel alerts, where value is the integer sent as post data.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request

enum class SWACommandRequestEnum(val value: Int) {
    SILENCE(0),
    SNOOZE(1),
    UNSNOOZE(2);

    companion object
}
