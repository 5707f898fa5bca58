/*
 * Maps device models and cameras of a selected model into the same InstallableModelItemView row
 * shape.
 */
@file:JvmName("InstallableModelItemViewKt")

package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel

fun DeviceModel.toItemView() = InstallableModelItemView(
    id = macAddress ?: modelName,
    modelName = modelName,
    macAddress = macAddress.orEmpty(),
    imageUrl = imageUrl,
    canInstall = canInstall
)

fun CameraOfSelectedModel.toItemView() = InstallableModelItemView(
    id = macAddress,
    modelName = modelName,
    macAddress = macAddress,
    imageUrl = cameraModel.imageUrl,
    canInstall = cameraModel.canInstall
)
