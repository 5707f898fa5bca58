/*
 * Holds a camera's default, maximum and minimum volume; Parcelize generates its Parcelable code.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraVolumeInformation(val defaultValue: Float, val maxValue: Float, val minValue: Float) : Parcelable
