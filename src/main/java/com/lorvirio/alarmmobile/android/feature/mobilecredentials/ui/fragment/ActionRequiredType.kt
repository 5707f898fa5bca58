/*
 * Lists the prompts ActionRequiredFragment can show, one per value.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment

enum class ActionRequiredType {
    ENABLE_NFC, ENABLE_BLUETOOTH, ENABLE_LOCATION, REQUEST_LOCATION_PERMISSION, LOCATION_PERMISSION_NOT_GRANTED
}
