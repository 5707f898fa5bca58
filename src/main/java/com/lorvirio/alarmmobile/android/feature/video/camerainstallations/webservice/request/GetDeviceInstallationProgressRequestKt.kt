/*
 * Builds the DeviceProgressInput for one installing camera from its name, identifier and model
 * name. It uppercases the identifier and always passes false as the last value.
 */
@file:JvmName("GetDeviceInstallationProgressRequestKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera

import java.util.Locale

fun SharedInstallingCamera.toProgressInput(): DeviceProgressInput {
    return DeviceProgressInput(
        deviceName, identifier.uppercase(Locale.getDefault()), modelName, false
    )
}
