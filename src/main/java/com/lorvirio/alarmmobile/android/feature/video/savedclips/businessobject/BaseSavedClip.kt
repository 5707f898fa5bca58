package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcelable

import java.util.Date

interface BaseSavedClip : Parcelable {
    fun getType(): SavedClipsType
    fun getStringClipDate(): String
    fun getClipDateParsed(): Date?
    fun isAlarmSavedClip() = getType() == SavedClipsType.ALARM_CLIP_ITEM
    fun isNestSavedClip() = getType() == SavedClipsType.NEST_CLIP_ITEM
}
