/*
 * Row data for an installable model or a found camera.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

data class InstallableModelItemView(
    val id: String,
    val modelName: String,
    val macAddress: String,
    val imageUrl: String,
    val canInstall: Boolean,
)
