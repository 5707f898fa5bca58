package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * Told which photo of a photo setting was tapped (its adapter position).
 */
interface PhotoSettingItemCallback {
    fun onItemClicked(position: Int)
}
