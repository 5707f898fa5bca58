/*
 * Common contract for parcelable saved clip models: a clip type, its date as a raw string and as a
 * parsed Date, and flags derived from the type.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable

import java.util.Date

interface BaseSavedClip : Parcelable {
    val type: SavedClipsType
    val stringClipDate: String
    val clipDateParsed: Date
    val isAlarmSavedClip get() = type == SavedClipsType.ALARM_CLIP_ITEM
    val isNestSavedClip get() = type == SavedClipsType.NEST_CLIP_ITEM
}
