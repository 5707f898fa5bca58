/*
 * Extension helpers on InstallableModel that pick one installation mode from its method groups and
 * map a model name to the text shown for it.
 */
@file:JvmName("InstallableModelKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.android.util.second

fun InstallableModel.installModeTypes(): InstallationModeEnum {
    val noInstallMethodsFound = this.installMethodGroup.isEmpty()
    if (noInstallMethodsFound) return InstallationModeEnum.VPN_MODE

    val isBleModeFirst = this.installMethodGroup.first()
        .installMethod == InstallationModeEnum.BLE_MODE
    // This only checks the group count: [BLE_MODE, other] yields the method from second(), a lone
    // BLE_MODE group yields BLE_MODE, and an empty list yields VPN_MODE.
    val isBleModeSecond = this.installMethodGroup.size > 1

    val modeFound: InstallationModeEnum =
        if (isBleModeFirst && isBleModeSecond) {
            this.installMethodGroup.second().installMethod
        } else {
            this.installMethodGroup.first().installMethod
        }
    return modeFound
}

fun InstallableModel.getDisplayName() = if (this.modelName == "W115C") "ADC-W115C" else this.modelName
