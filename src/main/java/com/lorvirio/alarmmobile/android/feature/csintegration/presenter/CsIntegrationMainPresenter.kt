/*
 * Declares the presenter contract for the monitoring integration menu, whose client is
 * CsSystemTestModeClient. It has one click handler per subsection and two callbacks for a failed
 * set-on-test request.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsIntegrationMainView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CsIntegrationMainPresenter : AlarmPresenter<CsIntegrationMainView, CsSystemTestModeClient> {

    fun onLocationPhoneNumbersClick()

    fun onEmergencyContactsClick()

    fun onVerbalPassCodeClick()

    fun onSystemTestModeClick()

    fun onSetSystemOnTestRequestFailureRetry()

    fun onSetSystemOnTestRequestFailure()

    fun onSaveContactClick()

}
