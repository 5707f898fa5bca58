/*
 * Puts platform, permission, time and version helpers behind one instance, so callers reach them
 * through one object instead of many static utilities. Most methods pass straight through to a
 * static helper or to one of the two collaborators, which the constructor takes with default
 * instances. The class holds no state of its own, so its calls can come in any order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.content.Context
import android.location.Location

import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.util.StringUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.util.Date

class AmbientCareReceiverUtils (
        private val ambientUtils: AmbientUtils = AmbientUtils(),
        private val displayTimeUtil: AmbientDisplayTimeUtil = AmbientDisplayTimeUtil()
) {
    fun getCurrentTime(): Long = ambientUtils.getCurrentTime()

    fun hasActivityRecognitionPermission (context: Context): Boolean
            = LocationRequestFragmentHelper.userHasGrantedActivityPermission(context)

    fun getCurrentDate(): Date = BaseDateUtils.getCurrentTimeUtc()

    fun hasLocationPermission(context: Context): Boolean =
            LocationRequestFragmentHelper.userHasGrantedLocationPermission(context)

    fun getShortRelativeTimeText(time: Long, context: Context): String
            = displayTimeUtil.getEventDisplayTime(time, context.resources)

    fun getRelativeTimeText(time: Long, context: Context): String
            = StringUtils.getRelativeTime(Date(time), context.resources)

    fun isVersionAtLeastOreo(): Boolean = BaseVersionUtils.isVersionAtLeastOreo()

    fun calculateDistance(fromLat: Double, fromLong: Double,
                          toLat: Double, toLong: Double): Float {
        // Location.distanceBetween writes the distance in meters into element 0 of the results
        // array. A one-element array asks only for the distance and not for the bearings that a
        // longer array would also receive.
        val distance = floatArrayOf(0f)
        Location.distanceBetween(fromLat, fromLong, toLat, toLong, distance)
        // The array always has one element, so the call returns the computed meters, or 0 if
        // nothing was written.
        return distance.firstOrNull() ?: 0f
    }

    fun getPhoneDescription(): String = BaseVersionUtils.getPhoneDescription()
    fun isToday(checkTime: Long) = ambientUtils.isToday(checkTime)
    /**
     * A new MultiSystemAccessManager is built on each call and asked to check the FCM permissions.
     * No result is cached between calls.
     */
    fun hasFCMPermission() = MultiSystemAccessManager().hasSufficientPermissions(FCMPermissionsChecker())
}
