/*
 * Keeps the care receiver's last known location current and reports big moves.
 * startStopLocationMonitor weighs server permissions, runtime permissions and the geofence
 * setting, then registers or removes this object as a fused location callback on the main looper.
 * Each onLocationResult overwrites the shared locationEvent in place. It sends a LocationChange
 * update through AmbientManager only when the device has moved more than 20 meters. The
 * locationTrackingStarted flag keeps start and stop idempotent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.location

import android.annotation.SuppressLint
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.InjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * The class is its own LocationCallback, so the same instance is passed both when requesting and
 * when removing updates.
 */
class LocationRepository(
    private val alarmApplication: AlarmApplication,
    private val ambientManager: AmbientManager,
    private val injectorUtils: InjectorUtils = InjectorUtils()
) : LocationCallback() {
    private val locationProviderClient: FusedLocationProviderClient
    private val utils: AmbientCareReceiverUtils
    // The current known location
    val locationEvent: LocationEvent
    /**
     * Set only after updates are requested and cleared only after they are removed. Repeated start
     * or stop calls therefore do nothing.
     */
    private var locationTrackingStarted = false

    /**
     * Checks the GPS permissions and activity recognition and starts or stops location updates.
     * @param permissions The permission object.
     * @return Returns the current status; true if active.
     */
    fun startStopLocationMonitor(permissions: AmbientCareReceiverPermissions?): Boolean {
        // All six checks below must be true to track. A null permissions object turns gpsAccept
        // and dataShareAccept into false, so tracking stops.
        val ambientSystemEnable = ambientManager.isCurrentDeviceActive(permissions)
        val gpsPermission = permissions?.gpsAccept ?: false
        val locationPermission = utils.hasLocationPermission(alarmApplication.context)
        val activityPermission =
            utils.hasActivityRecognitionPermission(alarmApplication.context)
        val dataShareAccept = permissions?.dataShareAccept ?: false
        // This cast throws ClassCastException if sessionInfoAdapter is not a GeoServicesAdapter.
        val enabled =
            ((alarmApplication.sessionInfoAdapter) as GeoServicesAdapter).geoFenceIsEnabled
        val activateLocationMonitor =
            ambientSystemEnable && locationPermission && enabled && gpsPermission && activityPermission && dataShareAccept
        if (activateLocationMonitor) {
            startLocationMonitor()
        } else {
            stopLocationMonitor()
        }
        // The caller gets the decision that was made, not whether the request succeeded. If the
        // runtime permission is missing, this returns false before startLocationMonitor is
        // reached.
        return activateLocationMonitor
    }

    fun stopLocationMonitor() {
        if (locationTrackingStarted) {
            locationProviderClient.removeLocationUpdates(this)
            locationTrackingStarted = false
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocationMonitor() {
        // If the permission check below fails, the flag stays false, so a later call will try
        // again.
        if (!locationTrackingStarted) {
            val locationRequest = injectorUtils.provideLocationRequest()
            if (utils.hasLocationPermission(alarmApplication.context)) {
                // Clears any earlier registration of this callback before adding it, so it is
                // never registered twice.
                locationProviderClient.removeLocationUpdates(this)
                locationProviderClient.requestLocationUpdates(
                    locationRequest,
                    this,
                    Looper.getMainLooper()
                )
                locationTrackingStarted = true
            }
        }
    }

    /**
     * The distance must be worked out before locationEvent is overwritten. Example: the first fix
     * is measured from the initial 0.0, 0.0, so it is usually far over 20 meters and sends an
     * update.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        val location = locationResult.lastLocation
        BaseLogger.d("Location change lat/long: ${location.latitude},${location.longitude},")

        // Get the difference in meters between the current location and the new one
        val distance = utils.calculateDistance(
            locationEvent.lat,
            locationEvent.long,
            location.latitude,
            location.longitude
        )

        // Update the last known location
        with(locationEvent) {
            lat = location.latitude
            long = location.longitude
            // Accuracy is reported in meters; store it in miles
            locationAccuracy = location.accuracy * 0.000621371192

            // Update the location timestamp
            locationTs = utils.getCurrentTime()
        }

        // If the distance is more than 20 meters, send a location change update
        if (distance > 20) {
            // Only the trigger method is named here; the other parameters keep their defaults.
            ambientManager.sendUpdateEvent(
                aetme = AmbientEventTriggerMethodEnum.LocationChange
            )
        } else {
            BaseLogger.d("Location triggered update dropped because distance was $distance meters")
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        BaseLogger.i("Ambient: Location availability updated: ${locationAvailability.isLocationAvailable}")
    }

    /**
     * Runs after the property initializers. locationEvent starts at 0.0, 0.0 with the current time
     * until the first fix arrives.
     */
    init {
        val context = alarmApplication.context
        locationProviderClient = injectorUtils.provideLocationProviderClient(context)
        utils = injectorUtils.provideCareReceiverUtils()
        locationEvent = LocationEvent(0.0, 0.0, 2.5, utils.getCurrentTime())
    }
}
