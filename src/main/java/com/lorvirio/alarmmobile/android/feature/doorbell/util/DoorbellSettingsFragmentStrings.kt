/*
 * Holds four strings for the indoor and outdoor chime on and off states, compared by value as a
 * data class.
 */
package com.lorvirio.alarmmobile.android.feature.doorbell.util

data class DoorbellSettingsFragmentStrings(val indoorChimeOn: String,
                                           val indoorChimeOff: String,
                                           val outdoorChimeOn: String,
                                           val outdoorChimeOff: String)
