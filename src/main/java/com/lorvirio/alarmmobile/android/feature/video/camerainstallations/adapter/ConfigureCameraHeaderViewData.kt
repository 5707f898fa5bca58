/*
 * Header states that collectHeaderViewData chooses from the cameras' progress.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

enum class ConfigureCameraHeaderViewData {
    Installing,
    Failed,
    AdditionalSteps,
    Complete
}
