package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * Configuration for the troubleshoot layout
 * @property isNestCamera whether the camera is a Nest camera
 * @property areButtonsVertical whether the buttons are laid out vertically
 * @property infoMessageOverride info message override, empty by default
 */
data class TroubleshootLayoutConfig @JvmOverloads constructor(
    val isNestCamera: Boolean,
    val areButtonsVertical: Boolean = false,
    val infoMessageOverride: String = ""
)
