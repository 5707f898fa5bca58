/*
 * Declares the primary location presenter contract. It pairs the view with the fences client,
 * receives location selections through the listener it extends, and handles taps on the places
 * link.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener.AmbientLocationSelectedListener
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientPrimaryLocationPresenter : AlarmPresenter<AmbientPrimaryLocationView, AmbientCareGiverFencesClient>, AmbientLocationSelectedListener {
    fun goToPlacesLinkClicked()
}
