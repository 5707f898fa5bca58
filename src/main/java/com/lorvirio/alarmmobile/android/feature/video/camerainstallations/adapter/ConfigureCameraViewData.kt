/*
 * Pairs header and footer states; defaults give Complete and a disabled footer.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class ConfigureCameraViewData(
    val header: ConfigureCameraHeaderViewData = ConfigureCameraHeaderViewData.Complete,
    val footer: ConfigureCameraFooterViewData = ConfigureCameraFooterViewData()
)
