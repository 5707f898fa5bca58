/*
 * Reports whether location is usable by combining the system location switch with the app's
 * permission check. The switch is tested first, so a device with location turned off reads
 * LOCATION_NOT_ENABLED even when permission has been granted.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.LocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState.LOCATION_NOT_ENABLED
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState.LOCATION_PERMISSION_DENIED
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState.LOCATION_PERMISSION_GRANTED

/**
 * The permission checker defaults to one built from the same context, and a different
 * implementation can be passed in instead.
 */
class AndroidLocationStateDetector constructor(
    context: Context,
    private val permissionChecker: AndroidLocationPermissionChecker = AndroidLocationPermissionCheckerImpl(context)
) : LocationStateDetector {

    /**
     * It is fetched once from the application context at construction, so this instance never
     * keeps a shorter-lived context alive.
     */
    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    override fun detect(): LocationState {

        return when {
            !LocationManagerCompat.isLocationEnabled(locationManager) -> LOCATION_NOT_ENABLED
            !permissionChecker.hasPermission() -> LOCATION_PERMISSION_DENIED
            else -> LOCATION_PERMISSION_GRANTED
        }
    }

}
