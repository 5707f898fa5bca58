/*
 * Declares an interface with no methods, so implementing it requires no behavior.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

interface AmbientCareGiverCheckedListener {
}
