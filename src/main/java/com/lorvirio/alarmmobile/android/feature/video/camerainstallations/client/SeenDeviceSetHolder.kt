package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput

/**
 * Sets the install flag on a device the first time its identifier is seen;
 * later inputs for the same identifier are returned unchanged.
 */
class SeenDeviceSetHolder {

    private val setOfSeenIdentifiers = mutableSetOf<String>()

    fun applyDeviceInstallFlag(device: DeviceProgressInput) : DeviceProgressInput {
        var deviceToReturn = device
        // Identifiers are never removed, so a device seen once is not flagged again by this
        // holder.
        if (!setOfSeenIdentifiers.contains(device.identifier)) {
            setOfSeenIdentifiers.add(device.identifier)
            // Uses copy, so the input object passed in stays unflagged.
            deviceToReturn = device.copy(startInstall = true)
        }
        return deviceToReturn
    }
}
