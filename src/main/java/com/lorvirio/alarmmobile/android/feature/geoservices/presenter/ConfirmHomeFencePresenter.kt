/*
 * Defines the presenter contract for the screen that confirms a home geofence, adding one action
 * that submits the fence's coordinates, name and radius.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.ConfirmHomeFenceClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface ConfirmHomeFencePresenter : AlarmPresenter<ConfirmHomeFenceView, ConfirmHomeFenceClient> {
    fun continueButtonPressed(latitude: Double, fenceName: String, longitude: Double, radius: Int)
}
