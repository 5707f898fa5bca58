/*
 * Defines the presenter contract for the devices card. It is an AlarmPresenter bound to
 * CardDevicesView with no client, and it adds a check for whether a newly delivered card-settings
 * response should refresh the card.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.presenter

import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse

interface CardDevicesPresenter : AlarmPresenter<CardDevicesView, AlarmNoClient> {
    fun shouldRefreshCard(lastResponse: GetDashboardCardSettingsResponse?): Boolean
}
