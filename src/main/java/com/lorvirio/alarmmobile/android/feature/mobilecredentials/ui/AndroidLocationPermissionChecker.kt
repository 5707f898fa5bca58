/*
 * Puts the fine-location permission check behind an interface. The implementation asks
 * LocationRequestFragmentHelper with the context it was built with.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper

/**
 * Whether this app may use the phone's precise location.
 */
interface AndroidLocationPermissionChecker {
    fun hasPermission(): Boolean
}

class AndroidLocationPermissionCheckerImpl(private val context: Context) : AndroidLocationPermissionChecker {
    /**
     * The check is made afresh on each call, so a permission granted or revoked in between is
     * seen.
     */
    override fun hasPermission(): Boolean = LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(context)
}
