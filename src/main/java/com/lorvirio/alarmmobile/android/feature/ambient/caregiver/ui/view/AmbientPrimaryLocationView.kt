/*
 * Contract for a primary-location screen: its presenter shows loading, pushes the primary fence
 * and the full fence list, can disable the fence list, and sends the user on to places.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPrimaryLocationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientPrimaryLocationView : AlarmView<AmbientPrimaryLocationPresenter> {
    fun showLoading()
    fun updatePrimaryFence(fences: List<AmbientFenceInfo>)
    fun updateFences(fences: List<AmbientFenceInfo>, selectionDisabled: Boolean)
    fun goToPlaces()
    fun disableFencesRecyclerView()
}
