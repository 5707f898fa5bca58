/*
 * Declares the care receiver detail screen. It receives the receiver's card item, tile data, and a
 * location tile built from geofences and an optional map position. It navigates to the location,
 * activity, feeling and battery histories or to profile settings. Activity, feeling and profile
 * navigation take the current user ID, activity also takes the nickname, and location and battery
 * take no arguments.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverDetailInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

interface AmbientCareReceiverDetailInfoView : AlarmView<AmbientCareGiverDetailInfoPresenter> {
    fun updateCareReceiverInfo(careReceiverItem: AmbientCardItem)
    fun updateLocationTile(
        apiFencesModels: List<GeoFenceItem>,
        ambientLocationMapPosition: AmbientLocationMapPosition?
    )
    fun updateTiles(tilesData: List<AmbientTileModel>)
    fun goToLocationHistoryFragment()
    fun goToActivityHistoryFragment(currentUserID: Int, currentUserNickName: String)
    fun goToFeelingHistoryFragment(currentUserID: Int)
    fun exitScreen()
    fun showLoading()
    fun goToBatteryHistoryFragment()
    fun goToProfileSettings(currentUserID: Int)

}
