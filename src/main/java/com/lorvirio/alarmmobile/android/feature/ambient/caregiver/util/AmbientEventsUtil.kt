package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow

/**
 * Utility class for extracting and processing ambient events
 */
class AmbientEventsUtil(
    private val eventsTimeUtil: AmbientEventsTimeUtil = AmbientEventsTimeUtil(),
    private val ambientUtils: AmbientUtils = AmbientUtils()
) {

    /**
     * Extracts the latest battery event from the list of ambient events
     */
    fun getLatestBatteryEvent(events: List<AmbientEventItem>): BatteryEvent? =
        events.findLast { eventInfo ->
            hasValidBatteryData(eventInfo)
        }?.let {
            // Latest means the last matching item in list order; timestamps are not compared.
            BatteryEvent(it.batteryLevel, it.batteryLevelTs, it.batteryState)
        }


    /**
     * Extracts the latest feeling event from the list of ambient events
     */
    fun getLatestFeelingEventFromThePast30Days(events: List<AmbientEventItem>): FeelingEvent? =
        events.findLast {
            // A feeling value of -1 or 0 counts as no feeling. Both checks must pass on the same
            // item, so an older valid item can be returned.
            hasValidFeelingValue(it.feelingValue) && eventsTimeUtil.isFromThePast30days(it.feelingTs)
        }?.let {
            FeelingEvent(
                it.feelingValue,
                it.feelingTs
            )
        }

    /**
     * Extracts events with battery data from the list of ambient events
     */
    fun getBatteryEvents(events: List<AmbientEventItem>): List<BatteryEvent> =
        events.filter {
            hasValidBatteryData(it)
        }.map {
            BatteryEvent(
                it.batteryLevel,
                it.batteryLevelTs,
                it.batteryState
            )
        }

    /**
     * Extracts events with the feeling score data from the past 30 days from the list of ambient events
     */
    fun getFeelingEventsFromThePast30Days(events: List<AmbientEventItem>): List<FeelingEvent> =
        events.filter {
            // Same rule as hasValidFeelingValue, written inline; keep the two in step.
            it.feelingValue != -1
                    && it.feelingValue != 0
                    && eventsTimeUtil.isFromThePast30days(it.feelingTs)
        }.map {
            FeelingEvent(
                it.feelingValue,
                it.feelingTs
            )
        }

    /**
     * Checks if steps events are available from the past 24 hours from the list of ambient events
     */
    fun hasRecordedStepsEventsInThePast24Hours(events: List<AmbientEventItem>): Boolean =
        events.any { it.steps > 0 && ambientUtils.isFromThePast24Hours(it.stepsTs) }


    /**
     * Checks if steps events with a scores greater than 0 (more than 0 steps) are available from the list of ambient events
     */
    fun hasRecordedStepsEvents(events: List<AmbientEventItem>): Boolean =
        events.any { it.steps > 0 }

    /**
     * Checks if steps events are available from the list of ambient events
     */
    fun hasStepsEvents(events: List<AmbientEventItem>): Boolean =
        events.any { it.steps != -1 }

    /**
     * Checks if fence events have primary device information from the list of fence events
     */
    fun hasPrimaryLocation(fences: List<AmbientFenceInfo>): Boolean =
        fences.any { it.fencePriorityType == 2 }

    /**
     * Checks if the user has at least one fence crossing event from the list of fence events
     */
    fun hasFenceCrossingEvents(fences: List<AmbientFenceInfo>): Boolean =
        fences.any { it.fenceStatus != -1 }

    /**
     * Extracts location events for today from the list of ambient events
     */
    fun getLocationEventsForToday(events: List<AmbientEventItem>): List<LocationEvent> =
        events.filter {
            // An item counts as having no location when either coordinate is exactly 0.0. The
            // result is sorted oldest first, whatever the input order.
            it.lat != 0.0 && it.long != 0.0 && ambientUtils.isToday(it.locationsTs)
        }.map {
            LocationEvent(
                it.lat,
                it.long,
                it.locationAccuracy,
                it.locationsTs
            )
        }.sortedBy { it.locationTs }

    /**
     * Extracts location events for yesterday from the list of ambient events
     */
    fun getLocationEventsForYesterday(events: List<AmbientEventItem>): List<LocationEvent> =
        events.filter {
            it.lat != 0.0 && it.long != 0.0 && ambientUtils.isYesterday(it.locationsTs)
        }.map {
            LocationEvent(
                it.lat,
                it.long,
                it.locationAccuracy,
                it.locationsTs
            )
        }.sortedBy { it.locationTs }
    /**
     * Level and state must both differ from -1; a timestamp of 0 still passes.
     */
    private fun hasValidBatteryData(it: AmbientEventItem) =
        it.batteryLevel != -1 && it.batteryState != -1 && it.batteryLevelTs >= 0

    private fun hasValidFeelingValue(feelingValue: Int) =
        feelingValue != -1 &&
            feelingValue != 0


    /**
     * Formats the event's time in 24-hour format if [international] is set, otherwise in 12-hour format,
     * in the device's time zone.
     */
    fun getEventTimeFormatted(eventTime: Long, international: Boolean): String {
        val patternWithSeconds = if (international) "HH:mm" else "hh:mm a"
        // No time zone is set, so the device default applies. A new formatter per call avoids
        // sharing a SimpleDateFormat, which is not thread-safe.
        val formatter = SimpleDateFormat(patternWithSeconds, Locale.getDefault())

        return formatter.format(eventTime)
    }

    /**
     * Returns the steps count value of the latest steps event in the [events]
     * if it was recorded today, or [noEventsValue] otherwise
     */
    fun getLatestStepsValueForToday(
        events: List<AmbientEventItem>,
        noEventsValue: Int,
        timeZone: TimeZone
    ): Int =
        getLatestStepsEvent(events)?.let {
            // Only the last item with steps data is checked, in the given time zone. If it is not
            // from today, noEventsValue is returned even when an earlier item is from today.
            if (AlarmDateUtils.isToday(it.dateMs, timeZone)) {
                it.steps
            } else noEventsValue
        }?: noEventsValue


    /**
     * @return the latest fence crossing event with fence status 0, if any. If none is found, then the
     * latest fence event of the whole list is returned
     */
    fun getLatestFenceCrossingEvent(fences: List<AmbientFenceInfo>): AmbientFenceInfo? =
        fences.filter { it.fenceStatus == 0 }
            .maxByOrNull { BaseStringUtils.parseGmtXmlDate(it.fenceCrossingDateTime).time }
            ?: fences.maxByOrNull { BaseStringUtils.parseGmtXmlDate(it.fenceCrossingDateTime).time }

    /**
     * @return a [LocationEvent] for the last [AmbientEventItem] in [events] that has valid (non-zero) location data,
     * or null if none exists
     */
    fun getLatestLocationEvent(events: List<AmbientEventItem>): LocationEvent? =
        events.findLast {
            // Same zero-coordinate rule as the dated lists; latest means last in list order.
            it.lat != 0.0 && it.long != 0.0
        }?.let {
            LocationEvent(
                it.lat,
                it.long,
                it.locationAccuracy,
                it.locationsTs
            )
        }

    /**
     * @return true if there's at least one [AmbientEventItem] in [events] that has valid location data,
     * or false otherwise
     */
    fun hasLocationEvents(events: List<AmbientEventItem>): Boolean =
        events.any { it.lat != 0.0 && it.long != 0.0 }

    /**
     * @return a [StepsEvent] for the last [AmbientEventItem] in [ambientInfo] that has steps data (not -1),
     * or null if none exists
     */
    private fun getLatestStepsEvent(ambientInfo: List<AmbientEventItem>): StepsEvent? =
        ambientInfo.lastOrNull { it.steps != -1 }?.let {
            // A steps value of 0 counts as data here; only -1 is excluded, unlike
            // hasRecordedStepsEvents.
            StepsEvent(it.steps, it.stepsTs)
        }

    /**
     * @return true if the provided [zoomLevel] should display approximate location, false otherwise
     */
    fun useApproximateLocation(zoomLevel: Float, accuracy: Double): Boolean {
        // Ground resolution is earthPerimeter / (256 * 2^zoom) meters per pixel. At zoom 10:
        // 40075000 / 262144 ≈ 152.9 m, times 32 ≈ 4892 m. So an accuracy above about 3.04 miles
        // gives an approximate location. Each zoom step halves the threshold.
        val mapSize = 256 // map tile size
        val earthPerimeter = 40075000 // in meters

        // accuracy is converted from miles to meters and compared against 32 times the map resolution at the zoom level
        return accuracy * 1609.344 > 32 * (earthPerimeter / (2.0.pow(zoomLevel.toDouble()).toFloat() * mapSize))
    }
}
