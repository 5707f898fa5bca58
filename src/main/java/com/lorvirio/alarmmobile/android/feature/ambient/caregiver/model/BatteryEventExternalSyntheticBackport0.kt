/*
 * Declares an empty class with no members, state or behavior.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

class `BatteryEvent$$ExternalSyntheticBackport0` {
}
