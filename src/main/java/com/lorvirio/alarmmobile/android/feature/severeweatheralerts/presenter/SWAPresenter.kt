/*
 * Declares the presenter for a severe weather alert view backed by an SWAClient. It has handlers
 * for a primary and a secondary alerts button and one for confirming an alert request with a given
 * command.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface SWAPresenter : AlarmPresenter<SWAView, SWAClient> {
    fun onClickPrimaryAlertsButton()
    fun onClickSecondaryAlertsButton()
    fun onAlertRequestConfirmationClick(command: SWACommandRequestEnum)
}
