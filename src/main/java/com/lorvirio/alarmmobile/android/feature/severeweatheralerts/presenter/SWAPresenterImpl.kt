/*
 * Shows severe weather alert state on the SWA screen and turns button taps into confirmation
 * dialogs and silence commands. onStart first draws any cached GetSevereWeatherAlertResponse, then
 * asks the client for fresh data when the cache is due. Both the cached response and later
 * onUpdate callbacks pass through handleResponse, which stores a successful result in swaData for
 * the click handlers to read. The same three panel flags (canBeSilenced, alertsEnabled,
 * alertsPausedUntil) decide which buttons are shown and which dialog each button opens, so those
 * two decisions must be changed together.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SWAFragmentStrings
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClient
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client.SWAClientImpl
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view.SWAView
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.text.DateFormat

class SWAPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val swaFragmentStrings: SWAFragmentStrings
) : AlarmPresenterImpl<SWAView, SWAClient>(application, msaManager), SWAPresenter {

    /**
     * Set only by handleSWAResponse. Because it is lateinit, a click handler that reads it before
     * any successful response has been handled throws UninitializedPropertyAccessException.
     */
    private lateinit var swaData: SevereWeatherAlertData

    override fun createClient(): SWAClient {
        return SWAClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    override fun onAlertRequestConfirmationClick(command: SWACommandRequestEnum) {
        // The command comes from the confirmed dialog, and nothing is sent while the client is
        // null.
        client?.silenceSWARequest(mAlarmApplication.selectedCustomerId, command)
    }

    override fun doRefreshCalled() {
        client?.doSWARequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onStart() {
        super.onStart()
        // The cached data is drawn before the refresh check, so the screen fills without waiting.
        // When the cache is also stale, the view is drawn twice: once from the cache and again
        // when the update arrives.
        val swaResponse: GetSevereWeatherAlertResponse? =
            mAlarmApplication.getCachedResponse(GetSevereWeatherAlertResponse::class.java)
        if (swaResponse != null) {
            handleResponse(swaResponse)
        }
        if (mAlarmApplication.shouldRefreshCachedResponse(GetSevereWeatherAlertResponse::class.java)) {
            doRefreshCalled()
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        handleResponse(response)
    }

    override fun onClickPrimaryAlertsButton() {
        // Primary button: a silenceable panel opens the silence dialog. Otherwise, an enabled
        // panel with a blank pause time opens the pause dialog. Any other state (disabled, or
        // paused until some time) opens the enable dialog. This matches the first button that
        // setupPauseAlertsButtons shows.
        val systemCanBeSilenced: Boolean = swaData.panelStatus.canBeSilenced
        val alertsEnabled: Boolean = swaData.panelStatus.alertsEnabled
        val alertsPausedUntil: String = swaData.panelStatus.alertsPausedUntil
        view?.run {
            if (systemCanBeSilenced) {
                showSilenceConfirmationDialog()
            } else if (alertsEnabled && alertsPausedUntil.isBlank()) {
                showPauseConfirmationDialog()
            } else {
                showEnableAlertsConfirmationDialog()
            }
        }
    }

    override fun onClickSecondaryAlertsButton() {
        // A non-silenceable panel gets no secondary button from setupPauseAlertsButtons, so this
        // does nothing there. Otherwise, an enabled and unpaused panel opens the four-hour silence
        // dialog and any other state opens the enable dialog.
        val systemCanBeSilenced: Boolean = swaData.panelStatus.canBeSilenced
        val alertsEnabled: Boolean = swaData.panelStatus.alertsEnabled
        val alertsPausedUntil: String = swaData.panelStatus.alertsPausedUntil
        view?.run {
            if (systemCanBeSilenced) {
                if (alertsEnabled && alertsPausedUntil.isBlank()) {
                    showSilenceFourHoursConfirmationDialog()
                } else { //Enable Alerts
                    showEnableAlertsConfirmationDialog()
                }
            }
        }
    }

    /**
     * Only a successful GetSevereWeatherAlertResponse is handled. Failed responses and any other
     * response type leave swaData and the view unchanged.
     */
    private fun <T : BaseResponse> handleResponse(response: T) {
        when (response) {
            is GetSevereWeatherAlertResponse -> {
                if (response.isSuccess) {
                    handleSWAResponse(response)
                }
            }
        }
    }

    private fun handleSWAResponse(swaResponse: GetSevereWeatherAlertResponse) {
        swaData = swaResponse.severeWeatherAlertData
        view?.hideLoading()
        view?.updateViews(alertTitle = swaData.alertInfo.title, alertDescription = swaData.alertInfo.description)

        val alertsPausedUntil = swaData.panelStatus.alertsPausedUntil
        val silenceOnlyByDealer: Boolean = swaData.panelStatus.canBeSilenced
        // The ISO value in alertsPausedUntil is reformatted with short date and short time styles
        // for the status line.
        val dateFormattedForString = AlarmDateUtils.getFormattedDateStringFromIso(
            alertsPausedUntil,
            DateFormat.SHORT,
            DateFormat.SHORT
        )

        handleStatusTextUpdate(silenceOnlyByDealer, dateFormattedForString)
        setupPauseAlertsButtons(swaData)
    }


    /**
     * A blank dateText hides the status line. Otherwise isSilenced (the panel's canBeSilenced
     * flag) picks the template. For example, a formatted date d with isSilenced true shows
     * alertSilencedUntil.format(d), and with false shows alertPausedUntil.format(d).
     */
    private fun handleStatusTextUpdate(isSilenced: Boolean, dateText: String) {
        var formattedString: String
        view?.run {
            if (dateText.isNotBlank()) {
                if (isSilenced) {
                    formattedString = swaFragmentStrings.alertSilencedUntil.format(dateText)
                    updateStatusText(formattedString)
                } else {
                    formattedString = swaFragmentStrings.alertPausedUntil.format(dateText)
                    updateStatusText(formattedString)
                }
            } else {
                hideStatusText()
            }
        }
    }

    /**
     * There are four layouts. Silenceable and enabled-unpaused shows silence plus four-hour
     * silence. Silenceable in any other state shows silence plus a secondary enable button. Not
     * silenceable and enabled-unpaused shows only pause four hours. Not silenceable in any other
     * state shows only a primary enable button. The click handlers above assume exactly this
     * layout.
     */
    private fun setupPauseAlertsButtons(swaData: SevereWeatherAlertData) {
        val systemCanBeSilenced: Boolean = swaData.panelStatus.canBeSilenced
        val alertsEnabled: Boolean = swaData.panelStatus.alertsEnabled
        val alertsPausedUntil: String = swaData.panelStatus.alertsPausedUntil

        view?.run {
            if (systemCanBeSilenced) {
                if (alertsEnabled && alertsPausedUntil.isBlank()) {
                    showSilenceAlertButton(swaFragmentStrings.silenceAlert)
                    showSilenceFourHoursButton(swaFragmentStrings.silenceAlertsFourHours)
                } else { //Enable Alerts
                    showSilenceAlertButton(swaFragmentStrings.silenceAlert)
                    showEnableAlertsSecondaryButton(swaFragmentStrings.enableAlerts)
                }
            } else {
                if (alertsEnabled && alertsPausedUntil.isBlank()) {
                    showPauseAlertsButton(swaFragmentStrings.pauseAlertsFourHours)
                } else {
                    showEnableAlertsPrimaryButton(swaFragmentStrings.enableAlerts)
                }
            }
        }
    }
}
