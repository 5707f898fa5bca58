/*
 * Footer state: disabled by default, another device installable unless set otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class ConfigureCameraFooterViewData @JvmOverloads constructor(
    val isEnabled: Boolean = false,
    val canInstallAnotherDevice: Boolean = true
)
