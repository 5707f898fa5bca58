package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class GetDeviceByMacAddressResponse(
    @Json(name = "Devices")
    val devices: List<DeviceModel>
) : BaseResponse() {
    /**
     * Return the list of devices -- filtering out devices we are already installing.
     */
    fun getFilteredDeviceList(currentInstallingIds: Set<String>): List<DeviceModel> {
        // Strip out devices that we are already working on
        val filteredDevices = mutableListOf<DeviceModel>()
        // Devices with a null or empty MAC are always dropped. The rest keep their original order.
        for (device in this.devices) {
            // The MAC is lowercased before the lookup, so currentInstallingIds must hold lowercase
            // MACs for a match.
            if (device.macAddress.isNullOrEmpty() || currentInstallingIds.contains(device.macAddress.lowercase(Locale.getDefault()))) continue
            filteredDevices.add(device)
        }
        // An empty device list, or one where every device is filtered out, gives an empty list.
        return filteredDevices
    }
}
