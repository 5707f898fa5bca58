package com.lorvirio.alarmmobile.android.feature.video.live.util

/**
 * Where a change of the selected camera came from, so a scroll caused by the app is told apart
 * from one the user made.
 */
enum class CameraSelectionOriginatedFrom {
    UPDATE,
    SWIPE,
    SPINNER_POPUP,
    GRID_TOGGLE,
    CONTINUOUS_RECORDING_FRAGMENT
}
