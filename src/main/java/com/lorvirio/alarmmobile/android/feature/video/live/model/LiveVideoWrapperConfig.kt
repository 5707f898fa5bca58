/*
 * Immutable display settings for a live video wrapper: compactness, camera name and doorbell flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

data class LiveVideoWrapperConfig(
    val isCompact: Boolean,
    val cameraName: String,
    val isDoorbell: Boolean
)
