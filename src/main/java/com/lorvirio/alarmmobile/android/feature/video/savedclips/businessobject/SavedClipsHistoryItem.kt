/*
 * Represents one saved alarm clip, decoded from JSON by a Moshi-generated adapter whose @Json
 * names map the service's fields onto these properties, and made Parcelable so it can pass between
 * Android components. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order, with booleans stored as ints.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SavedClipsHistoryItem(
    @Json(name = "EventId")
    override var eventId: Long = -1,

    @Json(name = "CameraName")
    override var cameraName: String = "",

    @Json(name = "ClipDescription")
    override var clipDescription: String = "",

    @Json(name = "FileSizeKb")
    var fileSizeKb: Int = 0,

    @Json(name = "IsDeleted")
    var deleted: Boolean = false,

    @Json(name = "IsProtected")
    @set:JvmName("setIsProtected")
    override var isProtected: Boolean = false,

    @Json(name = "IsDonated")
    @set:JvmName("setIsDonated")
    override var isDonated: Boolean = false,

    @Json(name = "ThumbnailUrl")
    override var thumbnailUrl: String = "",

    @Json(name = "ClipUrl")
    var clipUrl: String = "",

    @Json(name = "StartClipAtSeconds")
    override var startClipAtSeconds: Int = 0
) : SavedClipsItem(), SavedClip {

    /**
     * Always ALARM_CLIP_ITEM, whatever the field values.
     */
    override val type: SavedClipsType
        get() = SavedClipsType.ALARM_CLIP_ITEM

    /**
     * Decimal text of eventId, so the default id gives "-1".
     */
    override val eventIdString: String
        get() = eventId.toString()

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeLong(eventId)
        writeString(cameraName)
        writeString(clipDescription)
        writeInt(fileSizeKb)
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        writeInt(if (deleted) 1 else 0)
        writeInt(if (isProtected) 1 else 0)
        writeInt(if (isDonated) 1 else 0)
        writeString(thumbnailUrl)
        writeString(clipUrl)
        writeInt(startClipAtSeconds)
    }

    class Creator : Parcelable.Creator<SavedClipsHistoryItem> {
        /**
         * Reads in write order. Each !! throws if a null string sits there, which writeToParcel
         * does not write because these properties are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = SavedClipsHistoryItem(
            eventId = parcel.readLong(),
            cameraName = parcel.readString()!!,
            clipDescription = parcel.readString()!!,
            fileSizeKb = parcel.readInt(),
            deleted = parcel.readInt() != 0,
            isProtected = parcel.readInt() != 0,
            isDonated = parcel.readInt() != 0,
            thumbnailUrl = parcel.readString()!!,
            clipUrl = parcel.readString()!!,
            startClipAtSeconds = parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<SavedClipsHistoryItem>(size)
    }

    companion object {
        /**
         * JvmField makes this a static CREATOR field, as Android's Parcelable lookup requires.
         */
        @JvmField val CREATOR: Parcelable.Creator<SavedClipsHistoryItem> = Creator()
    }
}
