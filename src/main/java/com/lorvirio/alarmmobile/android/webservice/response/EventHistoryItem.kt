/*
 * Holds one activity-history event read from the web service, with a Moshi-generated adapter
 * mapping its JSON keys onto the constructor fields. Codes are stored as raw integers, and the
 * enum-typed properties convert on every read and write through fromInt and value, so the JSON
 * form stays numeric. Most derived values come from the key/value map that parseEventComment
 * builds from eventComment. Each is lazy: it is computed on first read and not recomputed if
 * eventComment or eventTypeId is later reassigned.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.parseEventComment
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils
import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ContinuousVideoDeviceEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Defaults apply when a key is absent from the JSON. Ids use -1 and the enum codes start from the
 * values shown.
 */
@JsonClass(generateAdapter = true)
data class EventHistoryItem constructor(
        @Json(name = "EventDate") var eventDate: String? = null,
        @Json(name = "EventTypeId") var eventTypeId: Int = -1,
        @Json(name = "EventSource") var eventSource: String? = null,
        @Json(name = "EventDescription") var eventDescription: String? = null,
        @Json(name = "DeviceId") var deviceId: Int = -1,
        @Json(name = "DeviceType") var deviceType: Int = 0,
        @Json(name = "DeviceDescription") var deviceDescription: String? = null,
        @Json(name = "DeviceRoleValues") var deviceRoleValues: List<Int>? = null,
        @Json(name = "EventComment") var eventComment: String? = null,
        @Json(name = "VideoStreamType") var videoStreamTypeValue: Int = ContinuousVideoDeviceEnum.NONE.value,
        @Json(name = "VideoStreamLink") var videoStreamLink: String? = null,
        @Json(name = "EventId") var eventId: Long = -1,
        @Json(name = "CancellableCommandStatus") var commandStatusValue: Int = CancelableCommandStatusEnum.NOT_CANCELABLE.value,
        @Json(name = "ThumbnailUrl") val thumbnailUrl: String? = null,
        @Json(name = "OvClassification") var classificationTypeValue: Int = ClassificationCategoryTypeEnum.ANYTHING.value)
{
    companion object

    val eventDateParsed: Date by lazy { BaseStringUtils.parseGmtXmlDate(eventDate) }
    /**
     * Returns a color resource for event types 124 and 127 and -1 for every other type, and -1 is
     * not a resource id.
     */
    val businessHourEventTypeGlyphTint: Int by lazy {
        when (eventTypeId)
        {
            124 -> R.color.business_hour_open
            127 -> R.color.business_hour_close
            else -> -1
        }
    }
    val parsedComment by lazy { parseEventComment(eventComment) }
    // Event types 99, 71 and 76 carry a correlated id; other events from source "I" carry their own event id
    val correlatedId: Long by lazy {
        if (eventTypeId == 99 ||
            eventTypeId == 71 ||
            eventTypeId == 76) {
            // A missing or non-numeric value yields 0. For example, correlated_id "abc" gives 0,
            // and so does any source other than "I" outside these three types.
            parsedComment?.get("correlated_id")?.toLongOrNull() ?: 0
        } else {
            if (eventSource == "I") {
                parsedComment?.get("event_id")?.toLongOrNull() ?: 0
            } else {
                0
            }
        }
    }
    /**
     * toInt throws on non-numeric text, unlike the toLongOrNull used above. An absent key gives 0,
     * and the same holds for svrId, cameraId and eventSubtype.
     */
    val frameCount by lazy { (parsedComment?.get("frame_count")?.toInt()?:0)}
    /**
     * Reading this also forces frameCount. When frame_numbers is missing the result is an empty
     * array.
     */
    val uploadedFrames by lazy { (parsedComment?.get("frame_numbers")?.let { ImageSensorUtils.getUploadedFrame(it, frameCount)}?: intArrayOf()) }
    val imageEventDescription by lazy { parsedComment?.get("event_description")?:"" }
    /**
     * Only the exact string "1" counts as true, so "true" reads false here and in hasSvr and
     * isAvailable.
     */
    val isDeleted by lazy { parsedComment?.get("deleted") == "1" }

    val hasSvr by lazy { parsedComment?.get("has_svr") == "1" }
    val svrId by lazy { parsedComment?.get("svr_id")?.toInt() ?:0 }
    val cameraId: Int by lazy {parsedComment?.get("camera_id")?.toInt() ?: 0}
    /**
     * toBoolean accepts "true" in any case, so "1" reads false, the opposite of the flags around
     * it.
     */
    val hasPendingUpload by lazy {parsedComment?.get("has_pending_upload")?.toBoolean() ?: false}
    val isAvailable by lazy { parsedComment?.get("available") == "1" }
    val eventSubtype by lazy { parsedComment?.get("es")?.toInt() ?: 0 }

    /**
     * This is not lazy, so it always reflects the current raw value.
     */
    var videoStreamType: ContinuousVideoDeviceEnum
        get() = ContinuousVideoDeviceEnum.fromInt(videoStreamTypeValue)
        set(value) { videoStreamTypeValue = value.value }

    /**
     * OPEN_EYE needs a non-empty link. Every other stream type except NONE depends on has_svr in
     * the comment.
     */
    fun hasLinkedVideo() : Boolean = when(videoStreamType)
    {
        ContinuousVideoDeviceEnum.NONE -> false
        ContinuousVideoDeviceEnum.OPEN_EYE -> !videoStreamLink.isNullOrEmpty()
        else -> hasSvr
    }

    var commandStatus: CancelableCommandStatusEnum
        get() = CancelableCommandStatusEnum.fromInt(commandStatusValue)
        set(value) { commandStatusValue = value.value }

    /**
     * The getter builds a new list on each call, and a null raw list reads as empty.
     */
    var deviceRoles: List<DeviceRoleEnum>
        get() = deviceRoleValues?.map { DeviceRoleEnum.fromInt(it) } ?: arrayListOf()
        set(value) { deviceRoleValues = value.map { it.value } }

    var classificationType: ClassificationCategoryTypeEnum
        get() = ClassificationCategoryTypeEnum.fromInt(classificationTypeValue)
        set(value) { classificationTypeValue = value.value }
}
