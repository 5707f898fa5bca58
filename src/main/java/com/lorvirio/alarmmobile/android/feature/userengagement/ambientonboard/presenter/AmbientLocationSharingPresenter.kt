/*
 * Declares the presenter for the location-sharing onboarding page, adding turn-on, skip and
 * location-enable dialog actions to the location request callbacks, with LocationClient as its
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientLocationSharingPresenter :
    AlarmPresenter<AmbientLocationSharingView, LocationClient>,
    LocationRequestPresenter {
    fun locationSharingTurnOnClicked()
    fun locationEnableDialogAllowClicked()
    fun skipButtonClicked()
}
