/*
 * Adapts a Nest clip record, whose fields all default to empty strings or lists, to the SavedClip
 * interface. Most overridden properties return one stored field. eventId is fixed at -1, so the
 * clip's identity is only eventIdString. clipDescription is derived from the event trait names. A
 * secondary constructor builds an item from a notification.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.lorvirio.alarmmobile.android.NotificationContent
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import kotlinx.parcelize.Parcelize
import java.util.Date
import java.util.Locale

@Parcelize
data class NestSavedClipHistoryItem(
    private val deviceName: String = "",
    private val eventSessionId: String = "",
    private val startTime: String = "",
    private val endTime: String = "",
    private val events: List<String> = listOf(),
    private val previewUrl: String = "",
    private val manifestUrl: String = "",
    private val downloadUrl: String = "",
    private val zones: List<String> = ArrayList()) : SavedClip {

    /**
     * A null cloud session id becomes an empty string, and the notification date serves as both
     * start and end. All other fields keep their empty defaults, so the name, URLs and description
     * come out empty.
     */
    constructor(notificationContent: NotificationContent) : this(
        eventSessionId = notificationContent.cloudEventSessionId ?: "",
        startTime = notificationContent.date,
        endTime = notificationContent.date
    )

    override val eventIdString: String get() {
        return eventSessionId
    }

    override val eventId: Long get() {
        // Always -1 for every Nest clip, whatever the session id.
        return -1L
    }

    override val cameraName: String get() {
        return deviceName
    }

    /**
     * Builds a readable description from the event trait names, skipping unknown traits and
     * preferring non-motion traits when there are any. At most two distinct traits are listed.
     */
    override val clipDescription: String get() {
        // Each name keeps only the text after its last dot, so "a.b.PersonTalking" becomes "Person
        // Talking". "Chime" is renamed before the split. Names containing "unknown" are dropped.
        val traitsWithMotion = events.map {
            var parsedEvent = it.substringAfterLast(".")
            if (parsedEvent == "Chime") {
                parsedEvent = "Doorbell"
            }
            // Split camel case into separate words
            parsedEvent.replace("([a-z])([A-Z])".toRegex(), "$1 $2")
        }.filterNot { it.lowercase(Locale.ENGLISH).contains("unknown") }
        // Motion traits are dropped only when something else remains. For example, ["Motion",
        // "Person", "Person", "Sound"] gives ["Person", "Person", "Sound"], while ["Motion"] stays
        // ["Motion"].
        val traits = traitsWithMotion.filterNot { it.lowercase(Locale.ENGLISH).contains("motion") }
            .ifEmpty { traitsWithMotion }
        val events = when {
            traits.size > 1 -> {
                val event1 = traits.first()
                // Takes the first name that differs from the first, so duplicates are not
                // repeated. The example above gives "Person, Sound". If every name is equal,
                // event2 is null and only one name is listed.
                val event2 = traits.firstOrNull {
                    it != event1
                }
                listOfNotNull(event1, event2)
            }
            else -> {
                traits
            }
        }
        return events.joinToString(separator = ", ")
    }

    override val thumbnailUrl: String get() {
        return previewUrl
    }

    override val playClipUrl: String get() {
        return manifestUrl
    }

    override val type: SavedClipsType get() {
        return SavedClipsType.NEST_CLIP_ITEM
    }

    override val clipDateParsed: Date get() {
        return BaseStringUtils.parseGmtXmlDate(startTime)
    }

    override val stringClipDate: String get() {
        return startTime
    }

    companion object
}
